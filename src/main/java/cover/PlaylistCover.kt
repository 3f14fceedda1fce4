/*
 * Draws a playlist's cover by handing its photo URL and the given size to CoverImage.
 */
package cover

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import image.CoverImage
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

@Composable
fun PlaylistCover(playlist: PlaylistEntity, size: Dp) {
    CoverImage(playlist.photo, size)
}
