package connections;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import playback.PlayerBinder;

import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * A screen's binding to the player service (the build merged several into one class, chosen by
 * kind): holds the bound service while it is connected, null otherwise.
 */
public final class PlayerConnection implements ServiceConnection {
    public final int kind;
    public final Object owner;
    public AudioPlayerService service;

    public PlayerConnection(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((PlayerBinder) binder).service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
