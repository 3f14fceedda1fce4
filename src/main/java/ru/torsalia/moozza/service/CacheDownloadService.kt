/*
 * Takes a track from each start Intent and, on a new thread, writes the whole track into the
 * shared media cache, then broadcasts a local state for it. A lock on the class makes these
 * threads run one after another, so only one track is written at a time. download and downloadAll
 * start the service with tracks, and store can also be called on its own.
 */
package ru.torsalia.moozza.service

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import kotlin.concurrent.thread
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.api.model.BaseSong
import ru.torsalia.moozza.data.db.entity.AudioEntity

/**
 * Stores offline copies of tracks in [AppContext.audioCache], one at a time in the order asked, and
 * tells the app each one's state on "ru.torsalia.moozza.new.cache-state" (0 done, 1 failed).
 */
class CacheDownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra gives null; the thread then only stops the service for this start.
        val audio = intent?.getParcelableExtra<AudioEntity>("audio")
        thread {
            // Each start waits here for the previous one to finish.
            synchronized(CacheDownloadService::class.java) {
                if (audio != null) {
                    // 0 means the track was stored and 1 means storing failed.
                    val state = if (store(audio)) 0 else 1
                    LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(
                        Intent("ru.torsalia.moozza.new.cache-state").putExtra("state", state).putExtra("audio", audio)
                    )
                }
                // stopSelf with this startId stops the service only if no later start has arrived.
                stopSelf(startId)
            }
        }
        // If the process dies, pending starts are not delivered again.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Writes the whole track as one piece, so the older player can play its file (AudioCache.file);
         * whether it is stored (CacheDownloadService2 stores through it too).
         */
        @JvmStatic
        fun store(audio: BaseSong): Boolean = runCatching {
            val cache = AppContext.audioCache.cache
            // With LENGTH_UNSET as the fragment size, the track is written as a single cache file
            // rather than in pieces.
            val source = CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                .setCacheWriteDataSinkFactory(CacheDataSink.Factory().setCache(cache).setFragmentSize(C.LENGTH_UNSET.toLong()))
                .createDataSource()
            // The data is stored under the track's cache key, not its url, so a reader must look
            // it up by that same key. cache() blocks until the whole track is written, and any
            // exception it throws becomes false through runCatching.
            CacheWriter(source, DataSpec.Builder().setUri(Uri.parse(audio.source())).setKey(audio.cacheKey()).build(), null, null).cache()
        }.isSuccess

        @JvmStatic
        fun download(context: Context, audio: AudioEntity, notify: Boolean) {
            context.startService(Intent(context, CacheDownloadService::class.java).putExtra("audio", audio).putExtra("notify", notify))
        }

        @JvmStatic
        fun downloadAll(activity: Activity, list: List<AudioEntity>) = list.forEach { download(activity, it, false) }
    }
}
