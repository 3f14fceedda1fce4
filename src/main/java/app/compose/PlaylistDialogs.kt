/*
 * Shows a playlist's title as the body of a dialog with a fixed icon and heading, and reports OK
 * through onConfirm followed by onDismissRequest. Cancel and a tap outside call onDismissRequest
 * only, so onConfirm runs solely from the OK button.
 */
package app.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

@Composable
fun showPlaylistDialog(playlist: PlaylistEntity, onConfirm: () -> Unit, onDismissRequest: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onConfirm()
                onDismissRequest()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) }
        },
        icon = { Icon(painterResource(R.drawable.ic_playlist), contentDescription = null) },
        title = { Text(stringResource(R.string.playlist_dialog_title)) },
        text = { Text(playlist.title) },
    )
}
