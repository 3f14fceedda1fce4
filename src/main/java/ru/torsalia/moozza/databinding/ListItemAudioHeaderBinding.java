package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;

/**
 * Binding for the audio list header row, keeping its title text and two icons.
 */
public final class ListItemAudioHeaderBinding implements LayoutBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final ImageView leftIcon, rightIcon;

    public ListItemAudioHeaderBinding(LinearLayout root,
                                      TextView titleText,
                                      ImageView leftIcon,
                                      ImageView rightIcon) {
        this.root = root;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public static ListItemAudioHeaderBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558512, null, false));
    }

    /**
     * Checks the title, the left icon and the right icon in that order. The first missing one is
     * named in the thrown NullPointerException. The root must be a LinearLayout or the cast throws
     * ClassCastException.
     */
    public static ListItemAudioHeaderBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = 2131362623;
        TextView titleText = (TextView) ViewFinder.findChildViewById(view, id);
        if (titleText != null) {
            id = 2131362624;
            ImageView leftIcon = (ImageView) ViewFinder.findChildViewById(view, id);
            if (leftIcon != null) {
                id = 2131362625;
                ImageView rightIcon = (ImageView) ViewFinder.findChildViewById(view, id);
                if (rightIcon != null) {
                    LinearLayout root = (LinearLayout) view;
                    return new ListItemAudioHeaderBinding(root,
                            titleText,
                            leftIcon,
                            rightIcon);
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
