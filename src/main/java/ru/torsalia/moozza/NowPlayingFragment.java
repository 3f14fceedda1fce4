package ru.torsalia.moozza;

import a2.j_2;
import a2.k_2;

import android.content.Context;
import android.content.Intent;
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

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.AudioAddedCallback;
import callback.AudioRemovedCallback;
import callback.PlayerCallbacks;

import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yandex.metrica.YandexMetrica;

import gestures.ArtworkSwipeCallback;

import i2.q_2;
import i2.r_2;
import i2.s_2;

import j2.f_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import m1.z_2;

import network.ApiClient;

import p2.h_2;

import p3.b1_2;
import p3.c1_2;
import p3.p0_2;
import p3.p1_2;
import p3.p_2;
import p3.z0_2;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.db.AppDatabase;
import ru.torsalia.moozza.service.AudioPlayerService;

import settings.AppSettings;

import u4.m0_2;

import ui.BaseFragment;
import ui.PlayerServiceConnection;
import ui.SleepTimerListener;

import utils.AppUtils;

/**
 * Shows the player service's current track and listens to the player. Callbacks not handled here
 * are forwarded unchanged to c1_2.
 */
public class NowPlayingFragment extends BaseFragment implements b1_2.c_2, View.OnClickListener {

    @Override
    public void T(b1_2.b_2 commands) {
        c1_2.a(this, commands);
    }

    @Override
    public void h(List list) {
        c1_2.s(this, list);
    }

    @Override
    public void r(p_2 parameters) {
        c1_2.l(this, parameters);
    }

    @Override
    public void a0(b1_2 player, b1_2.d_2 events) {
        c1_2.b(this, player, events);
    }

    @BindView
    public PlayerView playerView;

    /**
     * Follows the background work whose id is stored in settings. Nothing happens when no id is
     * stored. A malformed stored id makes UUID.fromString throw IllegalArgumentException.
     */
    public final void observeSongWork() {
        String workUUID = AppSettings.getWorkId();
        if(!TextUtils.isEmpty(workUUID)) {
            // looks up the work info of the stored work id and observes it
            k_2 wm = k_2.b(x());
            UUID uuid = UUID.fromString(workUUID);
            q_2 workSpecDao =  wm.c.f();
            List<String> ids = (List) Collections.singletonList(uuid.toString());
            s_2 wp = (s_2) workSpecDao;
            Objects.requireNonNull(wp);
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT id, state, output, run_attempt_count FROM workspec WHERE id IN (");
            int length = ids.size();
            o1.d_2.a(sb, length);
            sb.append(")");
            z_2 statement = z_2.a(sb.toString(), length + 0);
            // Bind positions count from 1, matching SQLite parameter numbering.
            int argCount = 1;
            for (String id : ids) {
                if (id == null) {
                    statement.X(argCount);
                } else {
                    statement.m(argCount, id);
                }
                argCount++;
            }
            // The query is run again whenever one of these three tables changes.
            LiveData liveData = wp.a.getInvalidationTracker()
                    .b(new String[]{"WorkTag", "WorkProgress", "workspec"}, true, new r_2(wp, statement));

            j_2 mapper = new j_2(wm);
            l2.a_2 mWorkTaskExecutor;
            mWorkTaskExecutor = wm.d;
            Object lock = new Object();
            MediatorLiveData outputMediatorLiveData = new MediatorLiveData<>();
            f_2 outputObserver = new f_2(mWorkTaskExecutor, lock, mapper, outputMediatorLiveData);

            MediatorLiveData.Source mediatorOutputObserver = new MediatorLiveData.Source<>(liveData, outputObserver);
            // A source may be added twice only with the same observer; a different observer
            // throws. The source starts observing right away only if the mediator already has
            // active observers.
            MediatorLiveData.Source sameSourceOutput = (MediatorLiveData.Source) outputMediatorLiveData.l.h(liveData, mediatorOutputObserver);
            if (sameSourceOutput != null && sameSourceOutput.b != outputObserver) {
                throw new IllegalArgumentException("This source was already added with the different observer");
            }
            if (sameSourceOutput == null && outputMediatorLiveData.d()) {
                liveData.f(mediatorOutputObserver);
            }
            outputMediatorLiveData.e(O(),
                    new PlayerCallbacks(this));
        }
    }

    @Override
    public void c(int state) {
        c1_2.k(this, state);
    }

    @Override
    public void e(boolean value) {
        c1_2.e(this, value);
    }

    @Override
    public void f(int mode) {
        c1_2.n(this, mode);
    }

    @Override
    public void j(p1_2 timeline, int reason) {
        c1_2.t(this, timeline, reason);
    }
    @Override
    public void u(boolean value) {
        c1_2.r(this, value);
    }

    @Override
    public void p(int reason) {
        c1_2.j(this, reason);
    }

    @Override
    public void k0(int value) {
        c1_2.p(this, value);
    }

    @BindView
    public ImageView artwork;
    @BindView
    public TextView title;
    @BindView
    public TextView subtitle;
    @BindView
    public ImageButton add;
    @BindView
    public ImageButton like;
    @BindView
    public ImageButton timer;

    public boolean bound;
    public ServiceConnection serviceConnection;
    public List<BaseSong> songs;
    public b1_2 player;

    public static final int NO_FLAGS = 0;

    @Override
    public View f0(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        View root = inflater.inflate(2131558486, container, false);
        ButterKnife.a(this, root);
        YandexMetrica.reportEvent("Запуск плеера (activity)");
        playerView.i();
        playerView.setControllerHideOnTouch(false);
        timer.setOnClickListener(this);
        observeSongWork();
        // The service is bound only once. h0 clears bound and the connection on unbind. With flags
        // 0 the service is not created by this call, so binding only connects to a service that is
        // already running.
        if (!bound || serviceConnection == null) {
            serviceConnection = new PlayerServiceConnection(this);
            x().bindService(new Intent(x(), AudioPlayerService.class), serviceConnection, NO_FLAGS);
        }
        ArtworkSwipeCallback callbacks = new ArtworkSwipeCallback(x());
        View target = artwork;
        OvershootInterpolator interpolator = new OvershootInterpolator();
        h_2 swipeDefaults = p2.g_2.a;
        // A missing artwork view fails here, before any touch listener is attached.
        if (target == null) {
            throw new IllegalArgumentException("Target view must not be null");
        }
        target.setOnTouchListener(new p2.f_2(callbacks, target, swipeDefaults, interpolator, null, null, null, null));
        return root;
    }

    @Override
    public void Q(boolean value, int reason) {
        c1_2.h(this, value, reason);
    }

    @Override
    public void R(p1_2 timeline, Object manifest, int reason) {
        c1_2.u(this, timeline, manifest, reason);
    }

    @Override
    public void l0(boolean value) {
        c1_2.d(this, value);
    }

    @Override
    public void Z(z0_2 error) {
        c1_2.i(this, error);
    }

    @Override
    public void C(b1_2.f_2 oldPosition, b1_2.f_2 newPosition, int reason) {
        c1_2.o(this, oldPosition, newPosition, reason);
    }

    @Override
    public void l(boolean value) {
        c1_2.c(this, value);
    }

    @Override
    public void o(p3.m0_2 mediaItem, int reason) {
        c1_2.f(this, mediaItem, reason);
    }

    @Override
    public void B(boolean value, int reason) {
        c1_2.m(this, value, reason);
    }

    @Override
    public void h0() {
        E = true;
        if (bound && serviceConnection != null) {
            x().unbindService(serviceConnection);
            // The fragment stops listening to the player in the same step as unbinding, so player
            // must be set whenever bound is true.
            player.P(this);
            bound = false;
            serviceConnection = null;
        }
    }

    @Override
    public void m() {
        c1_2.q(this);
    }

    @Override
    public void U(p0_2 metadata) {
        c1_2.g(this, metadata);
    }

    @Override
    public void onClick(View v) {
        ba.m_2 onSubscribe = ba.m_2.INSTANCE;
        switch (v.getId()) {
            case R.id.timer:
                String titles[] = z().getResources().getStringArray(2130903055);
                // minutes is matched by position with the titles array, so both must keep the same
                // order and count.
                int minutes[] = new int[] {-1, 15, 30 , 60, 120};
                a8.b_2 builder = new a8.b_2(x()).l("Таймер сна");
                builder.h(titles, new SleepTimerListener(this, minutes));
                builder.g();
                break;
            case R.id.like:
                // Without a connection the tap is ignored, and the like state is unchanged.
                if (!AppUtils.hasConnection()) return;
                // The player's current index selects the song. songs must follow the player's
                // order and hold Audio items, or the cast fails.
                Audio song = (Audio) songs.get(player.v());
                s9.b_2 result;
                // Liking toggles: a song already in the library is deleted, otherwise it is added.
                // friend_id is set to the current user in both cases.
                if (isInLibrary(song)) {
                    song.friend_id = AppSettings.getUserId();
                    result = ApiClient.audioService.delete(song.id, song.owner_id)
                            .e(t9.a_2.a());
                    result.f(new AudioRemovedCallback(this, song), new PlayerCallbacks((Context) x()), y9.a_2.b, onSubscribe);
                } else {
                    song.friend_id = AppSettings.getUserId();
                    result = ApiClient.audioService.add(song.id, song.owner_id).e(t9.a_2.a());
                    result.f(new AudioAddedCallback(this , song),
                            new PlayerCallbacks((Context) x()),
                            y9.a_2.b, onSubscribe);
                }
                break;
        }
    }

    @Override
    public void p0(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 600) if (grantResults[0] == 0);
    }

    @Override
    public void I(m0_2 trackGroups, k5.l_2 trackSelections) {
        player.v();
        // On a track change, the title, artwork and like button are rebound for the song at the
        // player's current index.
        BaseSong song = songs.get(player.v());
        bindSong(song);
        updateLikeButton(song);
    }

    /**
     * A song counts as in the library if its source URL or its id matches a stored audio of the
     * current user. Both queries run on the calling thread.
     */
    public final boolean isInLibrary(BaseSong song) {
        Audio dbSong = AppDatabase.database().audios().byUrl(song.source(), AppSettings.getUserId());
        Audio dbSongAlt = AppDatabase.database().audios().byId(song.id(), AppSettings.getUserId());
        return dbSong != null || dbSongAlt != null;
    }

    public final void bindSong(BaseSong song) {
        title.setText(song.title());
        subtitle.setText(song.owner());
        String cover = song.cover();
        // "no_img" marks a song without a cover: a fixed drawable is shown and no request is made.
        // An empty cover leaves the current image untouched.
        if ("no_img".equals(cover)) {
            artwork.setImageResource(2131230814);
            return;
        }
        if (!TextUtils.isEmpty(cover)) {
            String low = song.cover();
            String med = song.coverMedium();
            RequestCreator request = Picasso.d().e(cover);
            request.a(Bitmap.Config.ARGB_8888);
            // The image already shown is passed in as placeholder.
            Drawable placeholder = artwork.getDrawable();
            if (request.d != 0) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            request.e = placeholder;
            // The callback issues one more request for the medium cover with no callback of its
            // own, so the chain stops there.
            request.e(artwork, new l9.b_2.a_2() {
                public void a() {
                    RequestCreator fallback = Picasso.d().e(song.coverMedium());
                    fallback.a(Bitmap.Config.ARGB_8888);
                    Drawable current = artwork.getDrawable();
                    if (fallback.d != 0) {
                        throw new IllegalStateException("Placeholder image already set.");
                    }
                    fallback.e = current;
                    fallback.e(artwork, null);
                }
            });
        }
    }

    public final void updateLikeButton(BaseSong song) {
        // Source type 0 hides the like button and drops its listener. Other types get a listener
        // and an icon that shows library state.
        if (song.sourceType() == 0) {
            like.setVisibility(View.GONE);
            like.setOnClickListener(null);
        } else {
            like.setOnClickListener(this);
            like.setImageResource(isInLibrary(song)
                    ? 2131231233
                    : 2131231234);
        }
    }

}
