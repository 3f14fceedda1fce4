/*
 * Wraps the switch_preference layout, whose root is a MaterialSwitch, so bind only rejects null
 * and casts.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchPreferenceBinding implements ViewBinding {
    public final MaterialSwitch root;

    public SwitchPreferenceBinding(MaterialSwitch root) {
        this.root = root;
    }

    public static SwitchPreferenceBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.switch_preference, null, false));
    }

    public static SwitchPreferenceBinding bind(View rootView) {
        // Null throws with the message rootView. A root of any other type fails the cast with
        // ClassCastException, so the layout must keep the switch as its top element.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        MaterialSwitch root = (MaterialSwitch) rootView;
        return new SwitchPreferenceBinding(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
