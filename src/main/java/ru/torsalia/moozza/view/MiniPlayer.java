/*
 * A LinearLayout that inflates view_mini_player as its own children and then passes itself to
 * ButterKnife.bind. Its public fields hold the player view, thumbnail, title, summary and the play
 * and pause buttons.
 */
package ru.torsalia.moozza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;

import ru.torsalia.moozza.R;

/** The mini player bar: the playing track's cover, title and artist, with play and pause. */
public class MiniPlayer extends LinearLayout {
    public PlayerView playerView;
    public ImageView thumb;
    public TextView title;
    public TextView summary;
    public ImageButton play;
    public ImageButton pause;

    public MiniPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this bar, and they exist
        // before binding runs.
        LayoutInflater.from(context).inflate(R.layout.view_mini_player, this, true);
        ButterKnife.bind(this, this);
    }
}
