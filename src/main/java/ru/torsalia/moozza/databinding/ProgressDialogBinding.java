package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import views.ViewFinder;

/**
 * Keeps only the FrameLayout root. Its container, message text and progress bar are required but
 * not exposed.
 */
public final class ProgressDialogBinding implements LayoutBinding {
    public final FrameLayout root;

    public ProgressDialogBinding(FrameLayout root) {
        this.root = root;
    }

    public static ProgressDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558648, null, false));
    }

    /**
     * Checks the LinearLayout, the TextView and the ProgressBar in that order. The first missing
     * one is named in the thrown NullPointerException.
     */
    public static ProgressDialogBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = 2131361932;
        if ((LinearLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = 2131362358;
            if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                id = 2131362542;
                if ((ProgressBar) ViewFinder.findChildViewById(view, id) != null) {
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
