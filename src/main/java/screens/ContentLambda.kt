/*
 * Draws a playlist page by passing the fragment's view model, its playlist's title and the
 * NavController to MusicScreen, inside whatever composition calls it.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import ru.torsalia.moozza.MusicScreen
import ru.torsalia.moozza.PlaylistPageFragment
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import viewmodel.PlaylistViewModel

/** The content of PlaylistPageFragment's ComposeView (kind 1): the playlist's screen. */
class ContentLambda(val fragment: Fragment, val navController: NavController, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Any fragment other than PlaylistPageFragment makes this cast throw ClassCastException.
        val page = fragment as PlaylistPageFragment
        val content: @Composable () -> Unit = {
            MusicScreen(page.viewModel.value as PlaylistViewModel, (page.playlistLazy.value as PlaylistEntity).title, null, navController)
        }
        // The lambda runs with the composer and change flags this call received.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
