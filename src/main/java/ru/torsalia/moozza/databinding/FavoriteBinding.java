/*
 * View binding for a layout whose root is a single ImageView; bind wraps that view without any
 * child lookups.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ru.torsalia.moozza.R;

public final class FavoriteBinding implements ViewBinding {
    @NonNull
    public final ImageView root;

    public FavoriteBinding(
            @NonNull final ImageView root
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static FavoriteBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.favorite, null, false));
    }

    @NonNull
    public static FavoriteBinding bind(@NonNull final View rootView) {
        // A null root gives a NullPointerException naming rootView; a root that is not an
        // ImageView throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            final var imageView = (ImageView) rootView;
            return new FavoriteBinding(imageView);
        }
    }
}
