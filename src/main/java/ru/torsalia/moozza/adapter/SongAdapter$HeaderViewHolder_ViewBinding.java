/*
 * Looks up the header row's count text and its shuffle and sort icons by id and stores them in the
 * HeaderViewHolder's fields. Each lookup throws if the view is missing or has the wrong type,
 * naming the field in the message. unbind does nothing, so the holder keeps these references.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.torsalia.moozza.R;

public class SongAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

    public SongAdapter$HeaderViewHolder_ViewBinding(SongAdapter.HeaderViewHolder headerViewHolder, View view) {
        headerViewHolder.headerCount = Utils.findRequiredViewAsType(view, R.id.header_count, "field 'headerCount'", TextView.class);
        headerViewHolder.headerShuffle = Utils.findRequiredViewAsType(view, R.id.header_shuffle, "field 'headerShuffle'", ImageView.class);
        headerViewHolder.headerSort = Utils.findRequiredViewAsType(view, R.id.header_sort, "field 'headerSort'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
