/*
 * Binds the list_item_audio_header layout, giving typed access to its section title text and to
 * the icons on either side. inflate creates a detached view and passes it to bind. bind checks the
 * label, then the left icon, then the right icon, and throws naming the first one that is absent.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemAudioHeaderBinding implements ViewBinding {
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
        return bind(inflater.inflate(R.layout.list_item_audio_header, null, false));
    }

    /**
     * id tracks the current lookup. If section_label is found but section_left_icon is missing,
     * control falls through holding section_left_icon, and that is the name reported.
     */
    public static ListItemAudioHeaderBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.section_label;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.section_left_icon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (leftIcon != null) {
                id = R.id.section_right_icon;
                ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (rightIcon != null) {
                    // The cast happens only after all three lookups succeed, so a root of the
                    // wrong type fails with ClassCastException, not with the missing-view error.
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
