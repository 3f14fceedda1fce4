package ui.playlist

import j1.r_2
import p8.f0_2
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.header.PlaylistHeader
import ui.navigation.NavigateAction
import ui.songs.SongsHeader

/**
 * Header slot for a playlist screen: an optional playlist header, optional audio actions and an
 * optional songs header.
 */
class PlaylistHeaderContent(
    val playlist: PlaylistEntity?,
    val audios: List<*>?,
    val showHeader: Boolean,
    val onPlay: f0_2,
    val isOwner: Boolean,
    val onEdit: Function0<*>,
    val description: String?,
    val count: Int?,
): Function3<k0.c_2, r_2, Int, Unit> {

    override fun invoke(scope: k0.c_2, composer: r_2, changed: Int) {
        // The skip check here uses mask 0x11. When a pass is skipped, Q is called instead.
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val playlist = playlist
            if (playlist == null) {
                // The null and non-null cases open groups with different keys. Both are closed by
                // the shared p(false) below.
                composer.W(1603551602)
            } else {
                composer.W(1603551603)
                PlaylistHeader(playlist, isOwner, onEdit, composer, 8)
            }
            composer.p(false)
            val audios = audios
            if (audios == null) {
                composer.W(1603892726)
            } else {
                composer.W(1603892727)
                // count must be non-null whenever audios is, or !! throws NullPointerException.
                AudiosActions(
                    audios,
                    description, onPlay, count!!, composer, 0
                )
            }
            composer.p(false)
            if (showHeader) {
                composer.W(1604285063)
                val event = composer.h(onPlay)
                var onSongClick = composer.K()
                // The navigate action is remembered and rebuilt only when onPlay changes.
                if (event || onSongClick === j1.m_2.a) {
                    onSongClick = NavigateAction(onPlay, 2)
                    composer.h0(onSongClick)
                }
                SongsHeader(onSongClick as Function0<*>, composer, 0)
            } else {
                composer.W(1583733179)
            }
            composer.p(false)
        } else {
            composer.Q()
        }
    }
}
