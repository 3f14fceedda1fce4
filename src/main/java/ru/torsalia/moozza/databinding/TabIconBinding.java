/*
 * Binds the tab_icon layout, keeping its LinearLayout root once an icon_tab ImageView is found
 * below it.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class TabIconBinding implements ViewBinding {
    public final LinearLayout root;

    public TabIconBinding(LinearLayout root) {
        this.root = root;
    }

    public static TabIconBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.tab_icon, null, false));
    }

    public static TabIconBinding bind(View rootView) {
        int id = R.id.icon_tab;
        View view = rootView;
        // Throws with icon_tab's resource name when the lookup fails, including when the root is
        // not a ViewGroup. The LinearLayout cast afterwards is reached only on success.
        if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TabIconBinding((LinearLayout) view);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
