package ui;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ru.torsalia.moozza.LocalSongsFragment;
import ru.torsalia.moozza.audio.local.LocalSong;

import storage.MediaStoreUtils;

/**
 * The device scan of LocalSongsFragment, run off the main thread: the music files MediaStore
 * knows, handed to the fragment on the main thread.
 */
public class LocalSongsRunnable implements Runnable {
    private final LocalSongsFragment fragment;
    /** Which load the fragment asked for; 0, the device scan, is the only one. */
    private final int kind;

    public LocalSongsRunnable(LocalSongsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;
        List<LocalSong> songs = MediaStoreUtils.queryAudio(activity);
        activity.runOnUiThread(() -> fragment.onSongsLoaded(songs));
    }
}
