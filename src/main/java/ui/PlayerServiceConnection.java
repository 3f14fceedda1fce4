package ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import playback.PlayerBinder;

import ru.torsalia.moozza.NowPlayingFragment;
import ru.torsalia.moozza.api.model.BaseSong;
import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * The now-playing screen's binding to the player service: once bound the screen listens to the
 * service's player, its view controls that player, and it shows the song playing.
 */
public class PlayerServiceConnection implements ServiceConnection {
    public final NowPlayingFragment fragment;

    public PlayerServiceConnection(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        AudioPlayerService service = ((PlayerBinder) binder).service;
        fragment.player = service.currentPlayer;
        fragment.songs = service.songs;
        fragment.bound = true;
        fragment.player.addListener(fragment);
        fragment.playerView.setPlayer(fragment.player);
        BaseSong song = service.currentSong();
        if (song != null) {
            fragment.bindSong(song);
            fragment.updateLikeButton(song);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.bound = false;
    }
}
