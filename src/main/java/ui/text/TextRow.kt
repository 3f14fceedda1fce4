/*
 * A lazy-list item showing one line of text with 16 dp side padding; the list calls invoke with
 * its item scope. Style 1 gives titleLarge; any other value gives bodyMedium in the
 * onSurfaceVariant colour.
 */
package ui.text

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A list row of text: [style] 1 is a title, 2 a subtitle under it. */
class TextRow(val text: String, val style: Int) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        if (style == 1) Text(text, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleLarge)
        else Text(text, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * The item scope is not used.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
