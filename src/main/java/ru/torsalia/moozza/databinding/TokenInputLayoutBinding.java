package ru.torsalia.moozza.databinding;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import views.ViewFinder;

/**
 * Keeps only the root. The input layout and its edit text are required but not exposed.
 */
public final class TokenInputLayoutBinding implements LayoutBinding {
    public final LinearLayout root;

    public TokenInputLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    public static TokenInputLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(2131558658, null, false));
    }

    /**
     * Checks the TextInputLayout first, then the TextInputEditText. The first missing one is named
     * in the exception.
     */
    public static TokenInputLayoutBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = 2131362230;
        if ((TextInputLayout) ViewFinder.findChildViewById(view, id) != null) {
            id = 2131362301;
            if ((TextInputEditText) ViewFinder.findChildViewById(view, id) != null) {
                return new TokenInputLayoutBinding((LinearLayout) view);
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
