/*
 * Material 3 pieces for bottom sheets. They are a title line and a muted summary line, each cut to
 * one line with an ellipsis, a card that stacks its children in a column, and a tappable row
 * pairing an icon with a label in one shared color.
 */
package ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun TitleText(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

@Composable
fun SummaryText(text: String) {
    // onSurfaceVariant gives this text a muted color, which sets it apart from TitleText.
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

@Composable
fun BottomSheetCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The content runs in ColumnScope, so callers can use Column's weight and align modifiers.
    Card(modifier) { Column(content = content) }
}

/** One row of a sheet: an icon and a label, in [color]. */
@Composable
fun SheetActionItem(@DrawableRes icon: Int, @StringRes title: Int, color: Color = LocalContentColor.current, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded row reacts to taps, not just the
    // icon and text.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is no content description, because the label next to the icon names the action.
        Icon(painterResource(icon), null, tint = color)
        Spacer(Modifier.width(16.dp))
        // The text uses the same color as the icon's tint, which is LocalContentColor unless the
        // caller passes another color.
        Text(stringResource(title), color = color)
    }
}
