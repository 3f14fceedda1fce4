package storage;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import ru.torsalia.moozza.AppContext;

/** The player's caches of streamed audio, one per process, and the database that indexes them. */
public final class AudioCaches {
    /** What the player streamed lately (and the older downloads stored); recentCache() creates it on first use. */
    public static SimpleCache recentCache;

    // Locked on AudioCaches.class so concurrent callers share one recentCache; the directory
    // is per user id, fixed when the cache is first created.
    public static synchronized SimpleCache recentCache() {
        if (AudioCaches.recentCache == null) {
            File cacheDir = new File(new File(AppContext.context.getExternalCacheDir(),
                    "user_" + AppSettings.userId()), "recent-audio-cache");
            AudioCaches.recentCache = new SimpleCache(cacheDir, new NoOpCacheEvictor(), AudioCaches.databaseProvider());
        }
        return AudioCaches.recentCache;
    }

    public static DatabaseProvider databaseProvider() {
        return new StandaloneDatabaseProvider(AppContext.context);
    }
}
