package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import views.ViewFinder;

/**
 * Keeps only the LinearLayout root. Its ImageView child is required but not exposed.
 */
public final class TabIconBinding implements LayoutBinding {
    public final LinearLayout root;

    public TabIconBinding(LinearLayout root) {
        this.root = root;
    }

    public static TabIconBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558657, null, false));
    }

    /**
     * With a single required child, a missing ImageView is reported directly by its resource name.
     */
    public static TabIconBinding bind(View rootView) {
        int id = 2131362208;
        View view = rootView;
        if ((ImageView) ViewFinder.findChildViewById(view, id) == null) {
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
