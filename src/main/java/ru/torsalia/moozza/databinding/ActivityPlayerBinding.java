/*
 * View binding for the player layout, which only wraps the root view as a LinearLayout without
 * looking up any children.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.torsalia.moozza.R;

public final class ActivityPlayerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ActivityPlayerBinding(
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
    public static ActivityPlayerBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_player, null, false));
    }

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull final View rootView) {
        // An explicit null check gives a NullPointerException naming rootView instead of a failure
        // inside the cast; a non-LinearLayout root throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new ActivityPlayerBinding(
                    (LinearLayout) rootView);
        }
    }
}
