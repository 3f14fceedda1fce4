/*
 * Composes the header item of a playlist list inside a LazyItemScope. It shows a PlaylistHeader
 * when playlist is set, AudiosActions when audios is set, and a SongsHeader with a remembered
 * navigate action when showHeader is true. Each of the three sections opens a replace group whose
 * key differs between its present and absent cases, and one shared endReplaceGroup closes it.
 */
package ui.playlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.header.PlaylistHeader
import ui.navigation.NavigateAction
import ui.songs.SongsHeader

class PlaylistHeaderContent(
    val playlist: PlaylistEntity?,
    val audios: List<*>?,
    val showHeader: Boolean,
    val navController: NavController,
    val isOwner: Boolean,
    val onEdit: Function0<*>,
    val description: String?,
    val count: Int?,
): Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The skip check here uses mask 0x11. When a pass is skipped, skipToGroupEnd is called instead.
        if ((changed and 0x11) != 16 || !composer.skipping) {
            if (playlist == null) {
                // The null and non-null cases open groups with different keys. Both are closed by
                // the shared endReplaceGroup below.
                composer.startReplaceGroup(1603551602)
            } else {
                composer.startReplaceGroup(1603551603)
                PlaylistHeader(playlist, isOwner, onEdit, composer, 8)
            }
            composer.endReplaceGroup()
            if (audios == null) {
                composer.startReplaceGroup(1603892726)
            } else {
                composer.startReplaceGroup(1603892727)
                // count!! throws NullPointerException when audios is non-null but count is null.
                AudiosActions(
                    audios,
                    description, navController, count!!, composer, 0
                )
            }
            composer.endReplaceGroup()
            if (showHeader) {
                composer.startReplaceGroup(1604285063)
                val navControllerChanged = composer.changedInstance(navController)
                var onSongClick = composer.rememberedValue()
                // The navigate action is remembered and rebuilt only when navController changes.
                if (navControllerChanged || onSongClick === Composer.Empty) {
                    onSongClick = NavigateAction(navController, 2)
                    composer.updateRememberedValue(onSongClick)
                }
                SongsHeader(onSongClick as Function0<*>, composer, 0)
            } else {
                // The absent case has a key of its own but still closes through the same
                // endReplaceGroup.
                composer.startReplaceGroup(1583733179)
            }
            composer.endReplaceGroup()
        } else {
            // On a skipped pass, this item keeps its previous output and none of the three
            // sections is recomposed.
            composer.skipToGroupEnd()
        }
    }
}
