package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torsalia.moozza.R;

/**
 * Binding with a LinearLayout root. the refresh layout must exist but is not kept.
 */
public final class FragmentAudiosBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public FragmentAudiosBinding(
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
    public static FragmentAudiosBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_audios, null, false));
    }

    @NonNull
    public static FragmentAudiosBinding bind(@NonNull final View root) {
        // This is the only required view. If it is absent, the exception names refresh.
        // A root that is not a LinearLayout throws ClassCastException.
        if (((SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.refresh)) != null) {
            return new FragmentAudiosBinding((LinearLayout) root);
        } else {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(R.id.refresh));
        }
    }
}
