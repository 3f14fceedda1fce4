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
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Surface;
import android.widget.Toast;

import androidx.appcompat.app.i0_2;
import androidx.appcompat.widget.z3_2;

import audio.FileCache;
import audio.Song;

import c6.x_2;

import c8.d_2;

import com.google.android.exoplayer2.metadata.Metadata;

import common.DataHolder;
import common.Settings;

import d8.l_2;

import download.CacheDownloadLauncher;

import e0.n0_2;

import eb.a_2;

import io.appmetrica.analytics.AppMetrica;

import j$.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import k1.v_2;

import n9.q_2;

import network.HttpConfig;

import nh.j_2;

import notification.TrackDescriptionAdapter;

import o9.r_2;

import p9.u_2;
import p9.w_2;
import p9.z_2;

import playback.BroadcastCallback;
import playback.CoverTarget;
import playback.PlayerAnalyticsListener;
import playback.PlayerBinder;
import playback.PlaylistNavigator;
import playback.PreferenceListener;

import q9.f_2;

import r9.d0_2;
import r9.e0_2;
import r9.p_2;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.vk.service.ApiService;
import ru.torsalia.moozza.data.db.entity.AudioEntity;

import sd.a0_2;
import sd.g0_2;

import storage.AudioCaches;

import v7.a3_2;
import v7.b2_2;
import v7.c2_2;
import v7.d2_2;
import v7.f2_2;
import v7.g2_2;
import v7.h0_2;
import v7.h2_2;
import v7.i2_2;
import v7.j1_2;
import v7.j2_2;
import v7.k1_2;
import v7.l1_2;
import v7.o0_2;
import v7.o_2;
import v7.w0_2;
import v7.y2_2;
import v7.y_2;

import x7.e_2;

import y8.m_2;

/**
 * Foreground media service that owns the player, media session and playback notification, and
 * receives its own player's events through the listener registered in initPlayer.
 */
public class AudioPlayerService extends Service implements h2_2 {
    public static final String packageName = AppContext.context.getPackageName();
    public static final String playbackChannelId = AppContext.context.getPackageName() + ".playback";

    public x_2 mediaSession;
    public d_2 mediaSessionConnector;
    public r_2 notificationManager;
    public j2_2 currentPlayer;
    public h0_2 exoPlayer;

    public final PlayerBinder binder = new PlayerBinder(this);
    public FileCache fileCache;
    public int pendingPosition;
    public List<Song> songs = new ArrayList<>();

    public final ArrayList<j1_2> mediaItems = new ArrayList<>();
    public final PreferenceListener preferenceListener = new PreferenceListener(this);
    public final i0_2 cacheStateReceiver = new i0_2(17, this);

    public static void startPlayback(ContextWrapper from, List songs, int position, boolean shuffle) {
        Intent intent = new Intent(from, AudioPlayerService.class);
        intent.putExtra("position", position);
        intent.putExtra("shuffle", shuffle);
        // The songs go through DataHolder rather than the Intent; copying them means later changes
        // to the caller's list do not reach the service, and onStartCommand stops the service if
        // the key is missing.
        DataHolder.put(new ArrayList<>(songs), "songs");
        if (r9.i0_2.a >= 26) {
            // A foreground start obliges the service to call startForeground soon; initPlayer
            // posts an early notification when songs are already waiting.
            from.startForegroundService(intent);
        } else from.startService(intent);
    }

    /**
     * Returns null with no player, when the player reports index -1, or when its index is past the
     * end of songs.
     */
    public final Song currentSong() {
        if (currentPlayer == null) return null;
        int pos = ((h0_2) currentPlayer).B();
        if (pos == -1) return null;
        if (pos >= songs.size()) return null;
        return songs.get(pos);
    }

    public final j1_2 buildMediaItem(Song song) {
        String cover = song.cover(1);
        Uri uri = null;
        k1_2 metadata = new k1_2();
        metadata.a = song.title();
        metadata.b = song.owner();
        if (cover != null)
            metadata.l = Uri.parse(cover);
        if (song instanceof AudioEntity) {
            Bundle extra = new Bundle();
            AudioEntity entity = (AudioEntity) song;
            // The entity stored under "entity" is what updateBroadcast reads back; songs that are
            // not AudioEntity carry no extras.
            extra.putParcelable("entity", entity);
            metadata.G = extra;
            // Dereferences fileCache, so initPlayer must have run before any AudioEntity is turned
            // into a media item.
            File file = fileCache.file(entity.cacheKey(), "mp3");
            // A zero-length file counts as not cached, so the item falls back to the song's own
            // source.
            if (file.exists() && file.length() > 0) {
                uri = Uri.fromFile(file);
            }
        }
        if (uri == null) {
            // sourceType 0 means source() is a local file path; any other type is parsed as a URI.
            if (song.sourceType() == 0) uri = Uri.fromFile(new File(song.source()));
            else uri = Uri.parse(song.source());
        }
        w0_2 builder = new w0_2(0);
        builder.e = uri;
        builder.k = song;
        builder.l = metadata.a();
        builder.d = song.cacheKey();
        return builder.a();
    }

    public final void initPlayer() {
        // Makes initPlayer a no-op while a player exists; onPlayerError calls releasePlayer first
        // so this check lets a new one be built.
        if (currentPlayer != null)
            return;

        if (Build.VERSION.SDK_INT >= 26) {
            v_2.n();
            String name = getString(2132017206);
            NotificationChannel channel = a_2.c(playbackChannelId, name);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }
        if (r9.i0_2.a >= 29) {
            List<Song> songs = (List) DataHolder.data.get("songs");
            if (songs != null && songs.size() > 0) {
                g3.x_2 builder = new g3.x_2(this, playbackChannelId);
                builder.B.icon = 2131231358;
                builder.i = -2;
                builder.u = "service";
                builder.c(2, true);
                builder.f = g3.x_2.b("Музыка скоро начнется...");
                builder.e = g3.x_2.b(getString(2132017206));
                Notification notification = builder.a();
                // Uses the same id, 101000, as the media notification built below, so that
                // notification takes over this placeholder instead of adding a second one.
                startForeground(101000, notification);
            }
        }
        fileCache = AppContext.fileCache;
        w_2 httpFactory = new w_2();
        httpFactory.b = HttpConfig.instance.userAgent();
        httpFactory.d = 0;
        httpFactory.c = 0;
        u_2 dataSource = new u_2(AppContext.context, httpFactory);

        f_2 cacheFactory = new f_2();
        cacheFactory.b = new z_2();
        q9.u_2 cache;
        // Locked on AudioCaches.class so concurrent callers share one recentCache; the directory
        // is per user id, fixed when the cache is first created.
        synchronized (AudioCaches.class) {
            if (AudioCaches.recentCache == null) {
                File cacheDir = new File(new File(AppContext.context.getExternalCacheDir(),
                        "user_" + Settings.INSTANCE.userId()), "recent-audio-cache");
                q9.r_2 evictor = new q9.r_2();
                AudioCaches.recentCache = new q9.u_2(cacheDir, evictor, AudioCaches.databaseProvider());
            }
            cache = AudioCaches.recentCache;
        }
        cacheFactory.a = cache;
        cacheFactory.c = dataSource;
        cacheFactory.d = 2;

        e_2 audioAttributes = new e_2(2, 0, 1, 1, 0);

        v7.u_2 builder = new v7.u_2(this, new o_2(this));
        b8.b_2.j(!builder.t);
        builder.s = false;

        m_2 sourceFactory = new m_2(cacheFactory, new l_2());

        q_2 renderers = new q_2(this);
        b8.b_2.j(!builder.t);
        builder.e = new v7.r_2(0, renderers);
        b8.b_2.j(!builder.t);
        builder.d = new v7.r_2(1, sourceFactory);
        b8.b_2.j(!builder.t);
        builder.t = true;

        h0_2 newPlayer = new h0_2(builder);
        newPlayer.j0();
        z3_2 wifiLock = newPlayer.C;
        newPlayer.B.e(true);
        wifiLock.e(true);

        newPlayer.j0();
        if (!newPlayer.e0) {
            newPlayer.z.p(true);
        }
        newPlayer.j0();
        if (!newPlayer.e0) {
            boolean needSetAudioAttributes = !r9.i0_2.a(newPlayer.Y, audioAttributes);
            a3.e_2 listenerSet = newPlayer.l;
            if (needSetAudioAttributes) {
                newPlayer.Y = audioAttributes;
                newPlayer.V(1, 3, audioAttributes);
                listenerSet.j(20, new e.b_2(11, audioAttributes));
            }
            v7.d_2 audioFocusManager = newPlayer.A;
            audioFocusManager.c(audioAttributes);
            newPlayer.h.b(audioAttributes);
            boolean playWhenReady = newPlayer.J();
            int playerCommand = audioFocusManager.e(newPlayer.K(), playWhenReady);
            newPlayer.g0(playerCommand, (!playWhenReady || playerCommand == 1) ? 1 : 2, playWhenReady);
            listenerSet.g();
        }
        newPlayer.l.a(this);

        // skip silence setting
        Settings settings = Settings.INSTANCE;
        j_2[] properties = Settings.$$delegatedProperties;
        // The index into $$delegatedProperties must match the declaration order in Settings: 13
        // here, 8 for audioOffload, 3 for autoCache, 21 for broadcastStatus; reordering Settings
        // breaks all four.
        boolean skipSilence = (Boolean) Settings.skipSilence$delegate.a(settings, properties[13]);
        newPlayer.j0();
        if (newPlayer.a0 != skipSilence) {
            newPlayer.a0 = skipSilence;
            newPlayer.V(1, 9, skipSilence);
            newPlayer.l.l(23, new y_2(skipSilence, 0));
        }

        int audioOffload = ((Boolean) Settings.audioOffload$delegate.a(settings, properties[8])).booleanValue() ? 1 : 0;
        newPlayer.j0();
        e0_2 internalHandler = newPlayer.k.i;
        d0_2 message = e0_2.b();
        // Message arguments are ints, so the boolean setting is passed as 1 or 0.
        message.a = internalHandler.a.obtainMessage(24, audioOffload, 0);
        message.b();
        for (v7.e0_2 listener : (CopyOnWriteArraySet<v7.e0_2>) newPlayer.m) {
            listener.getClass();
        }

        PlayerAnalyticsListener analyticsListener = new PlayerAnalyticsListener();
        w7.m_2 analyticsCollector = (w7.m_2) newPlayer.r;
        analyticsCollector.g.a(analyticsListener);
        exoPlayer = newPlayer;

        mediaSession = new x_2(this, packageName);
        mediaSession.V(true);

        TrackDescriptionAdapter descriptionAdapter = new TrackDescriptionAdapter(this);
        androidx.fragment.app.x_2 notificationListener = new androidx.fragment.app.x_2(this);
        if (r9.i0_2.a >= 26) {
            NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            v_2.n();
            systemService.createNotificationChannel(v_2.c(playbackChannelId, getString(2132017752), 2));
        }
        notificationManager = new r_2(this, playbackChannelId, 101000,
                descriptionAdapter, notificationListener,
                2131231019,
                2131231016,
                2131231015,
                2131231020, 2131231018,
                2131231013, 2131231017, 2131231014);
        if (notificationManager.D != 2131231358) {
            notificationManager.D = 2131231358;
            notificationManager.b();
        }
        if (notificationManager.z) {
            notificationManager.z = false;
            notificationManager.b();
        }
        if (notificationManager.y) {
            notificationManager.y = false;
            notificationManager.b();
        }
        if (!notificationManager.x) {
            notificationManager.x = true;
            notificationManager.b();
        }
        if (!notificationManager.w) {
            notificationManager.w = true;
            notificationManager.b();
        }
        MediaSessionCompat$Token token = mediaSession.A();
        if (!r9.i0_2.a(notificationManager.t, token)) {
            notificationManager.t = token;
            notificationManager.b();
        }
        if (notificationManager.F != 1) {
            notificationManager.F = 1;
            notificationManager.b();
        }

        mediaSessionConnector = new d_2(mediaSession);
        PlaylistNavigator navigator = new PlaylistNavigator(this, mediaSession);
        c8.e_2 oldNavigator = mediaSessionConnector.j;
        // Keeps at most one navigator in the command receivers: the previous one is removed before
        // the new one is added, and no duplicate is added.
        if (oldNavigator != navigator) {
            ArrayList commandReceivers = mediaSessionConnector.d;
            if (oldNavigator != null) {
                commandReceivers.remove(oldNavigator);
            }
            mediaSessionConnector.j = navigator;
            if (!commandReceivers.contains(navigator)) {
                commandReceivers.add(navigator);
            }
        }

        h0_2 player = exoPlayer;
        if (currentPlayer != player) {
            int oldIndex = -1;
            // Long.MIN_VALUE + 1, passed as the position meaning none given, so playback starts at
            // the item's default position.
            long oldPosition = -9223372036854775807L;
            boolean playWhenReady = false;
            if (currentPlayer != null) {
                h0_2 previousPlayer = (h0_2) currentPlayer;
                if (previousPlayer.K() != 4) {
                    oldPosition = previousPlayer.D();
                    playWhenReady = previousPlayer.J();
                    oldIndex = previousPlayer.B();
                    // If the player moved away from the requested index, the requested one wins
                    // and its old position is dropped.
                    if (oldIndex != pendingPosition) {
                        oldIndex = pendingPosition;
                        oldPosition = -9223372036854775807L;
                    }
                }
                previousPlayer.d0();
                ((v7.e_2) currentPlayer).a();
            }
            currentPlayer = player;
            notificationManager.c(player);
            mediaSessionConnector.e(currentPlayer);
            // The playlist is rebuilt only when media items survived; releasePlayer clears them,
            // so after a release the new player starts empty until the next start command.
            if (!mediaItems.isEmpty()) setPlaylist(mediaItems, oldIndex, oldPosition, playWhenReady);
        }
    }

    public final void releasePlayer() {
        // The session is released and detached from the player before the player itself is torn
        // down, so no session command reaches a released player.
        if (mediaSession != null) {
            mediaSession.U();
            mediaSessionConnector.e(null);
            mediaSession = null;
            mediaSessionConnector = null;
        }
        if (exoPlayer != null) {
            HashSet registeredModules = o0_2.a;
            String registeredModulesString;
            synchronized (o0_2.class) {
                registeredModulesString = o0_2.b;
            }
            p_2.e("ExoPlayerImpl", "Release " + Integer.toHexString(System.identityHashCode(exoPlayer)) + " [ExoPlayerLib/2.19.1] [" + r9.i0_2.e + "] [" + registeredModulesString + "]");
            exoPlayer.j0();
            if (r9.i0_2.a < 21 && exoPlayer.O != null) {
                exoPlayer.O.release();
                exoPlayer.O = null;
            }
            exoPlayer.z.p(false);
            exoPlayer.B.f(false);
            exoPlayer.C.f(false);
            v7.d_2 audioFocusManager = exoPlayer.A;
            audioFocusManager.c = null;
            audioFocusManager.a();
            if (!exoPlayer.k.y()) {
                exoPlayer.l.l(10, new n0_2(27));
            }
            exoPlayer.l.k();
            exoPlayer.i.a.removeCallbacksAndMessages(null);
            p9.e_2 bandwidthMeter = exoPlayer.t;
            w7.a_2 analyticsCollector = exoPlayer.r;
            ((p9.t_2) bandwidthMeter).b.C(analyticsCollector);
            c2_2 playbackInfo = exoPlayer.h0;
            if (playbackInfo.o) {
                exoPlayer.h0 = playbackInfo.a();
            }
            exoPlayer.h0 = exoPlayer.h0.g(1);
            exoPlayer.h0 = exoPlayer.h0.b(exoPlayer.h0.b);
            exoPlayer.h0.p = exoPlayer.h0.r;
            exoPlayer.h0.q = 0;
            w7.m_2 analyticsCollector2 = (w7.m_2) exoPlayer.r;
            e0_2 handler = analyticsCollector2.i;
            b8.b_2.k(handler);
            handler.c(new d.l_2(19, analyticsCollector2));
            exoPlayer.h.a();
            exoPlayer.U();
            Surface surface = exoPlayer.Q;
            if (surface != null) {
                surface.release();
                exoPlayer.Q = null;
            }
            exoPlayer.b0 = d9.d_2.d;
            // Set once released; the guards on e0 in initPlayer skip their setup when it is true.
            exoPlayer.e0 = true;
            exoPlayer = null;
        }
        currentPlayer = null;
        // notificationManager is dereferenced without a check, so releasePlayer must only run
        // after initPlayer.
        notificationManager.c(null);
        mediaItems.clear();
        // Without "songs", onStartCommand stops the service, so after a release nothing replays
        // until startPlayback stores a new list.
        DataHolder.data.remove("songs");
    }

    public final void setPlaylist(ArrayList items, int oldIndex, long oldPosition, boolean playWhenReady) {
        // Requires currentPlayer to be set; oldIndex -1 leaves the choice of start item to the
        // player.
        h0_2 player = (h0_2) currentPlayer;
        player.j0();
        ArrayList sources = player.u(items);
        player.j0();
        player.W(sources, oldIndex, oldPosition, false);
        ((h0_2) currentPlayer).Y(playWhenReady);
        ((h0_2) currentPlayer).Q();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The player is built before any start command arrives; onStartCommand stops the service
        // when currentPlayer is still null.
        initPlayer();
        l4.b_2.a(AppContext.context).b(cacheStateReceiver, new IntentFilter("ru.torsalia.moozza.new.cache-state"));
        AppContext.preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and preference listener registered in onCreate so neither
        // outlives the service.
        releasePlayer();
        l4.b_2.a(AppContext.context).c(cacheStateReceiver);
        AppContext.preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Objects.toString(intent);
        // A null intent or no pending songs stops the service and asks the system not to restart
        // it.
        if (intent == null || currentPlayer == null || !DataHolder.data.containsKey("songs")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        pendingPosition = intent.getIntExtra("position", 0);
        // Equal hashCodes count as the same playlist: a matching index toggles play/pause, any
        // other index seeks there and plays; only a different list rebuilds every media item.
        if (songs.hashCode() == DataHolder.data.get("songs").hashCode()) {
            if (((h0_2) currentPlayer).B() == pendingPosition)
                ((h0_2) currentPlayer).Y(!((v7.e_2) currentPlayer).i());
            else {
                ((v7.e_2) currentPlayer).l(pendingPosition, -9223372036854775807L, false);
                ((h0_2) currentPlayer).Y(true);
            }
        } else {
            songs = (List) DataHolder.data.get("songs");
            int songsSize = songs.size();
            {
                mediaItems.clear();
                mediaItems.ensureCapacity(songsSize);
                for (int i = 0; i < songsSize; i++) {
                    mediaItems.add(buildMediaItem(songs.get(i)));
                }
                // Starts at the requested index from position 0 and plays immediately.
                setPlaylist(mediaItems, pendingPosition, 0, true);
            }
        }

        boolean shuffle = intent.getBooleanExtra("shuffle", false);
        // The intent flag is ORed with the saved mode, so once shuffle is saved as true an intent
        // with shuffle false does not turn it off.
        boolean setting = Settings.getBoolean("shuffle_mode", false);
        // Repeat mode comes from the value onRepeatModeChanged saved, so it carries over between
        // start commands.
        int repeatMode = Settings.preferences.getInt("repeat_mode", 0);
        ((h0_2) currentPlayer).Z(repeatMode);
        ((h0_2) currentPlayer).a0(shuffle||setting);

        // pendingPosition must be a valid index into songs here.
        Song song = songs.get(pendingPosition);
        String cover = song.cover(1);
        CoverTarget coverCallback = new CoverTarget(this, cover);
        // isEmpty also rejects null, so no lookup runs without a cover URL.
        if (!TextUtils.isEmpty(cover)) {
            // the cover may already sit in the in-memory image cache
            Bitmap bitmap = null;
            if (cover != null) {
                // The in-memory image cache is checked first so a cached cover reaches the
                // notification without a request.
                sd.l_2 cached = (sd.l_2) ((LruCache) AppContext.imageCache.c).get(cover);
                if (cached != null) bitmap = cached.a;
            }
            if (bitmap != null) coverCallback.onCoverLoaded(bitmap);
            else {
                a0_2 request = sd.u_2.d().e(cover);
                request.a(Bitmap.Config.ARGB_8888);
                long started = System.nanoTime();
                g0_2.a();
                sd.y_2 requestData = request.b;
                boolean hasImage = requestData.a != null || requestData.b != 0;
                sd.u_2 picasso = request.a;
                if (!hasImage) {
                    picasso.a(coverCallback);
                } else {
                    sd.z_2 created = request.b(started);
                    String requestKey = g0_2.c(created);
                    Bitmap memoryBitmap = picasso.f(requestKey);
                    if (memoryBitmap != null) {
                        picasso.a(coverCallback);
                        coverCallback.onCoverLoaded(memoryBitmap);
                    } else {
                        picasso.c(new sd.e0_2(request.a, coverCallback, created, requestKey));
                    }
                }
            }
        }
        // A sticky restart comes back with a null intent, which the first check answers by
        // stopping.
        return START_STICKY;
    }

    /**
     * Callbacks with empty bodies have no effect; only onPlayerError, onRepeatModeChanged,
     * onShuffleModeEnabledChanged and onTracksChanged act on events.
     */
    @Override
    public final void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onPlayerError(b2_2 error) {
        error.printStackTrace();
        AppMetrica.reportError("onPlayerError", error);
        int errorCode = error.b;
        String codeName;
        switch (errorCode) {
            case 1000: codeName = "ERROR_CODE_UNSPECIFIED"; break;
            case 1001: codeName = "ERROR_CODE_REMOTE_ERROR"; break;
            case 1002: codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW"; break;
            case 1003: codeName = "ERROR_CODE_TIMEOUT"; break;
            case 1004: codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK"; break;
            case 2000: codeName = "ERROR_CODE_IO_UNSPECIFIED"; break;
            case 2001: codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"; break;
            case 2002: codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"; break;
            case 2003: codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"; break;
            case 2004: codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS"; break;
            case 2005: codeName = "ERROR_CODE_IO_FILE_NOT_FOUND"; break;
            case 2006: codeName = "ERROR_CODE_IO_NO_PERMISSION"; break;
            case 2007: codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"; break;
            case 2008: codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"; break;
            case 3001: codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED"; break;
            case 3002: codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED"; break;
            case 3003: codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"; break;
            case 3004: codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"; break;
            case 4001: codeName = "ERROR_CODE_DECODER_INIT_FAILED"; break;
            case 4002: codeName = "ERROR_CODE_DECODER_QUERY_FAILED"; break;
            case 4003: codeName = "ERROR_CODE_DECODING_FAILED"; break;
            case 4004: codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"; break;
            case 4005: codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"; break;
            case 5001: codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"; break;
            case 5002: codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"; break;
            case 6000: codeName = "ERROR_CODE_DRM_UNSPECIFIED"; break;
            case 6001: codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"; break;
            case 6002: codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED"; break;
            case 6003: codeName = "ERROR_CODE_DRM_CONTENT_ERROR"; break;
            case 6004: codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"; break;
            case 6005: codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION"; break;
            case 6006: codeName = "ERROR_CODE_DRM_SYSTEM_ERROR"; break;
            case 6007: codeName = "ERROR_CODE_DRM_DEVICE_REVOKED"; break;
            case 6008: codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED"; break;
            case 7000: codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"; break;
            case 7001: codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"; break;
            default:
                // Unlisted codes at or above 1000000 are reported as custom, anything else
                // unlisted as invalid.
                codeName = errorCode >= 1000000 ? "custom error code" : "invalid error code";
                break;
        }
        // E.g. message "Source error" with code 2004 gives "Source error:
        // ERROR_CODE_IO_BAD_HTTP_STATUS".
        String message = String.format("%s: %s", error.getMessage(), codeName);
        // behind live window: the player has to be recreated
        if(errorCode == 1002) {
            releasePlayer();
            initPlayer();
        }
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        if (((v7.e_2) currentPlayer).d() != -1) {
            pendingPosition = ((v7.e_2) currentPlayer).d();
            ((v7.e_2) currentPlayer).l(pendingPosition, -9223372036854775807L, false);
            ((h0_2) currentPlayer).Q();
        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        // Persisted so the next onStartCommand restores it.
        Settings.put(repeatMode, "repeat_mode");
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean isEnabled) {
        Settings.put(isEnabled, "shuffle_mode");
    }

    @Override
    public final void onTracksChanged(a3_2 trackSelections) {
        int pos = ((h0_2) currentPlayer).B();
        Song song = songs.get(pos);
        Settings settings = Settings.INSTANCE;
        // The cast below relies on availableCache() being true only for AudioEntity songs.
        if(pos != -1 && (Boolean) Settings.autoCache$delegate.a(settings, Settings.$$delegatedProperties[3]) && song.availableCache()) {
            AudioEntity entity = (AudioEntity) song;
            CacheDownloadLauncher launcher = CacheDownloadService.Companion;
            CacheDownloadLauncher.start(this, entity, false);
        }
        // Only songs with sourceType 1 are broadcast.
        if((Boolean) Settings.broadcastStatus$delegate.a(settings, Settings.$$delegatedProperties[21]) && song.sourceType() == 1) {
            updateBroadcast(true);
        }
    }

    public final void updateBroadcast(boolean set) {
        if(!k4.a_2.B()) return;
        if (currentPlayer != null) {
            if (((v7.e_2) currentPlayer).c() != null) {
                Bundle extras = ((v7.e_2) currentPlayer).c().f.I;
                // Items built from plain songs have no extras and no entity, so nothing is
                // broadcast for them.
                if (extras == null)
                    return;
                AudioEntity entity = (AudioEntity) extras.getParcelable("entity");
                if (entity == null)
                    return;
                BroadcastCallback callback = new BroadcastCallback();
                if (set) {
                    // The broadcast id joins owner and audio id, e.g. owner 123 and id 456 give
                    // "123_456"; with set false the overload without an id is called.
                    ApiService.audios.setBroadcast(entity.getOwnerId() + "_" + entity.id(), callback);
                } else {
                    ApiService.audios.setBroadcast(callback);
                }
            }
        }
    }

    @Override
    public final void onAudioAttributesChanged(e_2 audioAttributes) {

    }

    @Override
    public final void onAvailableCommandsChanged(f2_2 availableCommands) {

    }

    @Override
    public final void onCues(d9.d_2 cues) {

    }

    @Override
    public final void onCues(List cues) {

    }

    @Override
    public final void onDeviceInfoChanged(v7.p_2 deviceInfo) {

    }

    @Override
    public final void onEvents(j2_2 player, g2_2 events) {

    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onMediaItemTransition(j1_2 mediaItem, int reason) {

    }

    @Override
    public final void onMediaMetadataChanged(l1_2 mediaMetadata) {

    }

    @Override
    public final void onMetadata(Metadata metadata) {

    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public final void onPlaybackParametersChanged(d2_2 playbackParameters) {

    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public final void onPlayerErrorChanged(b2_2 error) {

    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public final void onPositionDiscontinuity(int reason) {

    }

    @Override
    public final void onPositionDiscontinuity(i2_2 oldPosition, i2_2 newPosition, int reason) {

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
    public final void onTimelineChanged(y2_2 timeline, int reason) {

    }

    @Override
    public final void onVideoSizeChanged(s9.y_2 videoSize) {

    }

    @Override
    public final void onVolumeChanged(float volume) {

    }
}
