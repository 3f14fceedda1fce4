/*
 * Builds the playlist action sheet in three layers. PlaylistBottomSheet owns the modal sheet, its
 * state and a coroutine scope, and fills it with ModalSheetContent, which calls PlaylistHeader and
 * PlaylistActionsSheet from here. PlaylistActionsSheet resolves the current user's id and hands
 * everything to SheetActionsContent inside a padded card. The sheet state and scope created at the
 * top flow down, so each action can animate the sheet closed before onDismissRequest fires.
 */
package playlist.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import cache.CacheStatus
import image.CoverImage
import kotlinx.coroutines.CoroutineScope
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import storage.AppSettings
import ui.BottomSheetCard
import ui.SummaryText
import ui.TitleText

@Composable
fun PlaylistHeader(
    title: String,
    summary: String,
    thumb: String,
    cacheStatus: CacheStatus,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Cover at the fixed sheet cover size, then a 16 dp gap before the text.
        CoverImage(thumb, dimensionResource(R.dimen.playlist_sheet_cover_size))
        Spacer(Modifier.width(16.dp))
        // Weight 1 gives the text column all the width left after the cover and gap, so long text
        // is bounded by that space rather than widening the row.
        Column(
            Modifier.weight(1f),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TitleText(title)
            }
            SummaryText(summary)
        }
    }
}

@Composable
fun PlaylistActionsSheet(
    ownerId: Int,
    scope: CoroutineScope,
    sheetState: SheetState,
    cacheStatus: CacheStatus,
    permissions: PlaylistEntity.Permissions,
    onAdd: () -> Unit,
    onCache: () -> Unit,
    onRemoveCache: () -> Unit,
    onEdit: () -> Unit,
    onCopyLink: () -> Unit,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // inspection mode uses a fixed user id
    val currentUserId = if (!LocalInspectionMode.current) AppSettings.userId() else 1
    BottomSheetCard(Modifier.padding(16.dp)) {
        // Arguments are positional and must follow SheetActionsContent's parameter order; several
        // are () -> Unit, so swapping two would still compile but wire the wrong action.
        SheetActionsContent(
            ownerId,
            currentUserId,
            onAdd,
            cacheStatus,
            onCache,
            onRemoveCache,
            permissions,
            onEdit,
            onCopyLink,
            onDelete,
            scope,
            sheetState,
            onDismissRequest,
        )
    }
}

@Composable
fun PlaylistBottomSheet(
    ownerId: Int,
    title: String,
    summary: String,
    thumb: String,
    permissions: PlaylistEntity.Permissions,
    cacheStatus: CacheStatus,
    onAdd: () -> Unit,
    onCache: () -> Unit,
    onRemoveCache: () -> Unit,
    onEdit: () -> Unit,
    onCopyLink: () -> Unit,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same sheet state survives recomposition; it is passed to ModalBottomSheet
    // and also down to the actions, which call hide on it.
    val sheetState = rememberModalBottomSheetState()
    // Scope tied to this composition, used by the actions to run the suspending hide animation.
    val scope = rememberCoroutineScope()

    ModalBottomSheet(onDismissRequest, modifier, sheetState) {
        ModalSheetContent(
            title = title,
            summary = summary,
            thumb = thumb,
            cacheStatus = cacheStatus,
            ownerId = ownerId,
            scope = scope,
            sheetState = sheetState,
            permissions = permissions,
            onAdd = onAdd,
            onCache = onCache,
            onRemoveCache = onRemoveCache,
            onEdit = onEdit,
            onCopyLink = onCopyLink,
            onDelete = onDelete,
            onDismissRequest = onDismissRequest,
        )
    }
}
