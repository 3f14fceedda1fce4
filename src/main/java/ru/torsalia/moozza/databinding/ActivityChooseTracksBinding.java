/*
 * View binding for the choose-tracks layout. bind looks up the button, the layout frame and the
 * included toolbar in that order, wraps the toolbar with ToolbarBinding, and fails on the first
 * child not found.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import ru.torsalia.moozza.R;

public final class ActivityChooseTracksBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final FrameLayout layout;
    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityChooseTracksBinding(
            @NonNull final LinearLayout root,
            @NonNull final MaterialButton button,
            @NonNull final FrameLayout layout,
            @NonNull final ToolbarBinding toolbar
    ) {
        this.root = root;
        this.button = button;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityChooseTracksBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false returns the layout's own root,
        // detached, which bind then checks.
        return bind(inflater.inflate(R.layout.activity_choose_tracks, null, false));
    }

    @NonNull
    public static ActivityChooseTracksBinding bind(@NonNull final View root) {
        // missingId moves forward just before each lookup, so when button is found but layout is
        // not, the message names layout.
        int missingId = R.id.button;
        final var button = (MaterialButton) ViewBindings.findChildViewById(root, R.id.button);
        if (button != null) {
            missingId = R.id.layout;
            final var layout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.layout);
            if (layout != null) {
                missingId = R.id.toolbar;
                final var toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    // The root must be a LinearLayout or the cast throws ClassCastException; the
                    // toolbar binding is built only after all three lookups succeed.
                    return new ActivityChooseTracksBinding((LinearLayout) root, button, layout, ToolbarBinding.bind(toolbar));
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
