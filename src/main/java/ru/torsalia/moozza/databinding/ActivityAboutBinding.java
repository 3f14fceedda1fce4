/*
 * View binding for the about layout. inflate builds the view tree with no parent, and bind checks
 * the required children in the fixed order about_layout, title, toolbar, stopping at the first one
 * missing. The included toolbar is wrapped through ToolbarBinding.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.torsalia.moozza.R;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ToolbarBinding toolbar;

    public ActivityAboutBinding(
            @NonNull final LinearLayout root,
            @NonNull final LinearLayout layout,
            @NonNull final TextView textView,
            @NonNull final ToolbarBinding toolbar
    ) {
        this.root = root;
        this.layout = layout;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_about, null, false));
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull final View root) {
        // missingId always holds the id looked up last, so the exception names the first missing
        // child. For example, if title is absent, the message names title and toolbar is never
        // searched.
        int missingId = R.id.about_layout;
        final var layout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.about_layout);
        if (layout != null) {
            missingId = R.id.title;
            final var textView = (TextView) ViewBindings.findChildViewById(root, R.id.title);
            if (textView != null) {
                missingId = R.id.toolbar;
                final var toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                if (toolbar != null) {
                    // The cast assumes the root itself is a LinearLayout; any other root type
                    // throws ClassCastException here instead of the missing-view error.
                    return new ActivityAboutBinding((LinearLayout) root, layout, textView, ToolbarBinding.bind(toolbar));
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the numeric id into its
        // full resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
