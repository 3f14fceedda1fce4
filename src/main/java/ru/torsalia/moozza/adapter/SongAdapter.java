/*
 * Binds a list of songs to rows for a RecyclerView-style list, with an optional header row at
 * position 0 that shows the track count and total length. Each song row shows title, owner and
 * duration, dims songs with no source, and shows a cache or buffering mark. It highlights the
 * current search query and colours the row background by selection or playback. Public fields such
 * as cachingKeys, playingId, showCancel, showOverflow and hasHeader are read on every bind, so
 * changing them takes effect at the next rebind. The static comparators are ready-made sort orders
 * for BaseSong lists.
 */
package ru.torsalia.moozza.adapter;

import util.AndroidUtils;
import utils.AudioUtils;
import utils.ClipOutlineProvider;
import utils.TimeUtils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import sorting.DateOrder;
import sorting.DefaultOrder;
import sorting.DurationOrder;

import butterknife.ButterKnife;

import ru.torsalia.moozza.R;

import androidx.core.content.ContextCompat;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import ru.torsalia.moozza.api.model.BaseSong;

import com.google.android.exoplayer2.util.Util;

public class SongAdapter extends ItemListAdapter<ItemListAdapter.ItemViewHolder, BaseSong> {
    public static final DefaultOrder      DEFAULT_ORDER  = new DefaultOrder();
    public static final Comparator<BaseSong> TITLE_ORDER    = Comparator.comparing(BaseSong::title);
    public static final Comparator<BaseSong> OWNER_ORDER    = Comparator.comparing(BaseSong::owner);
    public static final DurationOrder     DURATION_ORDER = new DurationOrder();
    public static final DateOrder         DATE_ORDER     = new DateOrder();

    /**
     * Cache keys of songs now being fetched; a listed song shows the buffering spinner instead of
     * the cached mark.
     */
    public final  HashSet<String> cachingKeys = new HashSet<>();
    public        boolean         showCancel  = false;
    public        boolean         showOverflow = true;
    public final int             subtitleColor;
    public final int             highlightColor;
    public final int selectableBackground;
    /**
     * Compared with BaseSong.id() to tint the playing row; -1 marks no track as playing.
     */
    public int      playingId = -1;
    public int             selectedId = -1;
    public boolean         hasHeader  = true;

    public SongAdapter(Context context, List<? extends BaseSong> objects) {
        super(context, objects);

        subtitleColor = AndroidUtils.resolveColor(context, android.R.attr.textColorSecondary);
        highlightColor = ContextCompat.getColor(context, R.color.song_highlight);

        //styled selectableBackground
        TypedValue resolvedAttr = new TypedValue();
        // Passing true resolves attribute references, so resourceId holds a drawable that
        // setBackgroundResource can use directly.
        context.getTheme()
                .resolveAttribute(R.attr.selectableItemBackground, resolvedAttr, true);
        selectableBackground = resolvedAttr.resourceId;
    }

    /**
     * Only the combined text is lowercased, so a query with capitals never matches; callers must
     * pass it already lowercased.
     */
    public static boolean matchesQuery(String query, BaseSong audio) {
        return (audio.owner() + " " + audio.title()).toLowerCase().contains(query);
    }

    @Override
    public final int getHeaderCount() {
        // Header and song rows share one position range, so this count decides whether position 0
        // is the header.
        return hasHeader ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            //header bind: track count and total duration
            int trackCount = items.size();
            // Sums durations in seconds, for example 180, 240 and 95 give 515. The result goes to
            // TimeUtils.formatDuration for the header subtitle.
            int totalSeconds = 0;
            for (int j = 0; j < items.size(); j++) {
                totalSeconds += items.get(j).duration();
            }
            final String totalLen = TimeUtils.formatDuration(totalSeconds);
            // The format string takes two arguments: the pluralised song count and the formatted
            // total length.
            final String subtitle = context.getString(2132017203,
                    context.getResources().getQuantityString(R.plurals.songs_count,
                            trackCount,
                            trackCount
                    ),
                    totalLen
            );

            ((HeaderViewHolder) holder).headerCount.setText(subtitle);
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;

        BaseSong audio = getItem(position);

        viewHolder.title.setText(audio.title());
        viewHolder.summary.setText(audio.owner());

        // Durations are whole seconds and the formatter expects milliseconds, hence the
        // multiplication by 1000. Zero or negative durations show a fixed 00:00.
        if (audio.duration() > 0) {
            viewHolder.duration.setText(Util.getStringForTime(TimeUtils.formatBuilder, TimeUtils.formatter,
                            audio.duration() * 1000L));
        } else {
            viewHolder.duration.setText("00:00");
        }

        // The subtitle is appended to the title and coloured from its last occurrence to the end.
        // For example, title "Song" and subtitle "Live" give "Song Live", with the span from 5 to
        // 9.
        if (!TextUtils.isEmpty(audio.subtitle())) {
            String string = String.format("%s %s", audio.title(), audio.subtitle());
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new ForegroundColorSpan(subtitleColor),
                                    string.lastIndexOf(audio.subtitle()), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.title.setText(spannableString);
        }

        // The overflow button and the end padding are always shown one at a time, so the row's end
        // spacing stays the same either way.
        viewHolder.overflow.setVisibility(showOverflow ? View.VISIBLE : View.GONE);
        viewHolder.endPadding.setVisibility(showOverflow ? View.GONE : View.VISIBLE);

        //if show cancel button
        viewHolder.cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        // Holders are reused, so both marks are hidden first and shown again only by the cache
        // check below.
        viewHolder.cached.setVisibility(View.GONE);
        viewHolder.buffering.setVisibility(View.GONE);

        //disabled
        if (TextUtils.isEmpty(audio.source())) {
            viewHolder.titlesContainer.setAlpha(.45f);
            viewHolder.explicit.setAlpha(.45f);
            viewHolder.lyrics.setAlpha(.45f);
            viewHolder.album.setImageAlpha(114);

            viewHolder.duration.setAlpha(.45f);
        } else {
            viewHolder.titlesContainer.setAlpha(1f);
            viewHolder.explicit.setAlpha(1f);
            viewHolder.lyrics.setAlpha(1f);
            viewHolder.album.setImageAlpha(255);

            viewHolder.duration.setAlpha(1f);
        }

        //if show cache label
        if (audio.availableCache()) {
            // A song being cached shows the spinner; otherwise the cached mark appears only if the
            // file is already cached.
            if (cachingKeys.contains(audio.cacheKey()))
                viewHolder.buffering.setVisibility(View.VISIBLE);
            else
                viewHolder.cached.setVisibility(AudioUtils.isCached(audio) ? View.VISIBLE : View.GONE);
        }
        //if search
        if (!TextUtils.isEmpty(query)) {
            // The title is tried first; the owner line is highlighted only when highlightQuery
            // returns null for the title.
            if (matchesQuery(query, audio)) {
                CharSequence search = viewHolder.title.getText();
                SpannableString spannable = highlightQuery(query, search, highlightColor);
                if (spannable != null) {
                    viewHolder.title.setText(spannable);
                } else {
                    search = viewHolder.summary.getText();
                    spannable = highlightQuery(query, search, highlightColor);
                    if (spannable != null)
                        viewHolder.summary.setText(spannable);
                }
            }
        }

        // Selection is tracked by item id, not position, so it follows the song when the list is
        // reordered or filtered.
        boolean isSelected = selectedIds.contains(getItemId(position));
        boolean isPlaying = audio.id() == playingId;

        //if selected - highlight, else if playing track - set color
        int background = isSelected ? R.color.song_highlight
                : isPlaying ? R.color.song_playing_background : selectableBackground;

        viewHolder.itemView.setBackgroundResource(background);
    }

    @Override
    public final long getItemId(int position) {
        // The song's int id becomes the stable item id that selectedIds is checked against.
        return getItem(position).id();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType
    ) {
        // View type 1 inflates a song row and 0 the header. Any other value throws a
        // NullPointerException with the message below.
        switch (viewType) {
            case 1: {
                final View view = inflater.inflate(R.layout.list_item_song, parent, false);
                return new ViewHolder(view);
            }
            case 0: {
                final View view = LayoutInflater.from(context).inflate(R.layout.list_item_song_header, parent, false);
                return new HeaderViewHolder(view);
            }
            default:
                throw new NullPointerException("ViewHolder can't be null, wrong viewType?");
        }
    }

    /**
     * Position is ignored; matching uses only the song's owner and title text.
     */
    @Override
    public final boolean matches(int position, Object object, String query) {
        // The object is cast to BaseSong, so anything else throws ClassCastException.
        return matchesQuery(query, (BaseSong) object);
    }

    /**
     * Holder for the header row; shuffle and sort taps go through bindClick, and the holder is
     * stored as the view's tag.
     */
    public class HeaderViewHolder extends ItemViewHolder {
        public TextView headerCount;
        ImageView headerShuffle;
        ImageView headerSort;

        public HeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            convertView.setTag(this);

            bindClick(headerShuffle);
            bindClick(headerSort);
        }
    }

    public class ViewHolder extends ItemViewHolder {
        LinearLayout titlesContainer;
        TextView     title;
        TextView     summary;
        TextView     duration;
        ImageView    lyrics;
        ImageView album;
        ImageView    explicit;
        ImageView    cached;
        ProgressBar buffering;
        ImageView    cancel;
        ImageView    hq;
        ImageView    overflow;
        ImageView    favorite;
                View endPadding;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);

            // The whole row, the overflow icon and the cancel icon are clickable; the other icons
            // are not wired here.
            bindClick(convertView);
            bindClick(overflow);
            bindClick(cancel);

            // Clips the album art to the outline set by ClipOutlineProvider.
            album.setOutlineProvider(new ClipOutlineProvider());
            album.setClipToOutline(true);
        }
    }
}
