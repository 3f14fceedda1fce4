/*
 * View binding for a layout whose root is a single TextView; bind wraps that view without any
 * child lookups.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.torsalia.moozza.R;

public final class AudioPartBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public AudioPartBinding(
            @NonNull final TextView root
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static AudioPartBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.audio_part, null, false));
    }

    @NonNull
    public static AudioPartBinding bind(@NonNull final View rootView) {
        // A null root gives a NullPointerException naming rootView; a root that is not a TextView
        // throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            final var textView = (TextView) rootView;
            return new AudioPartBinding(textView);
        }
    }
}
