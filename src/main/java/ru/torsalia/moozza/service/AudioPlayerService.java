/*
 * Runs music playback as an Android service around one ExoPlayer instance. Callers pass a song
 * list through startPlayback, which parks it in DataHolder under "songs" and starts the service.
 * onCreate builds the player, media session and notification. Each onStartCommand then either
 * toggles or seeks within the current list, or rebuilds the media items from a new one. Because
 * songs and mediaItems are built together index by index, a player item index also selects the
 * matching BaseSong. As the player listener, the service stores repeat and shuffle changes, skips
 * ahead on errors, and on track changes may start a cache download or a status broadcast.
 */
package ru.torsalia.moozza.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.AudioCache;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.squareup.picasso.Picasso;

import common.DataHolder;


import io.appmetrica.analytics.AppMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.HttpConfig;

import notification.PlayerNotificationListener;
import notification.TrackDescriptionAdapter;

import playback.BroadcastCallback;
import playback.CoverTarget;
import playback.PlayerAnalyticsListener;
import playback.PlayerBinder;
import playback.PlaylistNavigator;
import playback.PreferenceListener;
import playback.QueueCacheStateReceiver;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.R;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.api.vk.service.ApiService;
import ru.torsalia.moozza.data.db.entity.AudioEntity;

import storage.AppSettings;
import storage.AudioCaches;

public class AudioPlayerService extends Service implements Player.Listener {
    /**
     * Both constants are computed when the class loads, so AppContext.context must already be set
     * by then; the channel id is the package name with ".playback" appended.
     */
    public static final String packageName = AppContext.context.getPackageName();
    public static final String playbackChannelId = AppContext.context.getPackageName() + ".playback";

    public MediaSessionCompat mediaSession;
    public MediaSessionConnector mediaSessionConnector;
    public PlayerNotificationManager notificationManager;
    public Player currentPlayer;
    public ExoPlayer exoPlayer;

    public final PlayerBinder binder = new PlayerBinder(this);
    public AudioCache fileCache;
    /**
     * Index requested by the last start command, or the item chosen after an error; onStartCommand
     * also uses it to pick the song whose cover is loaded.
     */
    public int pendingPosition;
    /**
     * Index-aligned with mediaItems: item i was built from songs.get(i). currentSong relies on
     * this to map a player index back to a song.
     */
    public List<BaseSong> songs = new ArrayList<>();

    public final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public final PreferenceListener preferenceListener = new PreferenceListener(this);
    /**
     * Registered in onCreate for the local "new.cache-state" action and unregistered in onDestroy.
     */
    public final QueueCacheStateReceiver cacheStateReceiver = new QueueCacheStateReceiver(17, this);

    /**
     * The list goes through DataHolder rather than the intent extras, wrapped in a new ArrayList
     * so later changes to the caller's list do not alter what the service reads. onStartCommand
     * reads "position" and "shuffle" back from the intent.
     */
    public static void startPlayback(ContextWrapper from, List songs, int position, boolean shuffle) {
        Intent intent = new Intent(from, AudioPlayerService.class);
        intent.putExtra("position", position);
        intent.putExtra("shuffle", shuffle);
        DataHolder.put(new ArrayList<>(songs), "songs");
        if (Util.SDK_INT >= Build.VERSION_CODES.O) {
            from.startForegroundService(intent);
        } else from.startService(intent);
    }

    /**
     * Returns null in three cases: no player exists, the player reports index -1 (no current
     * item), or the index falls past the end of songs. For example, with 4 songs and index 4 the
     * result is null rather than an exception.
     */
    public final BaseSong currentSong() {
        if (currentPlayer == null) return null;
        int pos = currentPlayer.getCurrentMediaItemIndex();
        if (pos == -1) return null;
        if (pos >= songs.size()) return null;
        return songs.get(pos);
    }

    /**
     * Source choice, in order: for an AudioEntity, a non-empty file already in fileCache;
     * otherwise a file path for TYPE_LOCAL songs; otherwise the source parsed as a URI. A
     * zero-length cached file is passed over, so a partly created file does not shadow the network
     * source.
     */
    public final MediaItem buildMediaItem(BaseSong song) {
        String cover = song.cover();
        Uri uri = null;
        MediaMetadata.Builder metadata = new MediaMetadata.Builder();
        metadata.setTitle(song.title());
        metadata.setArtist(song.owner());
        if (cover != null)
            metadata.setArtworkUri(Uri.parse(cover));
        if (song instanceof AudioEntity) {
            Bundle extra = new Bundle();
            AudioEntity entity = (AudioEntity) song;
            // The entity is stored in the metadata extras so updateBroadcast can read it back from
            // the current MediaItem; songs that are not AudioEntity get no extras.
            extra.putParcelable("entity", entity);
            metadata.setExtras(extra);
            File file = fileCache.file(entity.cacheKey());
            if (file.exists() && file.length() > 0) {
                uri = Uri.fromFile(file);
            }
        }
        if (uri == null) {
            if (song.sourceType() == BaseSong.TYPE_LOCAL) uri = Uri.fromFile(new File(song.source()));
            else uri = Uri.parse(song.source());
        }
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(uri);
        builder.setTag(song);
        builder.setMediaMetadata(metadata.build());
        // A custom cache key makes CacheDataSource key cached bytes by the song rather than by the
        // URI. The same song reached through a different URL then reuses the same cache entry.
        builder.setCustomCacheKey(song.cacheKey());
        return builder.build();
    }

    /**
     * Returns at once if a player already exists, so repeated calls from onCreate and
     * onPlayerError build at most one player until releasePlayer clears currentPlayer.
     */
    public final void initPlayer() {
        if (currentPlayer != null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(playbackChannelId, name, NotificationManager.IMPORTANCE_LOW);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }
        // On Q and later, the service enters the foreground with a placeholder notification while
        // a song list is waiting. It uses id 101000, the same id given to
        // PlayerNotificationManager below, so the player notification later replaces this
        // placeholder instead of adding a second one.
        if (Util.SDK_INT >= Build.VERSION_CODES.Q) {
            List<BaseSong> songs = (List) DataHolder.data.get("songs");
            if (songs != null && songs.size() > 0) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, playbackChannelId);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setPriority(NotificationCompat.PRIORITY_MIN);
                builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
                builder.setOngoing(true);
                builder.setContentText("Музыка скоро начнется...");
                builder.setContentTitle(getString(R.string.app_name));
                Notification notification = builder.build();
                startForeground(101000, notification);
            }
        }
        fileCache = AppContext.getAudioCache();
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
        httpFactory.setUserAgent(HttpConfig.instance.userAgent());
        // Zero read and connect timeouts are passed to the HTTP source, where HttpURLConnection
        // treats zero as waiting without limit.
        httpFactory.setReadTimeoutMs(0);
        httpFactory.setConnectTimeoutMs(0);
        DefaultDataSource.Factory dataSource = new DefaultDataSource.Factory(AppContext.context, httpFactory);

        // Reads go first to the recent cache through a file source; misses go upstream to
        // DefaultDataSource, which covers files, content URIs and HTTP through httpFactory.
        // FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error fall back to the upstream source
        // instead of failing playback.
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
        cacheFactory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
        cacheFactory.setCache(AudioCaches.recentCache());
        cacheFactory.setUpstreamDataSourceFactory(dataSource);
        cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this, new DefaultRenderersFactory(this));
        builder.setUsePlatformDiagnostics(false);

        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(cacheFactory, new DefaultExtractorsFactory());

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        builder.setTrackSelector(trackSelector);
        builder.setMediaSourceFactory(sourceFactory);

        ExoPlayer newPlayer = builder.build();
        // Network wake mode holds CPU and Wi-Fi locks while playing streams. Becoming-noisy
        // handling pauses when audio output is unplugged. Passing true with the attributes lets
        // the player manage audio focus itself.
        newPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        newPlayer.setHandleAudioBecomingNoisy(true);
        newPlayer.setAudioAttributes(audioAttributes, true);
        newPlayer.addListener(this);

        // skip silence setting
        newPlayer.setSkipSilenceEnabled(AppSettings.getSkipSilence());

        // Offload scheduling comes from a stored setting, read once here; a later change takes
        // effect only after the player is rebuilt, unless preferenceListener applies it.
        newPlayer.experimentalSetOffloadSchedulingEnabled(AppSettings.getAudioOffload());

        PlayerAnalyticsListener analyticsListener = new PlayerAnalyticsListener();
        newPlayer.addAnalyticsListener(analyticsListener);
        exoPlayer = newPlayer;

        // The session must exist before the notification manager below, which takes its token, and
        // before the connector that binds it to the player.
        mediaSession = new MediaSessionCompat(this, packageName);
        mediaSession.setActive(true);

        TrackDescriptionAdapter descriptionAdapter = new TrackDescriptionAdapter(this);
        PlayerNotificationListener notificationListener = new PlayerNotificationListener(this);
        notificationManager = new PlayerNotificationManager.Builder(this, 101000, playbackChannelId)
                .setChannelNameResourceId(R.string.playback_channel)
                .setMediaDescriptionAdapter(descriptionAdapter)
                .setNotificationListener(notificationListener)
                .build();
        notificationManager.setSmallIcon(R.drawable.ic_notification);
        notificationManager.setUseFastForwardAction(false);
        notificationManager.setUseRewindAction(false);
        notificationManager.setUseNextActionInCompactView(true);
        notificationManager.setUsePreviousActionInCompactView(true);
        notificationManager.setMediaSessionToken(mediaSession.getSessionToken());
        notificationManager.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        mediaSessionConnector = new MediaSessionConnector(mediaSession);
        // PlaylistNavigator is given the service and the session, and handles queue navigation
        // through the connector.
        PlaylistNavigator navigator = new PlaylistNavigator(this, mediaSession);
        mediaSessionConnector.setQueueNavigator(navigator);

        ExoPlayer player = exoPlayer;
        // Hands the new player to the notification and the session. When a previous player is
        // present and has not ended, its index, position and play state carry over. If its index
        // differs from pendingPosition, pendingPosition wins and the position resets to unset.
        // Items are set only when mediaItems is non-empty.
        if (currentPlayer != player) {
            int oldIndex = -1;
            long oldPosition = C.TIME_UNSET;
            boolean playWhenReady = false;
            if (currentPlayer != null) {
                Player previousPlayer = currentPlayer;
                if (previousPlayer.getPlaybackState() != Player.STATE_ENDED) {
                    oldPosition = previousPlayer.getCurrentPosition();
                    playWhenReady = previousPlayer.getPlayWhenReady();
                    oldIndex = previousPlayer.getCurrentMediaItemIndex();
                    if (oldIndex != pendingPosition) {
                        oldIndex = pendingPosition;
                        oldPosition = C.TIME_UNSET;
                    }
                }
                previousPlayer.stop();
                currentPlayer.clearMediaItems();
            }
            currentPlayer = player;
            notificationManager.setPlayer(player);
            mediaSessionConnector.setPlayer(currentPlayer);
            if (!mediaItems.isEmpty()) setPlaylist(mediaItems, oldIndex, oldPosition, playWhenReady);
        }
    }

    /**
     * Also clears mediaItems, songs and the held "songs" entry, so the service holds no list after
     * this; notificationManager must already exist, since it is used without a null check.
     */
    public final void releasePlayer() {
        // The session is detached from the player and released before the player itself is torn
        // down, so no session command reaches a released player.
        if (mediaSession != null) {
            mediaSessionConnector.setPlayer(null);
            mediaSession.release();
            mediaSession = null;
            mediaSessionConnector = null;
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        currentPlayer = null;
        notificationManager.setPlayer(null);
        mediaItems.clear();
        songs = new ArrayList<>();
        // Without "songs", onStartCommand stops the service, so after a release nothing replays
        // until startPlayback stores a new list, which then rebuilds the media items.
        DataHolder.data.remove("songs");
    }

    /**
     * Replaces the whole playlist, starting at oldIndex and oldPosition. prepare is needed after
     * setMediaItems for the player to begin loading. playWhenReady decides whether it starts once
     * ready.
     */
    public final void setPlaylist(ArrayList items, int oldIndex, long oldPosition, boolean playWhenReady) {
        currentPlayer.setMediaItems(items, oldIndex, oldPosition);
        currentPlayer.setPlayWhenReady(playWhenReady);
        currentPlayer.prepare();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        initPlayer();
        // The receiver and the preference listener are registered after initPlayer, so their
        // callbacks find a player already built.
        LocalBroadcastManager.getInstance(AppContext.context).registerReceiver(cacheStateReceiver, new IntentFilter("ru.torsalia.moozza.new.cache-state"));
        AppContext.preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onDestroy() {
        // Releasing the player here also removes the held "songs" list, so a later start of a new
        // service instance does nothing until startPlayback stores a list again.
        super.onDestroy();
        releasePlayer();
        LocalBroadcastManager.getInstance(AppContext.context).unregisterReceiver(cacheStateReceiver);
        AppContext.preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent, no player or no held list, the service stops itself. START_NOT_STICKY
        // keeps the system from restarting it with a null intent.
        if (intent == null || currentPlayer == null || !DataHolder.data.containsKey("songs")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        pendingPosition = intent.getIntExtra("position", 0);
        // Compares lists by hashCode, which for a List is computed from its elements, so an equal
        // copy of the current list counts as the same list. Example: same list, player on index 3.
        // A position of 3 toggles play and pause; a position of 5 seeks to item 5 at its default
        // position and plays.
        if (songs.hashCode() == DataHolder.data.get("songs").hashCode()) {
            if (currentPlayer.getCurrentMediaItemIndex() == pendingPosition)
                currentPlayer.setPlayWhenReady(!currentPlayer.isPlaying());
            else {
                currentPlayer.seekTo(pendingPosition, C.TIME_UNSET);
                currentPlayer.setPlayWhenReady(true);
            }
        } else {
            // A different list replaces songs and rebuilds every media item in the same order,
            // then starts at pendingPosition from 0 ms and plays.
            songs = (List) DataHolder.data.get("songs");
            int songsSize = songs.size();
            mediaItems.clear();
            mediaItems.ensureCapacity(songsSize);
            for (int i = 0; i < songsSize; i++) {
                mediaItems.add(buildMediaItem(songs.get(i)));
            }
            setPlaylist(mediaItems, pendingPosition, 0, true);
        }

        // Shuffle is on if either the intent or the stored "shuffle_mode" asks for it.
        // onShuffleModeEnabledChanged writes the mode back to "shuffle_mode", so shuffle requested
        // once by the intent stays on for later starts.
        boolean shuffle = intent.getBooleanExtra("shuffle", false);
        boolean setting = AppSettings.getBoolean("shuffle_mode", false);
        int repeatMode = AppSettings.getPrefs().getInt("repeat_mode", 0);
        currentPlayer.setRepeatMode(repeatMode);
        currentPlayer.setShuffleModeEnabled(shuffle||setting);

        // Loads the cover of the requested song. A bitmap already in imageCache is handed to
        // CoverTarget directly; otherwise Picasso fetches it in ARGB_8888 into the same target.
        // Songs with an empty or null cover skip both paths.
        BaseSong song = songs.get(pendingPosition);
        String cover = song.cover();
        CoverTarget coverCallback = new CoverTarget(this, cover);
        if (!TextUtils.isEmpty(cover)) {
            Bitmap bitmap = AppContext.imageCache.get(cover);
            if (bitmap != null) coverCallback.onCoverLoaded(bitmap);
            else {
                Picasso.get().load(cover).config(Bitmap.Config.ARGB_8888).into(coverCallback);
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed; that restart has
        // no intent and stops at the first check above.
        return START_STICKY;
    }

    /**
     * Empty body, so changes in loading state cause no action here.
     */
    @Override
    public final void onIsLoadingChanged(boolean isLoading) {

    }

    /**
     * Logs the error, reports it to AppMetrica and shows a toast built from the message and the
     * code name. Then, if a next item exists, moves pendingPosition there and prepares it, so one
     * broken track does not halt the queue.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        error.printStackTrace();
        AppMetrica.reportError("onPlayerError", error);
        int errorCode = error.errorCode;
        String codeName = PlaybackException.getErrorCodeName(errorCode);
        String message = String.format("%s: %s", error.getMessage(), codeName);
        // behind live window: the player has to be recreated
        if(errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            releasePlayer();
            initPlayer();
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (currentPlayer.getNextMediaItemIndex() != -1) {
            pendingPosition = currentPlayer.getNextMediaItemIndex();
            currentPlayer.seekTo(pendingPosition, C.TIME_UNSET);
            currentPlayer.prepare();
        }
    }

    /**
     * Storing the mode lets the next onStartCommand restore it through setRepeatMode.
     */
    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        AppSettings.put(repeatMode, "repeat_mode");
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean isEnabled) {
        AppSettings.put(isEnabled, "shuffle_mode");
    }

    /**
     * Runs when the current track set changes, which happens after moving to a new item. The cast
     * assumes that a song reporting availableCache is an AudioEntity. With auto-cache on, the song
     * is queued for CacheDownloadService; with broadcast status on, only network songs update the
     * broadcast.
     */
    @Override
    public final void onTracksChanged(Tracks trackSelections) {
        int pos = currentPlayer.getCurrentMediaItemIndex();
        BaseSong song = currentSong();
        if (song == null) return;
        if(pos != -1 && AppSettings.getAutoCache() && song.availableCache()) {
            AudioEntity entity = (AudioEntity) song;
            CacheDownloadService.download(this, entity, false);
        }
        if(AppSettings.getBroadcastStatus() && song.sourceType() == BaseSong.TYPE_NETWORK) {
            updateBroadcast(true);
        }
    }

    /**
     * Does nothing without a user id (-1) or without a current item whose extras hold an "entity",
     * which only buildMediaItem adds for AudioEntity songs. With set true, it sends an id joined
     * from owner and audio id, e.g. owner 5 and id 12 give "5_12". With set false, it calls the
     * overload without an id.
     */
    public final void updateBroadcast(boolean set) {
        if(AppSettings.userId() == -1) return;
        if (currentPlayer != null) {
            if (currentPlayer.getCurrentMediaItem() != null) {
                Bundle extras = currentPlayer.getCurrentMediaItem().mediaMetadata.extras;
                if (extras == null)
                    return;
                AudioEntity entity = extras.getParcelable("entity");
                if (entity == null)
                    return;
                BroadcastCallback callback = new BroadcastCallback();
                if (set) {
                    ApiService.audios.setBroadcast(entity.getOwnerId() + "_" + entity.id(), callback);
                } else {
                    ApiService.audios.setBroadcast(callback);
                }
            }
        }
    }

    /**
     * Left empty, like the remaining listener callbacks below, so these player events cause no
     * action in the service.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public final void onCues(CueGroup cues) {

    }

    @Override
    public final void onCues(List cues) {

    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public final void onEvents(Player player, Player.Events events) {

    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public final void onMetadata(Metadata metadata) {

    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public final void onPositionDiscontinuity(int reason) {

    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public final void onRenderedFirstFrame() {

    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {

    }

    /**
     * Volume changes likewise get an empty body and are not stored.
     */
    @Override
    public final void onVolumeChanged(float volume) {

    }
}
