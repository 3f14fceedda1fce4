package common

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import ru.torsalia.moozza.api.model.BaseSong
import ru.torsalia.moozza.service.PlaybackService

/** Starts a queue of tracks in the playback service. */
object PlaybackLauncher {
    /** Replaces the service's queue with [tracks] and plays it from the first. */
    @JvmStatic
    fun play(context: Context, tracks: List<BaseSong>) {
        val items = tracks.map { mediaItem(it) }
        PlaybackService.connect(context) { controller ->
            controller.setMediaItems(items)
            controller.prepare()
            controller.play()
            // The session keeps the queue; this controller was only needed to hand it over.
            controller.release()
        }
    }

    /**
     * The track's stream with its title, artist and cover; the track itself rides in the extras
     * under "entity".
     */
    private fun mediaItem(track: BaseSong): MediaItem {
        val cover = track.cover()
        val metadata = MediaMetadata.Builder()
            .setTitle(track.title())
            .setArtist(track.owner())
            .setArtworkUri(if (cover.isNullOrEmpty()) null else Uri.parse(cover))
            .setExtras(bundleOf("entity" to track as? Parcelable))
            .build()
        return MediaItem.Builder()
            .setMediaId(track.cacheKey() ?: "")
            .setUri(track.source())
            .setCustomCacheKey(track.cacheKey())
            .setMediaMetadata(metadata)
            .build()
    }
}
