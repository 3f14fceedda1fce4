/*
 * Lists radio countries, each row showing a string-resource title and a drawable icon taken from a
 * RadioCountryItem. Filtering resolves the title through the context and checks whether its
 * lowercased text contains the filter as given.
 */
package ru.torsalia.moozza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.torsalia.moozza.api.vk.model.BaseModel;

public final class RadioCountryAdapter extends ItemListAdapter {

    public RadioCountryAdapter(FragmentActivity activity, List<RadioCountryItem> dataSet) {
        super(activity, dataSet);
    }

    @Override
    public final boolean matchesFilter(int position, Object item, String filter) {
        // The title is resolved from its resource on every call, so a title text "France" becomes
        // "france" and matches the filter "fra".
        final String title = context.getString(((RadioCountryItem) item).titleResId)
                .toLowerCase();
        return title.contains(filter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(2131558505, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        RadioCountryItem item = ((RadioCountryItem) getItem(position));
        // setText and setImageResource take the resource ids directly, so the item holds no
        // resolved strings or drawables.
        vh.name.setText(item.titleResId);
        vh.icon.setImageResource(item.iconResId);
    }

    public class ViewHolder extends ItemListAdapter.ItemViewHolder {

        @BindView
        ImageView icon;

        @BindView
        TextView name;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            bindClickListener(v);
        }
    }

    /**
     * An immutable country entry implementing BaseModel. The title and icon are resource ids, and
     * code is a string carried alongside them.
     */
    public static final class RadioCountryItem implements BaseModel {

        public final int titleResId;

        public final String code;

        public final int iconResId;

        public RadioCountryItem(int titleResId, String code, int iconResId) {
            this.titleResId = titleResId;
            this.code = code;
            this.iconResId = iconResId;
        }
    }
}
