/*
 * Binds the progress_dialog layout and keeps only its FrameLayout root, after checking that the
 * body container, message text and progress bar exist under it.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ProgressDialogBinding implements ViewBinding {
    public final FrameLayout root;

    public ProgressDialogBinding(FrameLayout root) {
        this.root = root;
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.progress_dialog, null, false));
    }

    /**
     * Checks body, message_text and progress_bar in turn. The root cast sits inside the innermost
     * branch, so it is tried only after all three are found. A failed lookup throws with the id of
     * the view that was missing.
     */
    public static ProgressDialogBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.body;
        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.message_text;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.progress_bar;
                if ((ProgressBar) ViewBindings.findChildViewById(view, id) != null) {
                    return new ProgressDialogBinding((FrameLayout) view);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
