/*
 * Binds MiniPlayer's views by id: the constructor looks up six views under the given root view and
 * assigns each one to the matching MiniPlayer field.
 */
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
	public MiniPlayer_ViewBinding(MiniPlayer miniPlayer, View view) {
		// findRequiredViewAsType fails with an error naming the field when the id is missing or
		// the view has another type.
		miniPlayer.playerView = Utils.findRequiredViewAsType(view, R.id.player_view, "field 'playerView'", PlayerView.class);
		miniPlayer.thumb = Utils.findRequiredViewAsType(view, R.id.thumb, "field 'thumb'", ImageView.class);
		miniPlayer.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
		miniPlayer.summary = Utils.findRequiredViewAsType(view, R.id.summary, "field 'summary'", TextView.class);
		miniPlayer.play = Utils.findRequiredViewAsType(view, R.id.play, "field 'play'", ImageButton.class);
		miniPlayer.pause = Utils.findRequiredViewAsType(view, R.id.pause, "field 'pause'", ImageButton.class);
	}

	@Override
	public void unbind() {
	}
}
