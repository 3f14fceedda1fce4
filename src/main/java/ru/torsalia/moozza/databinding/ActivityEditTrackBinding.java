/*
 * View binding for the edit-track layout that checks many children but keeps only the root. bind
 * requires, in order, save_text, inner_layout, the artist, title and genre input layouts, the
 * artist, title and genre inputs, and the toolbar. It fails at the first one missing. Callers get
 * none of these children as fields, so they must find them on the root themselves.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.torsalia.moozza.R;

public final class ActivityEditTrackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ActivityEditTrackBinding(
            @NonNull final LinearLayout root
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityEditTrackBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(
                R.layout.activity_edit_track, null, false));
    }

    @NonNull
    public static ActivityEditTrackBinding bind(@NonNull final View root) {
        // missingId is reassigned before each of the nine lookups. The exception therefore names
        // exactly the first absent view; for example, if save_text and inner_layout exist but
        // artist_input_layout does not, the message names artist_input_layout.
        int missingId = R.id.save_text;
        // Each lookup casts to the expected widget type, so a view with the right id but a
        // different class throws ClassCastException instead of the missing-view error.
        final var saveText = (MaterialButton) ViewBindings.findChildViewById(root, R.id.save_text);
        if (saveText != null) {
            missingId = R.id.inner_layout;
            final var innerLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.inner_layout);
            if (innerLayout != null) {
                missingId = R.id.artist_input_layout;
                final var artistInputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.artist_input_layout);
                if (artistInputLayout != null) {
                    missingId = R.id.title_input_layout;
                    final var titleInputLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.title_input_layout);
                    if (titleInputLayout != null) {
                        missingId = R.id.genre_input_layout;
                        final var genreInputLayout = (TextInputLayout) ViewBindings.findChildViewById(root,
                                R.id.genre_input_layout);
                        if (genreInputLayout != null) {
                            missingId = R.id.artist_input;
                            final var artistInput = (TextInputEditText) ViewBindings.findChildViewById(root,
                                    R.id.artist_input);
                            if (artistInput != null) {
                                missingId = R.id.title_input;
                                final var titleInput = (TextInputEditText) ViewBindings.findChildViewById(root,
                                        R.id.title_input);
                                if (titleInput != null) {
                                    missingId = R.id.genre_input;
                                    final var genreInput = (TextInputEditText) ViewBindings.findChildViewById(root,
                                            R.id.genre_input);
                                    if (genreInput != null) {
                                        missingId = R.id.toolbar;
                                        final var toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The toolbar is bound here only for its checks; the
                                            // returned ToolbarBinding is dropped because the class
                                            // has no field to hold it.
                                            ToolbarBinding.bind(toolbar);
                                            // Only reached after all nine lookups return non-null;
                                            // the root must be a LinearLayout or the cast fails.
                                            return new ActivityEditTrackBinding(
                                                    (LinearLayout) root);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check in the nested chain.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
