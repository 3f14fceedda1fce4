/*
 * Looks up the avatar image and the name and screen-name text views of a community row by view id,
 * and stores them in the matching fields of the given holder.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CommunityAdapter$ViewHolder_ViewBinding(CommunityAdapter.ViewHolder viewHolder, View view) {
        // Each lookup throws if the view is missing or has another type, and the quoted field name
        // appears in that error.
        viewHolder.avatar = Utils.findRequiredViewAsType(view, 2131361997, "field 'avatar'", ImageView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, 2131361999, "field 'name'", TextView.class);
        viewHolder.screenName = Utils.findRequiredViewAsType(view, 2131361998, "field 'screenName'", TextView.class);
    }
}
