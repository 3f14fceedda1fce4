/*
 * Fills a country row holder's icon and name fields by view id, and each lookup throws, naming the
 * quoted field, if its view is missing or has another type.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RadioCountryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RadioCountryAdapter$ViewHolder_ViewBinding(RadioCountryAdapter.ViewHolder viewHolder, View view) {
        viewHolder.icon = Utils.findRequiredViewAsType(view, 2131362021, "field 'icon'", ImageView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, 2131362022, "field 'name'", TextView.class);
    }
}
