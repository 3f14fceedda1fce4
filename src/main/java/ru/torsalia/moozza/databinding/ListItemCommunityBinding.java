/*
 * Binds the list_item_community layout but keeps only its root. The avatar, name and screen-name
 * views are checked for existence and not stored, so callers that need them must find them on the
 * root themselves.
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

public final class ListItemCommunityBinding implements ViewBinding {
    public final LinearLayout root;

    public ListItemCommunityBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemCommunityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_item_community, null, false));
    }

    /**
     * Checks community_avatar, community_name and community_screen_name in that order, and the
     * first absent one is named in the thrown exception. The root is cast to LinearLayout only
     * after all three are found.
     */
    public static ListItemCommunityBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.community_avatar;
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.community_name;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.community_screen_name;
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    LinearLayout root = (LinearLayout) view;
                    return new ListItemCommunityBinding(root);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
