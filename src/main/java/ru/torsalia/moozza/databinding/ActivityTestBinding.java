/*
 * View binding for activity_test, the same layout TestActivity sets; bind only checks that a
 * ComposeView with id container exists and keeps the root.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import ru.torsalia.moozza.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ActivityTestBinding(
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
    public static ActivityTestBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_test, null, false));
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull final View root) {
        // A view with id container that is not a ComposeView throws ClassCastException. If none is
        // found, the error names container; the root must be a LinearLayout.
        if (((ComposeView) ViewBindings.findChildViewById(root, R.id.container)) != null) {
            return new ActivityTestBinding((LinearLayout) root);
        } else {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(R.id.container));
        }
    }
}
