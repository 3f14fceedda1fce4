package ru.torsalia.moozza.service

import android.content.ComponentName
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.onPlaybackChanged

/**
 * The app's player: an ExoPlayer in a media session, which the screens reach through a
 * MediaController from [connect]. It plays the tracks' urls that the queue holds, or their
 * stored copies.
 */
class PlaybackService : MediaSessionService() {
    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // A track's stored copy (by its cache key) is played instead of its url; playing stores nothing.
        val source = CacheDataSource.Factory().setCache(AppContext.audioCache.cache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(this)).setCacheWriteDataSinkFactory(null)
        val exoPlayer = ExoPlayer.Builder(this, DefaultMediaSourceFactory(source))
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()
        // Every change of track or play state is handed on to the screens that show it.
        exoPlayer.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                onPlaybackChanged()
            }
        })
        session = MediaSession.Builder(this, exoPlayer).build()
        player = exoPlayer
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onDestroy() {
        session?.let {
            it.player.release()
            it.release()
        }
        session = null
        player = null
        onPlaybackChanged(force = true)
        super.onDestroy()
    }

    companion object {
        /** The service's player while the service runs, else null. */
        @JvmStatic
        var player: Player? = null
            private set

        /**
         * Connects a new MediaController to the service (starting it if needed) and hands it to
         * [onConnected] on the main thread. The caller releases it when done.
         */
        @JvmStatic
        fun connect(context: Context, onConnected: (MediaController) -> Unit) {
            val token = SessionToken(context, ComponentName(context, PlaybackService::class.java))
            val future = MediaController.Builder(context, token).buildAsync()
            future.addListener({ onConnected(future.get()) }, ContextCompat.getMainExecutor(context))
        }
    }
}
