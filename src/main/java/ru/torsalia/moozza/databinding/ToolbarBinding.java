/*
 * Wraps the toolbar layout, whose root is a MaterialToolbar, and exposes that view through two
 * fields.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements ViewBinding {
    public final MaterialToolbar root;
    public final MaterialToolbar secondaryToolbar;

    public ToolbarBinding(MaterialToolbar root, MaterialToolbar secondaryToolbar) {
        this.root = root;
        this.secondaryToolbar = secondaryToolbar;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.toolbar, null, false));
    }

    public static ToolbarBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The same instance is passed as both root and secondaryToolbar, so after bind both fields
        // point at one view, and changes made through either field show on both.
        MaterialToolbar toolbar = (MaterialToolbar) view;
        return new ToolbarBinding(toolbar, toolbar);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
