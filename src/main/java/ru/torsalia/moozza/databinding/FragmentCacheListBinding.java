/*
 * View binding for the cache-list layout. bind only checks that a SwipeRefreshLayout with id
 * swipeRefreshLayout exists and keeps just the LinearLayout root, so callers must find the refresh
 * view themselves.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torsalia.moozza.R;

public final class FragmentCacheListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public FragmentCacheListBinding(
            @NonNull final LinearLayout root
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentCacheListBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_cache_list, null, false));
    }

    @NonNull
    public static FragmentCacheListBinding bind(@NonNull final View root) {
        // This is the only required view, so a missing one always names swipeRefreshLayout; a
        // wrong view type or non-LinearLayout root throws ClassCastException.
        if (((SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.swipeRefreshLayout)) != null) {
            return new FragmentCacheListBinding((LinearLayout) root);
        } else {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(R.id.swipeRefreshLayout));
        }
    }
}
