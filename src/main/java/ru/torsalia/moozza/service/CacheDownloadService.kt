package ru.torsalia.moozza.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import download.CacheDownloadLauncher
import java.io.File
import java.net.URL
import kotlin.concurrent.thread
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.AudioEntity

/**
 * Stores offline copies of tracks in the file cache, one at a time in the order asked, and tells
 * the app each one's state on "ru.torsalia.moozza.new.cache-state" (0 done, 1 failed).
 */
class CacheDownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val audio = intent?.getParcelableExtra<AudioEntity>("audio")
        thread {
            synchronized(CacheDownloadService::class.java) {
                if (audio != null) {
                    val state = if (runCatching { store(audio) }.isSuccess) 0 else 1
                    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(
                        Intent("ru.torsalia.moozza.new.cache-state").putExtra("state", state).putExtra("audio", audio)
                    )
                }
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    private fun store(audio: AudioEntity) {
        val file = AppContext.fileCache.file(audio.cacheKey(), "mp3")
        file.parentFile?.mkdirs()
        val part = File(file.path + ".part")
        URL(audio.source()).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        check(part.renameTo(file))
    }

    companion object : CacheDownloadLauncher()
}
