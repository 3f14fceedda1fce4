/*
 * Keeps one playlist's screen state as flows: the playlist, all its loaded tracks, and the search
 * text, sort order and shuffle flag that combine into the shown tracks. refresh fills the playlist
 * and tracks from the server; most track actions run through act on the IO dispatcher, which turns
 * an exception into a text on messages.
 */
package viewmodel

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import common.PlaybackLauncher
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.ApiProvider
import repository.PlaylistRepository
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.service.CacheDownloadService
import ru.torsalia.moozza.data.AudioRepository
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ru.torsalia.moozza.service.PlaybackService

/**
 * One playlist's screen: the playlist as the server has it now and its tracks (searched, sorted or
 * shuffled), and what the user can do with them. Messages for the user go out on [messages].
 */
class PlaylistViewModel(playlist: PlaylistEntity) : BaseViewModel() {
    val playlist = MutableStateFlow(playlist)
    val searchText = MutableStateFlow("")
    val error = MutableStateFlow<Throwable?>(null)

    /** 0: the playlist's order, 1: by title. */
    val sortOrder = MutableStateFlow(0)
    private val shuffled = MutableStateFlow(false)
    private val allTracks = MutableStateFlow<List<AudioEntity>>(emptyList())
    /**
     * True when the playlist has an original, that is, when it is a followed copy; the initial
     * value comes from the constructor argument, so it is right before the flow first runs.
     */
    val isFollowing: StateFlow<Boolean> = this.playlist.map { it.original != null }.stateIn(viewModelScope, SharingStarted.Eagerly, playlist.original != null)
    /**
     * The size of all loaded tracks, not of the filtered ones.
     */
    val count: StateFlow<Int> = allTracks.map { it.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Recomputed whenever any of the four inputs changes. Search matches title or artist, ignoring
     * case, and empty text matches every track; shuffle wins over the sort order, so with both set
     * the found tracks are shuffled, not sorted.
     */
    val tracks: StateFlow<List<AudioEntity>> = combine(allTracks, searchText, sortOrder, shuffled) { all, text, order, shuffle ->
        val found = all.filter { it.title.contains(text, true) || it.artist.contains(text, true) }
        when {
            shuffle -> found.shuffled()
            order == 1 -> found.sortedBy { it.title.lowercase() }
            else -> found
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Up to eight messages can wait in the buffer for a slow collector before emit suspends.
     */
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val selection = mutableStateListOf<AudioEntity>()

    /** Reloads the playlist and its tracks from the server. */
    fun refresh() {
        loadState.value = LoadState.LOADING
        viewModelScope.launch(dispatcher) {
            try {
                // Captured before the playlist is replaced, so the tracks are fetched for the
                // playlist as it was when refresh started.
                val current = playlist.value
                playlist.value = PlaylistRepository.getPlaylist(current.ownerId, current.id)
                allTracks.value = PlaylistRepository.getTracks(current)
                error.value = null
                // SUCCESS is set only after both loads; a failure in either keeps whatever was set
                // before it and sets ERROR with the exception.
                loadState.value = LoadState.SUCCESS
            } catch (e: Exception) {
                error.value = e
                loadState.value = LoadState.ERROR
            }
        }
    }

    fun changeSearchText(text: String) {
        searchText.value = text
    }

    /** Follows another owner's playlist (a copy of it joins the user's playlists), or removes the followed copy. */
    fun toggleFollowing() = act {
        val current = playlist.value
        if (current.original != null) {
            PlaylistRepository.delete(current)
            // Unfollowing turns the screen back to the original playlist's id, owner and access
            // key (empty when it has none), keeping this copy's title, description and photo.
            playlist.value = PlaylistEntity(current.original.playlistId, current.original.ownerId, current.title, current.description, current.photo, current.original.accessKey ?: "")
        } else {
            val copy = ApiProvider.get().audios.followPlaylist(current.ownerId, current.id)
            // The follow call answers with the new copy's owner and playlist ids, which load the
            // copy, so the screen then shows the followed copy.
            playlist.value = PlaylistRepository.getPlaylist(copy.getInt("owner_id"), copy.getInt("playlist_id"))
        }
    }

    fun removePlaylist() = act {
        PlaylistRepository.delete(playlist.value)
        messages.emit(AppContext.context.getString(ru.torsalia.moozza.R.string.playlist_deleted))
    }

    fun changeShuffle() {
        shuffled.value = !shuffled.value
    }

    fun changeSortOrder() {
        sortOrder.value = if (sortOrder.value == 0) 1 else 0
    }

    /** Plays [tracks] from [audio] on. */
    fun play(audio: AudioEntity, tracks: List<AudioEntity>) {
        // indexOf gives -1 for a track not in the list; coerced to 0, that plays the whole list.
        PlaybackLauncher.play(AppContext.context, tracks.drop(tracks.indexOf(audio).coerceAtLeast(0)))
    }

    fun showArtistsCard(audio: AudioEntity) = act {
        messages.emit(audio.artists.joinToString { it.name }.ifEmpty { audio.artist })
    }

    /** Adds the track to the user's tracks. */
    fun add(audio: AudioEntity) = act {
        AudioRepository.add(audio)
        messages.emit(AppContext.context.getString(ru.torsalia.moozza.R.string.track_added))
    }

    /** Puts the track right after the one playing. */
    fun playNext(audio: AudioEntity) {
        // Built by hand from the track's cache key (empty when it has none), source, title and
        // artist.
        val item = MediaItem.Builder().setMediaId(audio.cacheKey() ?: "").setUri(audio.source())
            .setMediaMetadata(MediaMetadata.Builder().setTitle(audio.title).setArtist(audio.artist).build()).build()
        PlaybackService.connect(AppContext.context) { controller ->
            controller.addMediaItem(controller.currentMediaItemIndex + 1, item)
            controller.release()
        }
    }

    /** Saves the track's file to the device's music folder. */
    fun download(audio: AudioEntity) {
        val request = DownloadManager.Request(Uri.parse(audio.source()))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, "$audio.mp3")
        (AppContext.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    fun share(context: Context, audio: AudioEntity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "$audio\n${link(audio)}")
        context.startActivity(Intent.createChooser(intent, null))
    }

    fun saveToCache(activity: Activity, audio: AudioEntity) = CacheDownloadService.downloadAll(activity, listOf(audio))

    /**
     * A track without a cache key throws here; act turns that into a message.
     */
    fun deleteFromCache(audio: AudioEntity) = act { AppContext.audioCache.remove(audio.cacheKey()!!) }

    fun openWith(context: Context, audio: AudioEntity) {
        context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(audio.source()), "audio/*"))
    }

    fun copyTitle(audio: AudioEntity) = copy(audio.toString())

    fun copyLink(audio: AudioEntity) = copy(link(audio))

    /** The stream's bitrate, from its size and duration. */
    fun showBitrate(audio: AudioEntity) = act {
        val connection = URL(audio.source()).openConnection() as HttpURLConnection
        connection.requestMethod = "HEAD"
        val size = connection.contentLengthLong
        connection.disconnect()
        // Bytes times 8 over 1000 give kilobits, divided by audio.duration: 4,000,000 bytes over
        // 200 give 32,000 / 200 = 160. A duration of 0 counts as 1; an unknown length of -1 gives
        // a negative result.
        messages.emit("${size * 8 / 1000 / audio.duration.coerceAtLeast(1)} кбит/с")
    }

    /** Takes the track out of this playlist. */
    fun delete(audio: AudioEntity) = act {
        val current = playlist.value
        ApiProvider.get().audios.removeFromPlaylist(current.ownerId, current.id, "${audio.owner_id}_${audio.id}")
        // Removes the first equal track from the local list, so the screen updates without a
        // reload.
        allTracks.value = allTracks.value - audio
    }

    private fun copy(text: String) {
        (AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
    }

    private fun link(audio: AudioEntity) = "https://vk.com/audio${audio.owner_id}_${audio.id}"

    /** Runs a server or file action; its failure becomes a message. */
    private fun act(block: suspend () -> Unit) {
        // Runs on the IO dispatcher, so blocks may do network and database work; the coroutine
        // ends with the view model's scope.
        viewModelScope.launch(dispatcher) {
            try {
                block()
            } catch (e: Exception) {
                messages.emit(e.message ?: e.toString())
            }
        }
    }

    class Factory(private val playlist: PlaylistEntity) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PlaylistViewModel(playlist) as T
    }
}
