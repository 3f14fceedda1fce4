/*
 * Wraps the view_empty_audios layout, keeping its LinearLayout root without checking any children,
 * so bind succeeds for any non-null LinearLayout.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class ViewEmptyAudiosBinding implements ViewBinding {
    public final LinearLayout root;

    public ViewEmptyAudiosBinding(LinearLayout root) {
        this.root = root;
    }

    public static ViewEmptyAudiosBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_empty_audios, null, false));
    }

    public static ViewEmptyAudiosBinding bind(View view) {
        // Null throws with the message rootView; a view of another type fails the cast that
        // follows with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout root = (LinearLayout) view;
        return new ViewEmptyAudiosBinding(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
