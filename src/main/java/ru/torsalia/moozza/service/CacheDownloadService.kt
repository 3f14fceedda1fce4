package ru.torsalia.moozza.service

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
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

    companion object : CacheDownloadLauncher() {
        @JvmStatic
        fun download(activity: Activity, audio: AudioEntity, notify: Boolean) = downloadAll(activity, listOf(audio))

        @JvmStatic
        fun downloadAll(activity: Activity, list: List<AudioEntity>) {
            val context = activity.applicationContext
            thread {
                for (audio in list) {
                    val state = try {
                        val source = CacheDataSource.Factory().setCache(AppContext.audioCache.cache)
                            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory()).createDataSource()
                        val spec = DataSpec.Builder().setUri(Uri.parse(audio.source())).setKey(audio.cacheKey()).build()
                        CacheWriter(source, spec, null, null).cache()
                        0
                    } catch (e: Exception) {
                        1
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(
                        Intent("ru.torsalia.moozza.new.cache-state").putExtra("state", state).putExtra("audio", audio)
                    )
                }
            }
        }
    }
}
