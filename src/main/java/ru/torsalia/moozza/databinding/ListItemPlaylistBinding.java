package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import views.ViewFinder;

/**
 * Keeps only the root. Five children are required by bind but none is exposed as a field.
 */
public final class ListItemPlaylistBinding implements LayoutBinding {
    public final LinearLayout root;

    public ListItemPlaylistBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemPlaylistBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558515, null, false));
    }

    /**
     * Checks image, text, image, text and text in that order. The first missing view is named in
     * the NullPointerException. The root must be a LinearLayout.
     */
    public static ListItemPlaylistBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = 2131362528;
        if ((AppCompatImageView) ViewFinder.findChildViewById(view, id) != null) {
            id = 2131362529;
            if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                id = 2131362530;
                if ((AppCompatImageView) ViewFinder.findChildViewById(view, id) != null) {
                    id = 2131362531;
                    if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                        id = 2131362532;
                        if ((TextView) ViewFinder.findChildViewById(view, id) != null) {
                            LinearLayout root = (LinearLayout) view;
                            return new ListItemPlaylistBinding(root);
                        }
                    }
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
