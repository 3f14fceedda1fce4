/*
 * Binds the refresh_recycler layout, keeping its LinearLayout root after confirming that a
 * SwipeRefreshLayout with id refresh_layout sits beneath it. The refresh layout itself is not
 * stored, so callers must look it up on the root.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class RefreshRecyclerBinding implements ViewBinding {
    public final LinearLayout root;

    public RefreshRecyclerBinding(LinearLayout root) {
        this.root = root;
    }

    public static RefreshRecyclerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.refresh_recycler, null, false));
    }

    public static RefreshRecyclerBinding bind(View rootView) {
        // Fixed up front because only one lookup occurs; its resource name fills the error if that
        // view is absent.
        int id = R.id.refresh_layout;
        View view = rootView;
        if ((SwipeRefreshLayout) ViewBindings.findChildViewById(view, id) == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast runs only after the check passes; a root of another type throws
        // ClassCastException.
        return new RefreshRecyclerBinding((LinearLayout) view);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
