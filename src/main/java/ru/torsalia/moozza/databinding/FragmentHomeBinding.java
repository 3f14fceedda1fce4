/*
 * View binding for the home layout. bind requires viewPager, tabLayout and a MaterialToolbar with
 * id toolbar, in that order, and keeps only the CoordinatorLayout root. Callers must look up those
 * children themselves.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import ru.torsalia.moozza.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    public FragmentHomeBinding(
            @NonNull final CoordinatorLayout root
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false));
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull final View root) {
        // missingId is reassigned before each lookup, so the exception names the first absent
        // view; for example, a missing toolbar with pager and tabs present reports toolbar.
        int missingId = R.id.viewPager;
        if (((ViewPager) ViewBindings.findChildViewById(root, R.id.viewPager)) != null) {
            missingId = R.id.tabLayout;
            if (((TabLayout) ViewBindings.findChildViewById(root, R.id.tabLayout)) != null) {
                missingId = R.id.toolbar;
                // The toolbar is cast straight to MaterialToolbar, not wrapped in ToolbarBinding;
                // a view of another type throws ClassCastException.
                if (((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar)) != null) {
                    // The root must be a CoordinatorLayout or the cast fails.
                    return new FragmentHomeBinding((CoordinatorLayout) root);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
