/*
 * Shows the songs section's title as full-width titleMedium text whose whole row calls onClick.
 * Clickable comes before padding in the modifier chain, so the 16 dp padding is part of the tap
 * area.
 */
package ui.songs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.torsalia.moozza.R

/** The header of the songs section; a tap runs [onClick]. */
fun SongsHeader(onClick: Function0<*>, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Text(stringResource(R.string.tab_audios), Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp), style = MaterialTheme.typography.titleMedium)
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
