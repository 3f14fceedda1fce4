package download

import java.io.File
import java.net.URL
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.api.model.Audio

/** The offline copies of tracks: one file per cache key in the app's files. */
object AudioCache {
    private fun file(audio: Audio) = File(File(AppContext.context.filesDir, "audio_cache"), audio.cacheKey() + ".mp3")

    @JvmStatic
    fun isCached(audio: Audio): Boolean = file(audio).exists()

    /** Downloads the track's file (blocking); a track already stored is left as it is. */
    @JvmStatic
    fun store(audio: Audio) {
        val file = file(audio)
        if (file.exists()) return
        file.parentFile?.mkdirs()
        val part = File(file.path + ".part")
        URL(audio.source()).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        part.renameTo(file)
    }

    @JvmStatic
    fun remove(audio: Audio) {
        file(audio).delete()
    }
}
