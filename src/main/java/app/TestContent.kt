/*
 * Holds the test screen's content: a column padded by 16 dp with two string resources, a title
 * above a text.
 */
package app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.torsalia.moozza.R

/** What the test screen (TestActivity) shows. */
object TestContent {
    @JvmField
    val content: @Composable () -> Unit = {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.test_screen_title))
            Text(stringResource(R.string.test_screen_text))
        }
    }
}
