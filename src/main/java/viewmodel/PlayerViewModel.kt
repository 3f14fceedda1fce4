package viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

/** The playing track and its progress, as the player screen shows them, read from a player. */
class PlayerViewModel : ViewModel() {
    var metadata by mutableStateOf(MediaMetadata.EMPTY)
        private set
    var isPlaying by mutableStateOf(false)
        private set
    var position by mutableLongStateOf(0L)
        private set
    /** The track's length in ms, 0 while unknown. */
    var duration by mutableLongStateOf(0L)
        private set

    private var player: Player? = null
    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            update()
        }
    }

    /** Follows [player] instead of the one before (none when null). */
    fun attach(player: Player?) {
        this.player?.removeListener(listener)
        this.player = player
        player?.addListener(listener)
        update()
    }

    /** Reads the player again; the position moves without events, so the screen calls it. */
    fun update() {
        val player = player ?: return
        metadata = player.mediaMetadata
        isPlaying = player.isPlaying
        position = player.currentPosition
        duration = player.duration.coerceAtLeast(0L)
    }

    override fun onCleared() {
        attach(null)
    }
}
