/*
 * Binds the list_item_audio layout to a holder of typed view references, so callers reach the
 * cover, buffering indicator, cache icons, duration, title and subtitle texts and the overflow
 * button without repeated lookups. Callers either call inflate, which creates a detached layout
 * and passes it to bind, or pass an existing root to bind directly. bind looks up each required
 * child in a fixed order and stops at the first one that is absent. It reports that id in the
 * exception, so a successful return means every looked-up view was present. All fields are final
 * and are set once in the constructor.
 */
package ru.torsalia.moozza.databinding;

import androidx.viewbinding.ViewBinding;
import ru.torsalia.moozza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the root plus twelve child references, one of them a nested OverflowBinding rather than a
 * raw view.
 */
public final class ListItemAudioBinding implements ViewBinding {
    /**
     * The view bind received, cast rather than looked up; getRoot returns it.
     */
    public final LinearLayout root;
    public final AppCompatImageView coverView;
    public final CircularProgressIndicator progressIndicator;
    public final AppCompatImageView cancelIcon;
    public final ImageView cachedIcon;
    public final TextView durationText;
    public final ImageView explicitIcon;
    public final ImageView lyricsIcon;
    public final TextView subtitleText;
    public final TextView titleText;
    public final LinearLayout infoLayout;
    public final Space spacer;
    /**
     * Nested binding whose root is the view found under R.id.overflow.
     */
    public final OverflowBinding overflow;

    /**
     * Stores the references as given, without checks; only bind guarantees that none of them is
     * null, so direct callers get no such guarantee.
     */
    public ListItemAudioBinding(LinearLayout root,
                                AppCompatImageView coverView,
                                CircularProgressIndicator progressIndicator,
                                AppCompatImageView cancelIcon,
                                ImageView cachedIcon,
                                TextView durationText,
                                ImageView explicitIcon,
                                ImageView lyricsIcon,
                                TextView subtitleText,
                                TextView titleText,
                                LinearLayout infoLayout,
                                Space spacer,
                                OverflowBinding overflow) {
        this.root = root;
        this.coverView = coverView;
        this.progressIndicator = progressIndicator;
        this.cancelIcon = cancelIcon;
        this.cachedIcon = cachedIcon;
        this.durationText = durationText;
        this.explicitIcon = explicitIcon;
        this.lyricsIcon = lyricsIcon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.spacer = spacer;
        this.overflow = overflow;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root has no parent and the
     * caller must add it to a hierarchy. The result goes through bind, so a missing child throws
     * here too.
     */
    public static ListItemAudioBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.list_item_audio, null, false));
    }

    /**
     * Each found view allows the next lookup, and the constructor is reached only when all
     * fourteen ids resolve, including the two that are checked but not stored.
     */
    public static ListItemAudioBinding bind(View rootView) {
        // Always holds the id of the most recent lookup, so after a failed check it names exactly
        // the missing view for the error message below.
        int id;
        View view = rootView;
        id = R.id.audio_album;
        // findChildViewById searches only below the root and returns null for a root that is not a
        // ViewGroup, so in that case audio_album is the id reported.
        AppCompatImageView coverView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (coverView != null) {
            id = R.id.audio_buffering;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
            if (progressIndicator != null) {
                id = R.id.audio_cache_cancel;
                AppCompatImageView cancelIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (cancelIcon != null) {
                    id = R.id.audio_cached_label;
                    ImageView cachedIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (cachedIcon != null) {
                        id = R.id.audio_duration;
                        TextView durationText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (durationText != null) {
                            id = R.id.audio_explicit;
                            ImageView explicitIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (explicitIcon != null) {
                                // Required view that is checked but not kept as a field
                                id = R.id.audio_hq_label;
                                if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                                    // Cast only after the first seven checks pass; a root that is
                                    // not a LinearLayout throws ClassCastException here instead of
                                    // the missing-view error.
                                    LinearLayout root = (LinearLayout) view;
                                    id = R.id.audio_lyrics_btn;
                                    ImageView lyricsIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (lyricsIcon != null) {
                                        id = R.id.audio_summary;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            id = R.id.audio_title;
                                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (titleText != null) {
                                                id = R.id.audio_title_container;
                                                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (infoLayout != null) {
                                                    id = R.id.end_padding;
                                                    Space spacer = (Space) ViewBindings.findChildViewById(view, id);
                                                    if (spacer != null) {
                                                        id = R.id.favorite_btn;
                                                        // Fetched as a plain View and handed to
                                                        // FavoriteBinding.bind; a null here skips that call
                                                        // and falls through to the error naming
                                                        // favorite_btn.
                                                        View favoriteView = ViewBindings.findChildViewById(view, id);
                                                        if (favoriteView != null) {
                                                            // The favorite include is bound but its binding is not kept
                                                            FavoriteBinding.bind(favoriteView);
                                                            id = R.id.overflow;
                                                            View overflow = ViewBindings.findChildViewById(view, id);
                                                            if (overflow != null) {
                                                                // OverflowBinding.bind casts this view to ImageView,
                                                                // so the overflow include must resolve to an
                                                                // ImageView or a ClassCastException escapes.
                                                                OverflowBinding overflowView = OverflowBinding.bind(overflow);
                                                                return new ListItemAudioBinding(root,
                                                                        coverView,
                                                                        progressIndicator,
                                                                        cancelIcon,
                                                                        cachedIcon,
                                                                        durationText,
                                                                        explicitIcon,
                                                                        lyricsIcon,
                                                                        subtitleText,
                                                                        titleText,
                                                                        infoLayout,
                                                                        spacer,
                                                                        overflowView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. Example: if audio_album and audio_buffering resolve but
        // audio_cache_cancel does not, id still holds audio_cache_cancel, so its full resource
        // name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same LinearLayout that bind received, which is the view to attach or hand to a
     * list adapter.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
