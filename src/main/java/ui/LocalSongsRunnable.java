package ui;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.torsalia.moozza.LocalSongsFragment;
import ru.torsalia.moozza.api.model.LocalSong;

/**
 * The device scan of LocalSongsFragment, run off the main thread: the music files MediaStore
 * knows, by title, handed to the fragment on the main thread.
 */
public class LocalSongsRunnable implements Runnable {
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA};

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
        List<LocalSong> songs = new ArrayList<>();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                songs.add(new LocalSong(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getString(4)));
            }
        }
        activity.runOnUiThread(() -> fragment.onSongsLoaded(songs));
    }
}
