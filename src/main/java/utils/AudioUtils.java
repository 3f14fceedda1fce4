package utils;

import java.io.File;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.api.model.BaseSong;

/** Where a track's offline copy is kept. */
public final class AudioUtils {
    private AudioUtils() {
    }

    /** Whether the track's offline copy is stored: "{cache key}.mp3" in the app's audio folder. */
    public static boolean isCached(BaseSong song) {
        File dir = AppContext.context.getExternalFilesDir("audio");
        return dir != null && new File(dir, song.cacheKey() + ".mp3").exists();
    }
}
