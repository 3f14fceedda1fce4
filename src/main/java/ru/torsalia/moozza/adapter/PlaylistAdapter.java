/*
 * Shows playlist rows with the title, the owner and follower count, the year, a cached marker and
 * a thumbnail. Binding queries the database for the current user's audios in the playlist and,
 * when the playlist has no artists, for the owning user or community. Filtering compares
 * lowercased titles. Each item id is the playlist id.
 */
package ru.torsalia.moozza.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.g0_2;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import coil.target.ImageViewTarget;

import java.util.Calendar;
import java.util.List;

import p5.g_2;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.data.db.entity.ArtistEntity;
import ru.torsalia.moozza.data.db.entity.AudioEntity;
import ru.torsalia.moozza.data.db.entity.CommunityEntity;
import ru.torsalia.moozza.data.db.entity.PlaylistEntity;
import ru.torsalia.moozza.data.db.entity.UserEntity;

import session.UserSession;

import util.AudioUtils;
import util.RoundedOutlineProvider;

import z5.f;

public final class PlaylistAdapter extends ItemListAdapter {
    /**
     * One Calendar is reused by every bind to turn the playlist's update time into a year, so each
     * call overwrites it.
     */
    public final Calendar calendar = Calendar.getInstance();

    public PlaylistAdapter(Context context, List<PlaylistEntity> dataSet) {
        super(context, dataSet);
    }

    @Override
    public final boolean matchesFilter(final int pos, final Object item, final String filter) {
        final PlaylistEntity playlist = (PlaylistEntity) item;
        final String title = playlist.getTitle().toLowerCase();
        return title.contains(filter.toLowerCase());
    }

    @Override
    public final long getItemId(int position) {
        return ((PlaylistEntity) getItem(position)).getId();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(2131558504, parent, false);
        return new ViewHolder(v);
    }

    public final void onBindViewHolder(ViewHolder holder, int pos) {
        final PlaylistEntity item = (PlaylistEntity) getItem(pos);
        List<AudioEntity> audios = AppContext.database.audioDao()
                .getByPlaylist(UserSession.Companion.getUserId(), item.getId());
        // The marker shows only for a non-empty list in which every audio with a source is cached.
        // A null or empty list hides it. A list whose audios all lack a source shows it.
        boolean cached = false;
        if (audios != null && !audios.isEmpty()) {
            cached = true;
            for (AudioEntity audio : audios) {
                // audios without a source are skipped
                if (!audio.source().isEmpty() && !AudioUtils.isCached(audio)) {
                    cached = false;
                    break;
                }
            }
        }
        holder.cached.setVisibility(cached ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());
        // When getOriginal() is null, the owner line is set to a fixed string resource and the
        // owner lookups are skipped.
        if (item.getOriginal() == null) holder.owner.setText(2132017560);
        else {
            // getQuantityString picks the plural form for the follower count and also formats the
            // count into that form.
            final String followers = context.getResources().getQuantityString(2131886082,
                    item.getFollowers(), item.getFollowers());
            String owner = "";
            // The first artist's name wins. Otherwise the sign of the owner id selects the table:
            // positive ids are users, and zero or negative ids are communities looked up by
            // absolute value, so -42 reads community 42.
            if (!item.getArtists().isEmpty())
                owner = ((ArtistEntity) item.getArtists().get(0)).getName();
            else {
                int ownerId = item.getOriginal().getOwnerId();
                if (ownerId > 0) {
                    UserEntity user = AppContext.database.userDao().getById(ownerId);
                    if (user != null) owner = user.toString();
                } else {
                    CommunityEntity community = AppContext.database.communityDao()
                            .getById(Math.abs(ownerId));
                    if (community != null) owner = community.toString();
                }
            }

            // If no owner is found, the empty string is still joined, so the line starts with the
            // bullet separator.
            holder.owner.setText(TextUtils.join(" \u2022 ", new Object[]{owner, followers}));
        }
        calendar.setTimeInMillis(item.getUpdateTime());
        holder.year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
        // The image request targets the thumb view through Coil's ImageViewTarget and uses the
        // playlist photo as its data. It sets the same placeholder drawable on two builder fields,
        // and the built request is then handed to loader.d.
        Drawable placeholder = ContextCompat.getDrawable(context, 2131231475);
        g_2 loader = g0_2.q(context);
        f.a_2 builder = new f.a_2(context);
        builder.d = new ImageViewTarget(holder.thumb);
        builder.M = null;
        builder.N = null;
        builder.O = 0;
        builder.c = item.getPhoto();
        builder.G = placeholder;
        builder.F = 0;
        builder.E = placeholder;
        builder.D = 0;
        builder.b();
        loader.d(builder.a());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        onBindViewHolder((ViewHolder) holder, pos);
    }

    public class ViewHolder extends ItemListAdapter.ItemViewHolder {

        @BindView
        ImageView thumb;

        @BindView
        TextView title;

        @BindView
        TextView owner;

        @BindView
        TextView year;

        @BindView
        ImageView cached;

        @BindView
        ImageView overflow;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            bindClickListener(v);
            // The overflow button gets the same click binding as the whole row. This depends on
            // ButterKnife.bind having already filled the overflow field.
            bindClickListener(overflow);
            // The rounded outline provider together with setClipToOutline clips the thumbnail to
            // the provider's shape.
            thumb.setOutlineProvider(new RoundedOutlineProvider());
            thumb.setClipToOutline(true);
        }
    }
}
