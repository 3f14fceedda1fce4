/*
 * Emits the list of playlist actions, choosing which items appear from ownership, cache status and
 * edit permission. Every item closes the sheet the same way. It launches sheetState.hide in scope
 * and calls onDismissRequest once that job completes, then runs its own callback right away, so
 * the callback fires before the hide animation ends.
 */
package playlist.sheet

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import cache.CacheStatus
import cache.Cached
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.SheetActionItem

@Composable
fun SheetActionsContent(
    playlistOwnerId: Int,
    currentUserId: Int,
    onAdd: () -> Unit,
    cacheStatus: CacheStatus,
    onCache: () -> Unit,
    onRemoveCache: () -> Unit,
    permissions: PlaylistEntity.Permissions,
    onEdit: () -> Unit,
    onCopyLink: () -> Unit,
    onDelete: () -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
) {
    // Share appears only for playlists owned by someone else and calls onAdd. Delete below is its
    // mirror, so exactly one of the two is shown; for example, owner 5 and user 5 show delete
    // only.
    if (playlistOwnerId != currentUserId) {
        SheetActionItem(
            icon = R.drawable.ic_share,
            title = R.string.share,
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
                onAdd()
            },
        )
    }

    // Cached offers removal; any other status offers caching.
    when (cacheStatus) {
        Cached ->
            SheetActionItem(
                icon = R.drawable.ic_cache_remove,
                title = R.string.remove_cache,
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
                    onRemoveCache()
                },
            )

        else ->
            SheetActionItem(
                icon = R.drawable.ic_cache,
                title = R.string.cache,
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
                    onCache()
                },
            )
    }
    // Edit depends only on permissions.edit, not on ownership.
    if (permissions.edit) {
        SheetActionItem(
            icon = R.drawable.ic_edit,
            title = R.string.edit,
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
                onEdit()
            },
        )
    }
    // Always shown. invokeOnCompletion also runs on cancellation, so onDismissRequest still fires
    // if the scope is cancelled mid-hide.
    SheetActionItem(
        icon = R.drawable.ic_copy,
        title = R.string.copy_link,
        onClick = {
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
            onCopyLink()
        },
    )

    // delete item
    if (playlistOwnerId == currentUserId) {
        SheetActionItem(
            icon = R.drawable.ic_delete,
            title = R.string.delete,
            color = MaterialTheme.colorScheme.error,
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onDismissRequest() }
                onDelete()
            },
        )
    }
}
