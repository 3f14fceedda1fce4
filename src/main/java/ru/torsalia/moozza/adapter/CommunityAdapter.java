/*
 * Shows community rows: the name, the member count with a type label, and an avatar, with the name
 * highlighted when it matches the current filter. matchesCommunity is shared by filtering and by
 * the highlight check during binding, so both follow one rule. onCreateViewHolder inflates a row
 * and wraps it in a ViewHolder whose fields ButterKnife fills. The generic onBindViewHolder casts
 * the holder and forwards to the typed overload.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import ru.torsalia.moozza.data.db.entity.CommunityEntity;

import util.ImageUtils;

public final class CommunityAdapter extends ItemListAdapter {

    public CommunityAdapter(Context context, List<CommunityEntity> dataSet) {
        super(context, dataSet);
    }

    public static boolean matchesCommunity(String filter, CommunityEntity community) {
        final String name;
        if (filter.startsWith("@")) {
            name = community.getScreenName();
            filter = filter.substring(1);
        } else
            name = community.toString().toLowerCase();
        return name.contains(filter);
    }

    @Override
    public final boolean matchesFilter(final int pos, final Object item, final String filter) {
        return matchesCommunity(filter, (CommunityEntity) item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131558502, parent, false);
        return new ViewHolder(view);
    }

    public final void onBindViewHolder(final ViewHolder holder, final int pos) {
        final CommunityEntity item = (CommunityEntity) getItem(pos);
        final String typeString;
        // The numeric type code picks the string resource used as the label after the member
        // count.
        switch (item.getType()) {
            case 0:
                typeString = context.getString(2132017692);
                break;
            case 1:
                typeString = context.getString(2132017693);
                break;
            case 2:
                typeString = context.getString(2132017691);
                break;
            default:
                typeString = context.getString(0);
                break;
        }
        holder.name.setText(item.getName());
        // %,d groups digits by the default locale, so 12345 members show as "12,345 • " followed
        // by the label in an English locale.
        holder.screenName.setText(String.format(Locale.getDefault(), "%,d \u2022 %s", item.getMembersCount(), typeString));
        ImageUtils.load(item.getPhoto(), holder.avatar);
        String filter = this.filter;
        // Highlighting runs only for a non-empty filter that matches this community, and it
        // replaces the plain name set above.
        if (!TextUtils.isEmpty(filter) && matchesCommunity(filter, item)) {
            SpannableString spannable = highlight(filter, holder.name.getText(), highlightColor);
            if (spannable != null) {
                holder.name.setText(spannable);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        onBindViewHolder((ViewHolder) holder, pos);
    }

    public class ViewHolder extends ru.torsalia.moozza.adapter.ItemListAdapter.ItemViewHolder {

        @BindView
        ImageView avatar;

        @BindView
        TextView name;

        @BindView
        TextView screenName;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            bindClickListener(v);
        }
    }
}
