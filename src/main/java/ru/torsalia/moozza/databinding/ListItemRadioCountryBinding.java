/*
 * Binds the list_item_radio_country layout and keeps only its LinearLayout root, after confirming
 * that a country_flag ImageView and a country_name TextView are present below it.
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

public final class ListItemRadioCountryBinding implements ViewBinding {
    public final LinearLayout root;

    public ListItemRadioCountryBinding(LinearLayout root) {
        this.root = root;
    }

    public static ListItemRadioCountryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_item_radio_country, null, false));
    }

    /**
     * If country_flag resolves but country_name does not, id holds country_name when control
     * reaches the throw. If the root is not a ViewGroup, the first lookup yields null and
     * country_flag is reported.
     */
    public static ListItemRadioCountryBinding bind(View rootView) {
        int id;
        View view = rootView;
        id = R.id.country_flag;
        if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.country_name;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                LinearLayout root = (LinearLayout) view;
                return new ListItemRadioCountryBinding(root);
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
