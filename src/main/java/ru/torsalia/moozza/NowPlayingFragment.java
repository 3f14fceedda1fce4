/*
 * Fills the player screen's title, owner, cover and like button from the song at the player's
 * current index in songs, and offers a sleep timer dialog. onCreateView binds the views, observes
 * any stored work id and binds to the player service through PlayerServiceConnection.
 * onDestroyView unbinds and removes this listener from player. On each tracks change, the current
 * song is shown again and the like button updated. A like adds the song to the user's library, or
 * deletes it, through AudioRepository. Library state is read from the local database by source URL
 * or by id.
 */
package ru.torsalia.moozza;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.AudioAddedCallback;
import callback.AudioRemovedCallback;
import callback.PlayerCallbacks;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yandex.metrica.YandexMetrica;

import common.BaseFragment;

import gestures.ArtworkSwipeCallback;

import java.util.List;
import java.util.UUID;

import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.data.AudioRepository;
import ru.torsalia.moozza.data.db.entity.AudioEntity;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.service.AudioPlayerService;

import storage.AppSettings;

import ui.PlayerServiceConnection;
import ui.SleepTimerListener;

import util.Network;

/**
 * Shows the player service's current track and listens to the player. Callbacks not handled here
 * are forwarded unchanged to the listener's defaults.
 */
public class NowPlayingFragment extends BaseFragment implements Player.Listener, View.OnClickListener {

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    /**
     * ButterKnife binds this in onCreateView, like the other annotated views below; they are null
     * before that.
     */
    @BindView(R.id.player)
    public PlayerView playerView;

    /**
     * Nothing happens when no work id is stored. A stored value that is not a valid UUID makes
     * UUID.fromString throw IllegalArgumentException.
     */
    public final void observeSongWork() {
        String workUUID = AppSettings.getWorkId();
        if(!TextUtils.isEmpty(workUUID)) {
            // looks up the work info of the stored work id and observes it
            UUID uuid = UUID.fromString(workUUID);
            // Because the observer is tied to the view's lifecycle owner, it stops when the view
            // is destroyed, and a recreated view registers a fresh one.
            WorkManager.getInstance(getActivity()).getWorkInfoByIdLiveData(uuid).observe(getViewLifecycleOwner(),
                    new PlayerCallbacks(this));
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onIsLoadingChanged(boolean value) {
        Player.Listener.super.onIsLoadingChanged(value);
    }

    @Override
    public void onRepeatModeChanged(int mode) {
        Player.Listener.super.onRepeatModeChanged(mode);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }
    @Override
    public void onLoadingChanged(boolean value) {
        Player.Listener.super.onLoadingChanged(value);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(value);
    }

    @BindView(R.id.song_player_background)
    public ImageView artwork;
    @BindView(R.id.song_player_title)
    public TextView title;
    @BindView(R.id.song_player_subtitle)
    public TextView subtitle;
    @BindView(R.id.song_player_add)
    public ImageButton add;
    @BindView(R.id.song_player_like)
    public ImageButton like;
    @BindView(R.id.song_player_timer)
    public ImageButton timer;

    /**
     * Together with serviceConnection, this flag decides whether onCreateView binds and whether
     * onDestroyView unbinds.
     */
    public boolean bound;
    public ServiceConnection serviceConnection;
    /**
     * Indexed by the player's current media item index in onTracksChanged and in the like handler,
     * so it needs an entry for every item the player holds.
     */
    public List<BaseSong> songs;
    public Player player;

    public static final int NO_FLAGS = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the container attaches the returned root.
        View root = inflater.inflate(R.layout.fragment_now_playing, container, false);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, root);
        // An analytics event is reported each time the view is created.
        YandexMetrica.reportEvent("Запуск плеера (activity)");
        playerView.showController();
        // The controller is shown at once and stays visible when the view is touched.
        playerView.setControllerHideOnTouch(false);
        // Only the timer gets its listener here; the like button gets or loses its listener in
        // updateLikeButton.
        timer.setOnClickListener(this);
        observeSongWork();
        // The service is bound only once. onDestroyView clears bound and the connection on unbind. With flags
        // 0 the service is not created by this call, so binding only connects to a service that is
        // already running.
        if (!bound || serviceConnection == null) {
            serviceConnection = new PlayerServiceConnection(this);
            getActivity().bindService(new Intent(getActivity(), AudioPlayerService.class), serviceConnection, NO_FLAGS);
        }
        ArtworkSwipeCallback callbacks = new ArtworkSwipeCallback(getActivity());
        OvershootInterpolator interpolator = new OvershootInterpolator();
        if (artwork == null) {
            throw new IllegalArgumentException("Target view must not be null");
        }
        // The artwork's touch handling comes from ArtworkSwipeCallback's zoom with an overshoot
        // interpolator.
        artwork.setOnTouchListener(callbacks.zoom(artwork, interpolator));
        return root;
    }

    @Override
    public void onPlayerStateChanged(boolean value, int reason) {
        Player.Listener.super.onPlayerStateChanged(value, reason);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
        Player.Listener.super.onShuffleModeEnabledChanged(value);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean value) {
        Player.Listener.super.onIsPlayingChanged(value);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean value, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(value, reason);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a connection that this fragment made is released. Clearing both fields lets the
        // next onCreateView bind again. player must be set by then, since removeListener is called
        // on it.
        if (bound && serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
            player.removeListener(this);
            bound = false;
            serviceConnection = null;
        }
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onMediaMetadataChanged(metadata);
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the timer button and, for non-local songs, from the like button.
        switch (v.getId()) {
            case R.id.song_player_timer:
                String titles[] = requireContext().getResources().getStringArray(R.array.sleep_timer_titles);
                // setItems reports the row of the picked title, and the listener gets this array,
                // so its entries line up with sleep_timer_titles by index.
                int minutes[] = new int[] {-1, 15, 30 , 60, 120};
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity()).setTitle("Таймер сна");
                builder.setItems(titles, new SleepTimerListener(this, minutes));
                builder.show();
                break;
            case R.id.song_player_like:
                // Without a network, the tap is ignored with no feedback.
                if (!Network.isAvailable()) return;
                // The player's current index selects the song. songs must follow the player's
                // order and hold AudioEntity items, or the cast fails.
                AudioEntity song = (AudioEntity) songs.get(player.getCurrentMediaItemIndex());
                // Liking toggles: a song already in the library is deleted, otherwise it is added.
                // friend_id is set to the current user in both cases. A delete removes the user's
                // own copy in the library, which an add made under a new id.
                if (isInLibrary(song)) {
                    song.friend_id = AppSettings.userId();
                    // The delete gets the stored library copy, not the played song, while the
                    // callback gets the played song.
                    AudioRepository.INSTANCE.delete(libraryCopy(song), new AudioRemovedCallback(this, song));
                } else {
                    song.friend_id = AppSettings.userId();
                    AudioRepository.INSTANCE.add(song, new AudioAddedCallback(this , song));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 600) if (grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Runs on every track change. An index past the end of songs throws
        // IndexOutOfBoundsException.
        BaseSong song = songs.get(player.getCurrentMediaItemIndex());
        bindSong(song);
        updateLikeButton(song);
    }

    /**
     * Makes two database lookups for the current user, one by source URL and one by id; a match on
     * either counts.
     */
    public final boolean isInLibrary(BaseSong song) {
        AudioEntity dbSong = AppDatabase.database().audios().byUrl(song.source(), AppSettings.userId());
        AudioEntity dbSongAlt = AppDatabase.database().audios().byId(song.id(), AppSettings.userId());
        return dbSong != null || dbSongAlt != null;
    }

    /** The stored audio that makes the song count as in the library. */
    public final AudioEntity libraryCopy(BaseSong song) {
        AudioEntity dbSong = AppDatabase.database().audios().byUrl(song.source(), AppSettings.userId());
        // A URL match wins over an id match. With neither, the result is null, a case the like
        // handler avoids by calling isInLibrary first.
        return dbSong != null ? dbSong : AppDatabase.database().audios().byId(song.id(), AppSettings.userId());
    }

    /**
     * Title and owner are always set. A cover of "no_img" shows the bundled no-cover image and
     * returns. A null or empty cover leaves the artwork as it was.
     */
    public final void bindSong(BaseSong song) {
        title.setText(song.title());
        subtitle.setText(song.owner());
        String cover = song.cover();
        if ("no_img".equals(cover)) {
            artwork.setImageResource(R.drawable.no_cover);
            return;
        }
        if (!TextUtils.isEmpty(cover)) {
            // ARGB_8888 keeps full color depth, and the current image stays as the placeholder
            // while the cover loads.
            RequestCreator request = Picasso.get().load(cover);
            request.config(Bitmap.Config.ARGB_8888);
            Drawable placeholder = artwork.getDrawable();
            request.placeholder(placeholder);
            request.into(artwork, new Callback() {
                // Once the first cover has loaded, coverMedium is loaded over it, with the image
                // just shown as placeholder, so the artwork does not go blank between the two
                // loads.
                public void onSuccess() {
                    RequestCreator fallback = Picasso.get().load(song.coverMedium());
                    fallback.config(Bitmap.Config.ARGB_8888);
                    Drawable current = artwork.getDrawable();
                    fallback.placeholder(current);
                    fallback.into(artwork, null);
                }

                // A failed first load starts no second request and shows no message.
                public void onError(Exception e) {
                }
            });
        }
    }

    public final void updateLikeButton(BaseSong song) {
        // A local song hides the like button and drops its listener. Other types get a listener
        // and an icon that shows library state.
        if (song.sourceType() == BaseSong.TYPE_LOCAL) {
            like.setVisibility(View.GONE);
            like.setOnClickListener(null);
        } else {
            like.setVisibility(View.VISIBLE);
            like.setOnClickListener(this);
            like.setImageResource(isInLibrary(song)
                    ? R.drawable.ic_favorite
                    : R.drawable.ic_favorite_border);
        }
    }

}
