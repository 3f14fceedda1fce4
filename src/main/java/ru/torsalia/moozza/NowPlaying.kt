package ru.torsalia.moozza

import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import ru.torsalia.moozza.service.PlaybackService

/** What the playback service plays, as the mini player and the home screen show it. */
object NowPlaying {
    /** The current track, null when nothing is queued. */
    val item = mutableStateOf<MediaItem?>(null)
    val isPlaying = mutableStateOf(false)
}

/**
 * Publishes the service's current track and play state to [NowPlaying]. The service calls it on
 * every change of its player, a screen once it has connected. A track with the shown media id is
 * set again only with [force], which takes its newest metadata.
 */
fun onPlaybackChanged(force: Boolean = false) {
    val player = PlaybackService.player
    val item = player?.currentMediaItem
    if (force || item?.mediaId != NowPlaying.item.value?.mediaId) {
        NowPlaying.item.value = item
    }
    NowPlaying.isPlaying.value = player?.isPlaying == true
}
