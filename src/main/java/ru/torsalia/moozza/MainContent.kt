package ru.torsalia.moozza

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The mini player above the main screen's tabs: the current track's cover, title and artist; a tap
 * opens the player screen. Nothing shows while no track is queued.
 */
@Composable
fun MainContent(activity: Activity) {
    val item = NowPlaying.item.value ?: return
    val metadata = item.mediaMetadata
    Surface(tonalElevation = 2.dp) {
        Row(
            Modifier.fillMaxWidth()
                .clickable { activity.startActivity(Intent(activity, PlayerActivity::class.java)) }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Cover(metadata.artworkUri, Modifier.size(48.dp))
            Column(Modifier.padding(start = 12.dp)) {
                Text(metadata.title?.toString() ?: "", style = MaterialTheme.typography.titleSmall)
                Text(metadata.artist?.toString() ?: "", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
