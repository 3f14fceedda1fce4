package ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ui.playlist.PlaylistActionHandler

/** The NavController of the screen that hosts the composition. */
val LocalNavController = staticCompositionLocalOf<NavController> { error("no NavController") }

/** Opens the track's album as a playlist. */
fun NavController.navigateToAlbum(audio: AudioEntity) {
    PlaylistActionHandler(0, audio, this).invoke(null)
}

/** Searches the artist's tracks. */
fun NavController.navigateToArtist(audio: AudioEntity) {
    navigate(R.id.searchResultsFragment, bundleOf("q" to audio.artist, "performer_only" to true))
}
