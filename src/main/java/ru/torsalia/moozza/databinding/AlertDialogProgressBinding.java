/*
 * View binding for a progress dialog layout. bind requires progressBar, textTitle and textMessage
 * in that order, but keeps only the RelativeLayout root, so callers must find those children by id
 * themselves.
 */
package ru.torsalia.moozza.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.torsalia.moozza.R;

public final class AlertDialogProgressBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    public AlertDialogProgressBinding(
            @NonNull final RelativeLayout root
    ) {
        this.root = root;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }

    @NonNull
    public static AlertDialogProgressBinding inflate(@NonNull final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.alert_dialog_progress, null, false));
    }

    @NonNull
    public static AlertDialogProgressBinding bind(@NonNull final View root) {
        // missingId is updated before each lookup, so a layout without textTitle reports textTitle
        // and textMessage is never searched.
        int missingId = R.id.progressBar;
        if (((ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar)) != null) {
            missingId = R.id.textTitle;
            if (((TextView) ViewBindings.findChildViewById(root, R.id.textTitle)) != null) {
                missingId = R.id.textMessage;
                if (((TextView) ViewBindings.findChildViewById(root, R.id.textMessage)) != null) {
                    // Built only after all three checks pass; the root must be a RelativeLayout or
                    // the cast fails.
                    return new AlertDialogProgressBinding((RelativeLayout) root);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
        );
    }
}
