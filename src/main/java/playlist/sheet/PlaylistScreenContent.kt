/*
 * Shows the playlist list and, while playlistState holds a playlist, a bottom sheet of actions for
 * it. A non-null value opens the sheet, and dismissing it writes null back, which drops the sheet
 * on the next composition. Each sheet callback is bound to the selected playlist before being
 * handed down, so the lower layers take no arguments. The same state object goes to PlaylistsList,
 * so the list and the sheet share one selection.
 */
package playlist.sheet

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import cache.Cached
import cache.NotCached
import audio.TrackUtils
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import storage.AppSettings
import util.playlistSubtitle

@Composable
fun PlaylistScreenContent(
    padding: PaddingValues,
    playlistState: MutableState<PlaylistEntity?>,
    context: Context,
    onAdd: (PlaylistEntity) -> Unit,
    onCache: (PlaylistEntity) -> Unit,
    onRemoveCache: (PlaylistEntity) -> Unit,
    onEdit: (PlaylistEntity) -> Unit,
    onCopyLink: (PlaylistEntity) -> Unit,
    onDelete: (PlaylistEntity) -> Unit,
    isOwner: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
    playlists: List<PlaylistEntity>,
    listState: LazyListState,
    playlistTitle: String,
    onOpen: (PlaylistEntity) -> Unit,
) {
    val playlist = playlistState.value
    if (playlist != null) {
        val ownerId = playlist.ownerId
        val title = playlist.title
        val summary = playlistSubtitle(playlist)
        val thumb = playlist.photo

        // Reads the stored tracks for the current user and this playlist synchronously, on every
        // recomposition while the sheet is shown.
        val list = AppContext.database.audios().getByPlaylist(AppSettings.userId(), playlist.id)
        // cached only when every track with a source is already stored
        val cacheStatus =
            if (list.isNotEmpty() &&
                list.all { track -> track.source().length == 0 || TrackUtils.isCached(track) }
            ) {
                // Example: two tracks with sources, both cached, plus one with an empty source
                // give Cached; an empty list, or any track with a source that is not cached, gives
                // NotCached.
                Cached
            } else {
                NotCached
            }
        // Permissions must be set on a selected playlist, because a null value throws here.
        val permissions = playlist.permissions!!

        PlaylistBottomSheet(
            ownerId = ownerId,
            title = title,
            summary = summary,
            thumb = thumb,
            permissions = permissions,
            cacheStatus = cacheStatus,
            onAdd = { onAdd(playlist) },
            onCache = { onCache(playlist) },
            onRemoveCache = { onRemoveCache(playlist) },
            onEdit = { onEdit(playlist) },
            onCopyLink = { onCopyLink(playlist) },
            onDelete = { onDelete(playlist) },
            onDismissRequest = { playlistState.value = null },
        )
    }
    // Crossfades over 300 ms whenever isOwner flips, rendering the list for both the old and the
    // new value during the transition.
    Box(Modifier.fillMaxWidth().padding(padding)) {
        Crossfade(
            targetState = isOwner,
            animationSpec = tween(300),
            label = "playlists",
        ) { state ->
            PlaylistsList(state, scrollBehavior, playlists, listState, playlistTitle, onOpen, playlistState)
        }
    }
}
