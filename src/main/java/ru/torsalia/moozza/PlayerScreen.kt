package ru.torsalia.moozza

import android.net.Uri
import android.text.format.DateUtils
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaController
import androidx.navigation.NavController
import coil.load
import kotlinx.coroutines.delay
import viewmodel.PlayerViewModel
import viewmodel.QueueViewModel

/**
 * The full player: the playing track's cover, title and artist, its position, the controls and
 * the queue. Drawn without controls acting until [player] has arrived.
 */
@Composable
fun PlayerScreen(
    state: PlayerState,
    player: MediaController?,
    viewModel: PlayerViewModel,
    queueViewModel: QueueViewModel,
    navController: NavController,
) {
    DisposableEffect(player) {
        viewModel.attach(player)
        onDispose { viewModel.attach(null) }
    }
    // The position moves without player events, so it is read again twice a second.
    LaunchedEffect(player) {
        while (true) {
            viewModel.update()
            delay(500)
        }
    }
    val metadata = viewModel.metadata
    val duration = viewModel.duration
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Cover(metadata.artworkUri, Modifier.size(240.dp))
            Text(metadata.title?.toString() ?: "", style = MaterialTheme.typography.titleLarge)
            Text(metadata.artist?.toString() ?: "", style = MaterialTheme.typography.bodyLarge)
            Slider(
                value = state.seekFraction ?: if (duration > 0) viewModel.position.toFloat() / duration else 0f,
                onValueChange = { state.seekFraction = it },
                onValueChangeFinished = {
                    state.seekFraction?.let { player?.seekTo((it * duration).toLong()) }
                    state.seekFraction = null
                },
                enabled = duration > 0,
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(DateUtils.formatElapsedTime(viewModel.position / 1000))
                Text(DateUtils.formatElapsedTime(duration / 1000))
            }
            Row {
                TextButton(onClick = { player?.seekToPrevious() }) {
                    Text(stringResource(R.string.player_previous))
                }
                TextButton(onClick = { if (viewModel.isPlaying) player?.pause() else player?.play() }) {
                    Text(stringResource(if (viewModel.isPlaying) R.string.player_pause else R.string.player_play))
                }
                TextButton(onClick = { player?.seekToNext() }) {
                    Text(stringResource(R.string.player_next))
                }
            }
            Text(stringResource(R.string.player_queue), style = MaterialTheme.typography.titleMedium)
            LazyColumn(Modifier.fillMaxWidth()) {
                itemsIndexed(queueViewModel.items) { index, item ->
                    Text(
                        trackName(item.mediaMetadata),
                        Modifier.fillMaxWidth().clickable { queueViewModel.skipTo(index) }.padding(vertical = 8.dp),
                        fontWeight = if (index == queueViewModel.currentIndex) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
    }
}

/** "Artist - Title", the way a track names itself. */
fun trackName(metadata: MediaMetadata): String = "${metadata.artist ?: ""} - ${metadata.title ?: ""}"

/** A track's cover loaded from [uri]; an empty box when there is none. */
@Composable
fun Cover(uri: Uri?, modifier: Modifier) {
    AndroidView(
        factory = { ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        modifier = modifier,
        update = { it.load(uri) },
    )
}
