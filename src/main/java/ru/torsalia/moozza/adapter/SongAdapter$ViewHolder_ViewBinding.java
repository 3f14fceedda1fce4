/*
 * Fills every view field of SongAdapter.ViewHolder from an inflated song row, one lookup per
 * field, before the holder wires its click listeners. The lookups are all required, so a layout
 * lacking any of these ids, or holding a view of another type under one, fails when the row is
 * created rather than later while binding. The string passed with each id only names the field in
 * that failure message. unbind is empty, so the holder's fields are never cleared; the holder
 * keeps its views for as long as it lives.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.torsalia.moozza.R;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Runs inside ButterKnife.bind, which the holder's constructor calls before it touches any of
     * these fields.
     */
    public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder viewHolder, View view) {
        viewHolder.titlesContainer = Utils.findRequiredViewAsType(view, R.id.audio_title_container, "field 'titlesContainer'", LinearLayout.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.audio_title, "field 'title'", TextView.class);
        viewHolder.summary = Utils.findRequiredViewAsType(view, R.id.audio_summary, "field 'summary'", TextView.class);
        viewHolder.duration = Utils.findRequiredViewAsType(view, R.id.audio_duration, "field 'duration'", TextView.class);
        viewHolder.lyrics = Utils.findRequiredViewAsType(view, R.id.audio_lyrics_btn, "field 'lyrics'", ImageView.class);
        viewHolder.album = Utils.findRequiredViewAsType(view, R.id.audio_album, "field 'album'", ImageView.class);
        viewHolder.explicit = Utils.findRequiredViewAsType(view, R.id.audio_explicit, "field 'explicit'", ImageView.class);
        viewHolder.cached = Utils.findRequiredViewAsType(view, R.id.audio_cached_label, "field 'cached'", ImageView.class);
        viewHolder.buffering = Utils.findRequiredViewAsType(view, R.id.download_progress, "field 'buffering'", ProgressBar.class);
        viewHolder.cancel = Utils.findRequiredViewAsType(view, R.id.download_cancel, "field 'cancel'", ImageView.class);
        viewHolder.hq = Utils.findRequiredViewAsType(view, R.id.audio_hq_label, "field 'hq'", ImageView.class);
        viewHolder.overflow = Utils.findRequiredViewAsType(view, R.id.track_settings, "field 'overflow'", ImageView.class);
        viewHolder.favorite = Utils.findRequiredViewAsType(view, R.id.favorite_btn, "field 'favorite'", ImageView.class);
        // endPadding is a plain View, so the untyped lookup is used.
        viewHolder.endPadding = Utils.findRequiredView(view, R.id.end_padding, "field 'endPadding'");
    }

    /**
     * Nothing is released here, so the assigned fields stay set for the holder's lifetime.
     */
    @Override
    public void unbind() {
    }
}
