package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import views.ViewFinder;

/**
 * Keeps only the LinearLayout root. The SwipeRefreshLayout child is required but not exposed.
 */
public final class RefreshRecyclerBinding implements LayoutBinding {
    public final LinearLayout root;

    public RefreshRecyclerBinding(LinearLayout root) {
        this.root = root;
    }

    public static RefreshRecyclerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558650, null, false));
    }

    public static RefreshRecyclerBinding bind(View rootView) {
        // id is set once because there is only one lookup. The error path names exactly this view.
        int id = 2131362559;
        View view = rootView;
        if ((SwipeRefreshLayout) ViewFinder.findChildViewById(view, id) == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RefreshRecyclerBinding((LinearLayout) view);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
