package utils;

import files.FileNames;

import java.io.File;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.BaseSong;

/** Where a track's downloaded (offline) copy is kept. */
public final class AudioUtils {
    private AudioUtils() {
    }

    /**
     * The file a track is downloaded to: "{cache key}.{extension of its source, mp3 for a stream
     * without one}" in the app's audio folder.
     */
    public static File getDownloadFile(BaseSong song) {
        String ext = FileNames.extension(song.source());
        if (ext.isEmpty() || song.sourceType() == BaseSong.TYPE_NETWORK) ext = "mp3";
        File dir = AppContext.context.getExternalFilesDir("audio");
        if (dir == null) dir = new File(AppContext.context.getFilesDir(), "audio");
        dir.mkdirs();
        return new File(dir, song.cacheKey() + "." + ext);
    }

    /** Whether the track's downloaded copy is stored. */
    public static boolean isCached(BaseSong song) {
        return getDownloadFile(song).exists();
    }
}
