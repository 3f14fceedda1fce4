/*
 * Binds the token_input_layout layout and keeps only its LinearLayout root, after checking that
 * the input_layout_token TextInputLayout and the input_token TextInputEditText are present.
 * Callers that need the text field must find it on the root.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class TokenInputLayoutBinding implements ViewBinding {
    public final LinearLayout root;

    public TokenInputLayoutBinding(LinearLayout root) {
        this.root = root;
    }

    public static TokenInputLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.token_input_layout, null, false));
    }

    public static TokenInputLayoutBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.input_layout_token;
        // The outer layout is checked before the edit text. If the outer one is found and
        // input_token is not, id holds input_token when control reaches the throw.
        if ((TextInputLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.input_token;
            if ((TextInputEditText) ViewBindings.findChildViewById(view, id) != null) {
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
