package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;

/**
 * Keeps only the root. Its single text child is required but not exposed.
 */
public final class ListItemSearchTrendBinding implements LayoutBinding {
    public final LinearLayout root;

    public ListItemSearchTrendBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemSearchTrendBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558517, null, false));
    }

    /**
     * With only one lookup, the failure is thrown inline instead of after a chain of nested
     * checks.
     */
    public static ListItemSearchTrendBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = 2131362740;
        if ((TextView) ViewFinder.findChildViewById(view, id) == null) {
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
