/*
 * Wraps the overflow layout, whose root is itself an ImageView, so bind does no child lookups and
 * only checks and casts the given view.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public final class OverflowBinding implements ViewBinding {
    public final ImageView root;

    public OverflowBinding(ImageView root) {
        this.root = root;
    }

    public static OverflowBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.overflow, null, false));
    }

    public static OverflowBinding bind(View rootView) {
        // A null root throws here with the message rootView instead of failing later; any other
        // non-ImageView fails the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ImageView root = (ImageView) rootView;
        return new OverflowBinding(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
