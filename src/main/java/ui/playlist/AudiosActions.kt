/*
 * Shows, with 16 dp side padding, the description when it is neither null nor empty, then the
 * n_tracks plural chosen for count with count filled in. The number shown is the count parameter,
 * not audios.size; audios and navController are not read here.
 */
package ui.playlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ru.torsalia.moozza.R

/** Under a header: the description, and how many tracks there are. */
fun AudiosActions(audios: List<*>, description: String?, navController: NavController, count: Int, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Column(Modifier.padding(horizontal = 16.dp)) {
            if (!description.isNullOrEmpty()) Text(description)
            Text(LocalContext.current.resources.getQuantityString(R.plurals.n_tracks, count, count))
        }
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
