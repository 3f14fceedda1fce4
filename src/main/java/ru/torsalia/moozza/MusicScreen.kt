package ru.torsalia.moozza

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.media3.session.MediaController
import androidx.navigation.NavController
import app.playlist.PlaylistScreen
import ui.LocalNavController
import viewmodel.PlaylistViewModel

/**
 * A playlist's tracks under its header, for the playlist destination. [headline] is the title shown
 * until the playlist has loaded; [player] is the playback service's controller once connected.
 */
@Composable
fun MusicScreen(viewModel: PlaylistViewModel, headline: String, player: MediaController?, navController: NavController) {
    CompositionLocalProvider(LocalNavController provides navController) {
        PlaylistScreen(viewModel)
    }
}
