/*
 * View binding for the main layout. bind requires compose_view, the nav_host_main fragment
 * container and bottom_navigation in that order, and keeps the compose view and bottom navigation
 * as fields. The fragment container is checked but not kept, so callers must locate it by id
 * themselves.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.torsalia.moozza.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    public ActivityMainBinding(
            @NonNull final LinearLayout root,
            @NonNull final ComposeView composeView,
            @NonNull final BottomNavigationView bottomNavigation
    ) {
        this.root = root;
        this.composeView = composeView;
        this.bottomNavigation = bottomNavigation;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull final View root) {
        // missingId tracks the id being searched, so a layout lacking only bottom_navigation
        // reports bottom_navigation, not compose_view.
        int missingId = R.id.compose_view;
        final var composeView = (ComposeView) ViewBindings.findChildViewById(root, R.id.compose_view);
        if (composeView != null) {
            missingId = R.id.nav_host_main;
            // The container only has to be present; its reference is not stored, so this check
            // still makes the layout fail if it is removed.
            if (((FragmentContainerView) ViewBindings.findChildViewById(root, R.id.nav_host_main)) != null) {
                missingId = R.id.bottom_navigation;
                final var bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(root,
                        R.id.bottom_navigation);
                if (bottomNavigation != null) {
                    // The cast needs the root to be a LinearLayout; otherwise ClassCastException
                    // is thrown.
                    return new ActivityMainBinding((LinearLayout) root, composeView, bottomNavigation);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
