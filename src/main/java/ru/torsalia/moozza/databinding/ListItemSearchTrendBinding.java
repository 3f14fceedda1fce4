/*
 * Binds the list_item_search_trend layout, keeping only its LinearLayout root after checking that
 * a trend_text view exists beneath it.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemSearchTrendBinding implements ViewBinding {
    public final LinearLayout root;

    public ListItemSearchTrendBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemSearchTrendBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_item_search_trend, null, false));
    }

    public static ListItemSearchTrendBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.trend_text;
        // With a single required child, the check is an early throw instead of a nested branch.
        // The root cast after it raises ClassCastException if the layout's root is not a
        // LinearLayout.
        if ((TextView) ViewBindings.findChildViewById(view, id) == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LinearLayout root = (LinearLayout) view;
        return new ListItemSearchTrendBinding(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
