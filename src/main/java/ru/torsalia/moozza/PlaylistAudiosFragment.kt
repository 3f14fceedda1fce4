/*
 * Shows the tracks of one playlist in a Compose MusicScreen, using the playlist title as the
 * headline. The playlist arrives as the parcelable "playlist" argument and also feeds the
 * view-model factory. onCreate connects to PlaybackService and stores the returned controller in a
 * Compose state, so the screen recomposes once it arrives.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.media3.session.MediaController
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ru.torsalia.moozza.service.PlaybackService
import ui.BaseComposeFragment
import viewmodel.PlaylistViewModel

class PlaylistAudiosFragment : BaseComposeFragment() {

    /**
     * The factory reads playlistLazy, which is declared below; this is fine because the delegate
     * runs only on first access, after all properties are initialized.
     */
    private val viewModel: PlaylistViewModel by viewModels(
        factoryProducer = { PlaylistViewModel.Factory(playlistLazy.value) }
    )

    /**
     * Read once and cached; the !! throws if the "playlist" argument is missing.
     */
    private val playlistLazy = lazy { requireArguments().getParcelable<PlaylistEntity>("playlist")!! }

    private val playerRef = mutableStateOf<MediaController?>(null)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Captured once per view, so the headline stays the same for as long as this view exists.
        val playlist = playlistLazy.value
        val navController = findNavController()

        val view = ComposeView(requireContext())
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            MusicScreen(
                viewModel = viewModel,
                headline = playlist.title,
                player = playerRef.value,
                navController = navController,
            )
        }
        return view
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback can run after the view is built; until it does, MusicScreen receives a null
        // player.
        PlaybackService.connect(requireContext()) { playerRef.value = it }
    }
}
