package ru.torsalia.moozza.service

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import kotlin.concurrent.thread
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.AudioEntity

/**
 * Stores offline copies of tracks in [AppContext.audioCache], one after another on a worker
 * thread, and tells the lists how each ended: the broadcast "ru.torsalia.moozza.new.cache-state"
 * with "state" (0 done, 1 failed) and "audio".
 */
class CacheDownloadService {
    companion object {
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
