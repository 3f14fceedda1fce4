package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.torsalia.moozza.R;

/**
 * Binding for the premium bar that the settings layout includes. It holds only the LinearLayout
 * root; there are no child lookups.
 */
public final class ViewPremiumBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ViewPremiumBarBinding(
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
    public static ViewPremiumBarBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_premium_bar, null, false));
    }

    @NonNull
    public static ViewPremiumBarBinding bind(@NonNull final View rootView) {
        // A null root throws with the message "rootView". A root that is not a LinearLayout throws
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewPremiumBarBinding((LinearLayout) rootView);
    }
}
