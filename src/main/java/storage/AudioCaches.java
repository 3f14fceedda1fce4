package storage;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import ru.torsalia.moozza.AppContext;

/** The player's caches of streamed audio, one per process, and the database that indexes them. */
public final class AudioCaches {
    /** What the player streamed lately; the player creates it on first use. */
    public static SimpleCache recentCache;

    public static DatabaseProvider databaseProvider() {
        return new StandaloneDatabaseProvider(AppContext.context);
    }
}
