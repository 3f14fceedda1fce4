/*
 * Draws the home tab as one scrolling column: the now-playing line, then three sections, each a
 * header followed by its rows. Tracks and playlists come from the fragment's view models as state
 * flows, and the recommendations come from a LiveData turned into a flow. The column recomposes
 * whenever any of them emits. Playlists and recommendations are asked to load when the screen
 * enters composition, while the tracks are only collected here.
 */
package ru.torsalia.moozza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import common.PlaybackLauncher
import ru.torsalia.moozza.api.model.BaseSong

/**
 * The home tab: what plays now, the newest of the user's tracks (all of them one tap away), the
 * user's playlists and the tracks recommended to them. A track plays its list from there on, a
 * playlist opens its page.
 */
@Composable
fun HomeContent(fragment: HomeFragment, navController: NavController) {
    val context = LocalContext.current
    val tracks by fragment.homeViewModel.tracks.collectAsState()
    val playlists by fragment.playlistsViewModel.playlists.collectAsState()
    // The flow is remembered so recompositions keep collecting the same one, and the list stays
    // empty until its first value arrives.
    val recommended by remember { fragment.recommendationsViewModel.audios.asFlow() }.collectAsState(emptyList())
    // Keyed on Unit, so the loads run once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        fragment.playlistsViewModel.loadPlaylists()
        fragment.recommendationsViewModel.load()
    }
    Surface(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize()) {
            item { NowPlayingCard() }
            header(R.string.home_tracks) { navController.navigate(R.id.audiosFragment) }
            songs(tracks) { PlaybackLauncher.play(context, it) }
            header(R.string.home_playlists) { navController.navigate(R.id.playlistsFragment) }
            // Each row opens the playlist destination with the whole PlaylistEntity in its
            // arguments under "playlist".
            itemsIndexed(playlists) { _, playlist ->
                Text(
                    playlist.title,
                    Modifier.fillMaxWidth()
                        .clickable { navController.navigate(R.id.playlist, bundleOf("playlist" to playlist)) }
                        .padding(16.dp, 10.dp),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // Passing null leaves out the "all" button, so the recommendations header is a title
            // only.
            header(R.string.home_recommended, null)
            songs(recommended) { PlaybackLauncher.play(context, it) }
        }
    }
}

/** The track the player has, and whether it plays. */
@Composable
private fun NowPlayingCard() {
    // Reading the state values here makes this card recompose whenever onPlaybackChanged updates
    // NowPlaying.
    val item = NowPlaying.item.value
    val text = if (item == null) {
        stringResource(R.string.home_nothing_playing)
    } else {
        // A missing artist or title becomes an empty string, so a track with only a title reads "
        // - Title" inside the message.
        stringResource(
            if (NowPlaying.isPlaying.value) R.string.home_playing else R.string.home_paused,
            "${item.mediaMetadata.artist ?: ""} - ${item.mediaMetadata.title ?: ""}",
        )
    }
    Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.titleSmall)
}

/**
 * Each header is its own list item, and the title takes the row's free width so the optional
 * button sits at the end.
 */
private fun LazyListScope.header(title: Int, onAll: (() -> Unit)?) {
    item {
        Row(Modifier.fillMaxWidth().padding(16.dp, 12.dp, 8.dp, 0.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(title), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            if (onAll != null) TextButton(onClick = onAll) { Text(stringResource(R.string.home_all)) }
        }
    }
}

/** Tracks by artist and title; a tap hands on the list from that track. */
private fun LazyListScope.songs(songs: List<BaseSong>, play: (List<BaseSong>) -> Unit) {
    // A tap plays the list from the tapped track onward: with five tracks, tapping index 2 passes
    // the last three, starting with that track.
    itemsIndexed(songs) { index, song ->
        Column(Modifier.fillMaxWidth().clickable { play(songs.drop(index)) }.padding(16.dp, 8.dp)) {
            Text(song.title(), style = MaterialTheme.typography.bodyLarge)
            Text(song.owner(), style = MaterialTheme.typography.bodySmall)
        }
    }
}
