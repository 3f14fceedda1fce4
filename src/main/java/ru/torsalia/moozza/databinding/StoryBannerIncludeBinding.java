package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;

import views.ViewFinder;

/**
 * Keeps only the CardView root. Its ImageButton child is required but not exposed.
 */
public final class StoryBannerIncludeBinding implements LayoutBinding {
    public final CardView root;

    public StoryBannerIncludeBinding(CardView root) {
        this.root = root;
    }

    public static StoryBannerIncludeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558654, null, false));
    }

    public static StoryBannerIncludeBinding bind(View rootView) {
        int id;
        View view = rootView;
        // The root is cast before the child check, so a wrong root type throws ClassCastException
        // even when the button is missing.
        CardView root = (CardView) view;
        id = 2131362661;
        if ((ImageButton) ViewFinder.findChildViewById(view, id) == null) {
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
