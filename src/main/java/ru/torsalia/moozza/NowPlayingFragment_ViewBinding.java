/*
 * Fills a NowPlayingFragment's player, artwork, title, subtitle and the like, add and timer
 * buttons by looking each one up by id in the source view and casting it to the widget type it
 * should have. ButterKnife's findRequiredViewAsType throws if an id is missing or the view has
 * another type, so the layout must contain all seven. unbind() does nothing, so the fragment keeps
 * these references.
 */
package ru.torsalia.moozza;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;

import butterknife.internal.Utils;

public class NowPlayingFragment_ViewBinding implements Unbinder {
  public NowPlayingFragment_ViewBinding(NowPlayingFragment target, View source) {
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
    target.artwork = Utils.findRequiredViewAsType(source, R.id.song_player_background, "field 'artwork'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.song_player_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.song_player_subtitle, "field 'subtitle'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.song_player_like, "field 'like'", ImageButton.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.song_player_add, "field 'add'", ImageButton.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.song_player_timer, "field 'timer'", ImageButton.class);
  }

  /**
   * Unbinding leaves the target's fields as they are, because the constructor sets no listeners
   * that would need removing.
   */
  @Override
  public void unbind() {
  }
}
