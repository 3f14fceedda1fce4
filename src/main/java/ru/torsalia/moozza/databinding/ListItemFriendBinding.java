/*
 * Binds the list_item_friend layout, keeping just its LinearLayout root after confirming that the
 * avatar, name and screen-name children exist.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemFriendBinding implements ViewBinding {
    public final LinearLayout root;

    public ListItemFriendBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemFriendBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_item_friend, null, false));
    }

    public static ListItemFriendBinding bind(View rootView) {
        int id;
        View view = rootView;
        // This cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException first. A null root passes the cast and ends in a NullPointerException
        // when the resource name is fetched.
        LinearLayout root = (LinearLayout) view;
        id = R.id.user_avatar;
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.user_name;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.user_screen_name;
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    return new ListItemFriendBinding(root);
                }
            }
        }
        // id is the last lookup attempted, for example user_name when user_avatar was found but
        // user_name was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
