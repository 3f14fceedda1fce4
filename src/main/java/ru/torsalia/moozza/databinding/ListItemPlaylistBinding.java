/*
 * Binds the list_item_playlist layout and keeps only its LinearLayout root. bind confirms that
 * five children exist before building the holder. inflate creates a detached view and routes it
 * through the same checks, so a layout lacking any of these ids fails at creation.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

public final class ListItemPlaylistBinding implements ViewBinding {
    public final LinearLayout root;

    public ListItemPlaylistBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemPlaylistBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_item_playlist, null, false));
    }

    /**
     * Lookups run in the order playlist_cached, playlist_owner, playlist_thumb, playlist_title,
     * playlist_year. The first null stops the chain and id keeps that value, so with four found
     * and playlist_year absent, the message names playlist_year.
     */
    public static ListItemPlaylistBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.playlist_cached;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.playlist_owner;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.playlist_thumb;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.playlist_title;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.playlist_year;
                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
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
