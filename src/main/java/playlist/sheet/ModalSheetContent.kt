/*
 * Lays out the body of the playlist bottom sheet: a header with cover, title and summary, then the
 * action list, then an empty spacer. It emits no layout of its own, so the three children stack
 * inside the caller's column, here the sheet's content. Cache status feeds both header and
 * actions, while scope, sheet state and onDismissRequest pass straight through so each action can
 * close the sheet.
 */
package playlist.sheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cache.CacheStatus
import kotlinx.coroutines.CoroutineScope
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

@Composable
fun ModalSheetContent(
    title: String,
    summary: String,
    thumb: String,
    cacheStatus: CacheStatus,
    ownerId: Int,
    scope: CoroutineScope,
    sheetState: SheetState,
    permissions: PlaylistEntity.Permissions,
    onAdd: () -> Unit,
    onCache: () -> Unit,
    onRemoveCache: () -> Unit,
    onEdit: () -> Unit,
    onCopyLink: () -> Unit,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    PlaylistHeader(
        title = title,
        summary = summary,
        thumb = thumb,
        cacheStatus = cacheStatus,
        modifier = Modifier.fillMaxWidth(),
    )
    PlaylistActionsSheet(
        ownerId = ownerId,
        scope = scope,
        sheetState = sheetState,
        cacheStatus = cacheStatus,
        permissions = permissions,
        onAdd = onAdd,
        onCache = onCache,
        onRemoveCache = onRemoveCache,
        onEdit = onEdit,
        onCopyLink = onCopyLink,
        onDelete = onDelete,
        onDismissRequest = onDismissRequest,
    )

    // Empty box whose height is only the navigation bar inset, keeping the last action above the
    // system bar.
    Box(Modifier.fillMaxWidth().navigationBarsPadding())
}
