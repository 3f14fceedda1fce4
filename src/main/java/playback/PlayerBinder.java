package playback;

import android.os.Binder;

import ru.torsalia.moozza.service.AudioPlayerService;

/** What a client bound to the player service gets: the service itself, with its player and songs. */
public class PlayerBinder extends Binder {
    public final AudioPlayerService service;

    public PlayerBinder(AudioPlayerService service) {
        this.service = service;
    }
}
