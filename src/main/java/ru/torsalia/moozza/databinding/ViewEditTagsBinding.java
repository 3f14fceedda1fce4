/*
 * Binds the view_edit_tags layout, a FrameLayout holding a loading indicator, a scroll container
 * and three text inputs with their enclosing layouts. Only the root is kept. bind verifies that
 * all eight children exist at bind time, and inflate creates a detached view and sends it through
 * the same checks.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class ViewEditTagsBinding implements ViewBinding {
    public final FrameLayout root;

    public ViewEditTagsBinding(FrameLayout root) {
        this.root = root;
    }

    public static ViewEditTagsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_edit_tags, null, false));
    }

    /**
     * The order is content_loading, content_scroll, the edit texts input_tag_artist,
     * input_tag_genre and input_tag_title, then tag_artist_layout, tag_genre_layout and
     * tag_title_layout. Example: if every view up to input_tag_genre resolves but input_tag_title
     * does not, id is left at input_tag_title and that name is reported. The FrameLayout cast is
     * tried only after all eight succeed.
     */
    public static ViewEditTagsBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.content_loading;
        if ((ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.content_scroll;
            if ((ScrollView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.input_tag_artist;
                if ((TextInputEditText) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.input_tag_genre;
                    if ((TextInputEditText) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.input_tag_title;
                        if ((TextInputEditText) ViewBindings.findChildViewById(view, id) != null) {
                            id = R.id.tag_artist_layout;
                            if ((TextInputLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.tag_genre_layout;
                                if ((TextInputLayout) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.tag_title_layout;
                                    if ((TextInputLayout) ViewBindings.findChildViewById(view, id) != null) {
                                        return new ViewEditTagsBinding((FrameLayout) view);
                                    }
                                }
                            }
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
