/*
 * View binding for the web-login layout. bind binds the included toolbar first, then requires the
 * WebView with id web_view, and keeps both along with the root.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ru.torsalia.moozza.R;

public final class ActivityWebLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final WebView webView;

    public ActivityWebLoginBinding(
            @NonNull final LinearLayout root,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final WebView webView
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityWebLoginBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_web_login, null, false));
    }

    @NonNull
    public static ActivityWebLoginBinding bind(@NonNull final View root) {
        // missingId starts at toolbar and is changed only after the WebView lookup fails, so each
        // path still names the view that was absent.
        int missingId = R.id.toolbar;
        final var toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar != null) {
            // The toolbar binding is built before the WebView is checked, so it is created even
            // when bind then throws for a missing web_view.
            final var binding = ToolbarBinding.bind(toolbar);
            final var webView = (WebView) ViewBindings.findChildViewById(root, R.id.web_view);
            if (webView != null) {
                // The root must be a LinearLayout or the cast throws ClassCastException.
                return new ActivityWebLoginBinding((LinearLayout) root, binding, webView);
            }
            missingId = R.id.web_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
