package download

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/** The offline copies of tracks, by their cache key. */
class AudioCache(context: Context) {
    val cache = SimpleCache(File(context.cacheDir, "audio"), NoOpCacheEvictor(), StandaloneDatabaseProvider(context))

    fun isCached(key: String?): Boolean {
        if (key == null) return false
        val length = ContentMetadata.getContentLength(cache.getContentMetadata(key))
        return length > 0 && cache.isCached(key, 0, length)
    }

    /** The file of a whole copy stored as one piece (as CacheDownloadService stores it); else a file that does not exist. */
    fun file(key: String): File = cache.getCachedSpans(key).singleOrNull()?.takeIf { isCached(key) }?.file ?: File("")

    fun remove(key: String) = cache.removeResource(key)
}
