/*
 * Binds the story_banner_include layout, keeping its CardView root after checking that the
 * story_close ImageButton exists beneath it.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

public final class StoryBannerIncludeBinding implements ViewBinding {
    public final CardView root;

    public StoryBannerIncludeBinding(CardView root) {
        this.root = root;
    }

    public static StoryBannerIncludeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.story_banner_include, null, false));
    }

    public static StoryBannerIncludeBinding bind(View rootView) {
        int id;
        View view = rootView;
        // The cast runs before the lookup, so a root that is not a CardView throws
        // ClassCastException first. A null root passes the cast and ends in a NullPointerException
        // when the resource name is fetched.
        CardView root = (CardView) view;
        id = R.id.story_close;
        if ((ImageButton) ViewBindings.findChildViewById(view, id) == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new StoryBannerIncludeBinding(root);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
