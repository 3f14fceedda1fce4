/*
 * Looks up the avatar image and the name and screen-name text views of a friend row by view id,
 * and assigns them to the holder's fields.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder viewHolder, View view) {
        // Each lookup throws if its view is missing or has another type, and the quoted field name
        // appears in that error.
        viewHolder.avatar = Utils.findRequiredViewAsType(view, 2131362691, "field 'avatar'", ImageView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, 2131362692, "field 'name'", TextView.class);
        viewHolder.screenName = Utils.findRequiredViewAsType(view, 2131362693, "field 'screenName'", TextView.class);
    }
}
