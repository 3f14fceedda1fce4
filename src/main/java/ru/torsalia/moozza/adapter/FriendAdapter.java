/*
 * Shows user rows with the display name, an "@" handle that may carry a deactivation marker, and a
 * small avatar. Filter matches are highlighted. Filtering and the highlight check during binding
 * both go through matchesUser. Each item id is the user id.
 */
package ru.torsalia.moozza.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.torsalia.moozza.data.db.entity.UserEntity;

import util.ImageUtils;

public final class FriendAdapter extends ItemListAdapter {

    public FriendAdapter(FragmentActivity activity, List<UserEntity> dataSet) {
        super(activity, dataSet);
    }

    /**
     * A filter starting with "@" is checked against the raw screen name with the "@" removed. Any
     * other filter is checked against the lowercased toString of the user, so "ann" finds a user
     * whose toString is "Ann Lee".
     */
    public static boolean matchesUser(String filter, UserEntity user) {
        final String name;
        if (filter.startsWith("@")) {
            name = user.getScreenName();
            filter = filter.substring(1);
        } else
            name = user.toString().toLowerCase();
        return name.contains(filter);
    }

    @Override
    public final boolean matchesFilter(final int pos, final Object item, final String filter) {
        return matchesUser(filter, (UserEntity) item);
    }

    @Override
    public final long getItemId(int position) {
        // The user's id is widened to long and used as the RecyclerView item id.
        return ((UserEntity) getItem(position)).getId();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(2131558503, parent, false);
        return new ViewHolder(v);
    }

    public final void onBindViewHolder(ViewHolder holder, int pos) {
        final UserEntity item = (UserEntity) getItem(pos);
        holder.name.setText(item.toString());
        String screenName;
        // With no screen name, the handle falls back to the numeric id, so a user with id 5 shows
        // "@id5".
        if (TextUtils.isEmpty(item.getScreenName())) {
            screenName = "@id" + item.getId();
        } else {
            screenName = "@" + item.getScreenName();
        }
        // A non-empty deactivated value is appended in upper case after a bullet separator.
        if (!TextUtils.isEmpty(item.getDeactivated()))
            screenName += " \u2022 " + item.getDeactivated().toUpperCase();
        holder.screenName.setText(screenName);
        ImageUtils.load(item.getPhotoSmall(), holder.avatar);
        String filter = this.filter;
        if (!TextUtils.isEmpty(filter) && matchesUser(filter, item)) {
            // The name is tried first. Only when highlight returns null for the name is the handle
            // text tried, so at most one of the two views gets a highlight span.
            SpannableString spannable = highlight(filter, holder.name.getText(), highlightColor);
            if (spannable != null) {
                holder.name.setText(spannable);
            } else if ((spannable = highlight(filter, screenName, highlightColor)) != null) {
                holder.screenName.setText(spannable);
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
            // ButterKnife.bind fills the @BindView fields before the click listener is attached.
            ButterKnife.bind(this, v);
            bindClickListener(v);
        }
    }
}
