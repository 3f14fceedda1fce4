/*
 * Mirrors the player's queue as Compose state. Once PlaybackService.connect hands over a
 * controller, a listener rebuilds the track list and current index on every batch of player
 * events. The first rebuild runs at once, so the state is filled before any event arrives. Until
 * that callback runs, skipTo does nothing.
 */
package viewmodel

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import ru.torsalia.moozza.service.PlaybackService

/** The playback queue: its tracks and which one plays. Holds its own connection to the service. */
class QueueViewModel(context: Context) : ViewModel() {
    var items by mutableStateOf<List<MediaItem>>(emptyList())
        private set
    /** The playing track's index in [items], -1 when none. */
    var currentIndex by mutableIntStateOf(-1)
        private set

    /**
     * Null until the connect callback runs, so every use goes through ?.
     */
    private var controller: MediaController? = null
    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            update(player)
        }
    }

    init {
        PlaybackService.connect(context) { controller ->
            this.controller = controller
            controller.addListener(listener)
            update(controller)
        }
    }

    private fun update(player: Player) {
        // Rebuilt whole from the player each time: 3 queued tracks with the second playing give 3
        // items and currentIndex 1.
        items = (0 until player.mediaItemCount).map { player.getMediaItemAt(it) }
        currentIndex = if (player.mediaItemCount == 0) -1 else player.currentMediaItemIndex
    }

    /** Plays the queue's track at [index] from its start. */
    fun skipTo(index: Int) {
        controller?.seekToDefaultPosition(index)
    }

    override fun onCleared() {
        controller?.release()
    }

    /**
     * Keeps only the application context, since the view model can outlive the asking activity;
     * the requested class is ignored.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QueueViewModel(context.applicationContext) as T
    }
}
