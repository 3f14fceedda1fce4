package callback;

import ru.torsalia.moozza.NowPlayingFragment;
import ru.torsalia.moozza.api.model.Audio;

/** Ends removing the playing song from the user's tracks: as adding ends, the like button follows. */
public class AudioRemovedCallback extends AudioAddedCallback {
    public AudioRemovedCallback(NowPlayingFragment fragment, Audio song) {
        super(fragment, song);
    }
}
