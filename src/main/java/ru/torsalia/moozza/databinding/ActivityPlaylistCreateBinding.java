/*
 * View binding for the playlist-create layout. bind checks seven children in a fixed order and
 * keeps the create button, the two text inputs, the tracks layout and the recycler view. The title
 * and description input layouts must exist but are not stored. Some field names differ from their
 * ids: button comes from button_create and layout from tracks_layout.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.torsalia.moozza.R;

public final class ActivityPlaylistCreateBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TextInputEditText titleInput;
    @NonNull
    public final TextInputEditText descriptionInput;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityPlaylistCreateBinding(
            @NonNull final LinearLayout root,
            @NonNull final MaterialButton button,
            @NonNull final TextInputEditText titleInput,
            @NonNull final TextInputEditText descriptionInput,
            @NonNull final LinearLayout layout,
            @NonNull final RecyclerView recyclerView
    ) {
        this.root = root;
        this.button = button;
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.layout = layout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityPlaylistCreateBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_playlist_create, null, false));
    }

    @NonNull
    public static ActivityPlaylistCreateBinding bind(@NonNull final View root) {
        // missingId is set before each lookup so the exception reports the first absent id. For
        // example, a layout holding button_create and title_layout but no description_layout fails
        // with description_layout, and the later inputs are never searched.
        int missingId = R.id.button_create;
        final var button = (MaterialButton) ViewBindings.findChildViewById(root, R.id.button_create);
        if (button != null) {
            missingId = R.id.title_layout;
            // Only presence is checked here; the TextInputLayout cast still throws
            // ClassCastException if the view has another type.
            if (((TextInputLayout) ViewBindings.findChildViewById(root, R.id.title_layout)) != null) {
                missingId = R.id.description_layout;
                // Like title_layout, this wrapper is required but not kept; callers reach it
                // through the root only.
                if (((TextInputLayout) ViewBindings.findChildViewById(root, R.id.description_layout)) != null) {
                    missingId = R.id.playlist_title_input;
                    // titleInput holds playlist_title_input and descriptionInput holds
                    // description_input.
                    final var titleInput = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.playlist_title_input);
                    if (titleInput != null) {
                        missingId = R.id.description_input;
                        final var descriptionInput = (TextInputEditText) ViewBindings.findChildViewById(root,
                                R.id.description_input);
                        if (descriptionInput != null) {
                            missingId = R.id.tracks_layout;
                            // The LinearLayout under tracks_layout becomes the layout field.
                            final var layout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.tracks_layout);
                            if (layout != null) {
                                missingId = R.id.recyclerView;
                                final var recyclerView = (RecyclerView) ViewBindings.findChildViewById(root,
                                        R.id.recyclerView);
                                if (recyclerView != null) {
                                    // Built only when every check has passed; the root must be a
                                    // LinearLayout or the cast fails.
                                    return new ActivityPlaylistCreateBinding((LinearLayout) root, button,
                                            titleInput, descriptionInput, layout, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for any failed lookup in the chain above.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
