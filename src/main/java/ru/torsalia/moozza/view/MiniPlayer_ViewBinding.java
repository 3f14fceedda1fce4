package ru.torsalia.moozza.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.torsalia.moozza.R;

public class MiniPlayer_ViewBinding implements Unbinder {
	public MiniPlayer_ViewBinding(MiniPlayer baseMiniPlayer, View view) {
		// Each lookup throws if the id is missing from the layout or the view has another type, so
		// the layout must hold all six views with these types.
		baseMiniPlayer.playerView = Utils.findRequiredViewAsType(view, R.id.player_view, "field 'playerView'", PlayerView.class);
		baseMiniPlayer.thumb = Utils.findRequiredViewAsType(view, R.id.thumb, "field 'thumb'", ImageView.class);
		baseMiniPlayer.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
		baseMiniPlayer.summary = Utils.findRequiredViewAsType(view, R.id.summary, "field 'summary'", TextView.class);
		baseMiniPlayer.play = Utils.findRequiredViewAsType(view, R.id.play, "field 'play'", ImageButton.class);
		baseMiniPlayer.pause = Utils.findRequiredViewAsType(view, R.id.pause, "field 'pause'", ImageButton.class);
	}

	@Override
	public void unbind() {
	}
}
