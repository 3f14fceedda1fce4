package download

import java.net.URL

/** Finds the file an HLS playlist plays, so a track streamed as HLS can be downloaded (DownloadService). */
class HlsResolver {
    /** The playlist's first entry, made absolute, followed while it is another playlist; [url] when it lists none. */
    fun resolve(url: String): String {
        val entry = URL(url).readText().lines().map { it.trim() }.firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
            ?: return url
        val next = URL(URL(url), entry).toString()
        return if (entry.contains(".m3u8")) resolve(next) else next
    }
}
