/*
 * Draws a playlist's card as one row: a 56 dp cover, a column with the title and the
 * owner-and-count subtitle, and an edit icon button calling onEdit only when isOwner is true. The
 * content lambda runs with the caller's composer and change flags, so it composes into the
 * caller's tree.
 */
package ui.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cover.PlaylistCover
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.SummaryText
import ui.TitleText
import util.playlistSubtitle

/** A playlist's card: cover, title and subtitle; its owner gets an edit button. */
fun PlaylistHeader(playlist: PlaylistEntity, isOwner: Boolean, onEdit: Function0<*>, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            PlaylistCover(playlist, 56.dp)
            Spacer(Modifier.width(16.dp))
            // The weight gives the text column whatever width the cover, spacer and button leave,
            // so a long title does not push the button off the row.
            Column(Modifier.weight(1f)) {
                TitleText(playlist.title)
                SummaryText(playlistSubtitle(playlist))
            }
            if (isOwner) IconButton({ onEdit() }) { Icon(painterResource(R.drawable.ic_edit), stringResource(R.string.edit)) }
        }
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
