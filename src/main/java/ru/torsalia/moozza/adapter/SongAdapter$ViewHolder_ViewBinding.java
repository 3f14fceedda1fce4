package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import binding.ViewLookup;

import butterknife.Unbinder;

import ru.torsalia.moozza.R;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Fills ViewHolder fields from the track row layout. Each id must exist there with the given
     * view type. The quoted text names the field being bound.
     */
    public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder viewHolder, View view) {
        viewHolder.titlesContainer = ViewLookup.findViewAsType(view, R.id.audio_title_container, "field 'titlesContainer'", LinearLayout.class);
        viewHolder.title = ViewLookup.findViewAsType(view, R.id.audio_title, "field 'title'", TextView.class);
        viewHolder.summary = ViewLookup.findViewAsType(view, R.id.audio_summary, "field 'summary'", TextView.class);
        viewHolder.duration = ViewLookup.findViewAsType(view, R.id.audio_duration, "field 'duration'", TextView.class);
        viewHolder.lyrics = ViewLookup.findViewAsType(view, R.id.audio_lyrics_btn, "field 'lyrics'", ImageView.class);
        viewHolder.album = ViewLookup.findViewAsType(view, R.id.audio_album, "field 'album'", ImageView.class);
        viewHolder.explicit = ViewLookup.findViewAsType(view, R.id.audio_explicit, "field 'explicit'", ImageView.class);
        viewHolder.cached = ViewLookup.findViewAsType(view, R.id.audio_cached_label, "field 'cached'", ImageView.class);
        viewHolder.buffering = ViewLookup.findViewAsType(view, R.id.download_progress, "field 'buffering'", ProgressBar.class);
        viewHolder.cancel = ViewLookup.findViewAsType(view, R.id.download_cancel, "field 'cancel'", ImageView.class);
        viewHolder.hq = ViewLookup.findViewAsType(view, R.id.audio_hq_label, "field 'hq'", ImageView.class);
        viewHolder.overflow = ViewLookup.findViewAsType(view, R.id.track_settings, "field 'overflow'", ImageView.class);
        viewHolder.favorite = ViewLookup.findViewAsType(view, R.id.favorite_btn, "field 'favorite'", ImageView.class);
        // endPadding is a plain View, so the untyped lookup is used. Its arguments come in a
        // different order: the id first, then the view.
        viewHolder.endPadding = ViewLookup.findView(R.id.end_padding, view, "field 'endPadding'");
    }
}
