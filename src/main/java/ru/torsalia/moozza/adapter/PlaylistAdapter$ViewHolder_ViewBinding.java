/*
 * Finds the six views of a playlist row (thumbnail, title, owner, year, cached marker and overflow
 * button) by view id and assigns them to the holder's fields.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PlaylistAdapter$ViewHolder_ViewBinding(PlaylistAdapter.ViewHolder viewHolder, View view) {
        // Any lookup throws if its id is missing from the row or points to a view of another type,
        // and the quoted field name appears in that error.
        viewHolder.thumb = Utils.findRequiredViewAsType(view, 2131362474, "field 'thumb'", ImageView.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, 2131362475, "field 'title'", TextView.class);
        viewHolder.owner = Utils.findRequiredViewAsType(view, 2131362473, "field 'owner'", TextView.class);
        viewHolder.year = Utils.findRequiredViewAsType(view, 2131362476, "field 'year'", TextView.class);
        viewHolder.cached = Utils.findRequiredViewAsType(view, 2131362472, "field 'cached'", ImageView.class);
        viewHolder.overflow = Utils.findRequiredViewAsType(view, 2131362450, "field 'overflow'", ImageView.class);
    }
}
