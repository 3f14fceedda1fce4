/*
 * View binding for the settings layout. bind requires the container fragment host, the included
 * premium bar and the toolbar in that order, and keeps only the root and the toolbar binding. The
 * premium bar is bound through ViewPremiumBarBinding, but its result is not stored.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import ru.torsalia.moozza.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ToolbarBinding toolbar;

    public ActivitySettingsBinding(
            @NonNull final LinearLayout root,
            @NonNull final ToolbarBinding toolbar
    ) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_settings, null, false));
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull final View root) {
        // missingId follows each lookup, so the first absent id is the one reported.
        int missingId = R.id.container;
        if (((FragmentContainerView) ViewBindings.findChildViewById(root, R.id.container)) != null) {
            missingId = R.id.premium_bar;
            final var premiumBar = ViewBindings.findChildViewById(root, R.id.premium_bar);
            if (premiumBar != null) {
                // The returned binding is discarded; this call runs before the toolbar lookup, so
                // it happens even when the toolbar turns out to be missing.
                ViewPremiumBarBinding.bind(premiumBar);
                missingId = R.id.toolbar;
                final var toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    final var binding = ToolbarBinding.bind(toolbar);
                    // The root must be a LinearLayout or the cast throws ClassCastException.
                    return new ActivitySettingsBinding((LinearLayout) root, binding);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
