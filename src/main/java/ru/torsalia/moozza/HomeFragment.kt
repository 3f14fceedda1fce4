/*
 * Hosts the home screen as Compose content, handing the whole fragment and its navigation
 * controller to HomeContent. The three view models are scoped to this fragment. The playlists
 * model is built for the current user id from AppSettings, and the recommendations model with a
 * null argument. analyticsHolder is Compose state that starts at null.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import common.BaseFragment
import viewmodel.AudioStatusViewModel
import viewmodels.HomeViewModel
import viewmodel.PlaylistsViewModel
import ru.torsalia.moozza.service.PlaybackService
import storage.AppSettings

class HomeFragment : BaseFragment() {

    val homeViewModel by viewModels<HomeViewModel>()
    val playlistsViewModel by viewModels<PlaylistsViewModel> { PlaylistsViewModel.Factory(AppSettings.userId()) }
    val recommendationsViewModel by viewModels<AudioStatusViewModel> { AudioStatusViewModel.Factory(null) }

    val analyticsHolder = mutableStateOf<AnalyticsTracker?>(null)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Looked up before composition starts; findNavController throws if the fragment is not
        // inside a navigation host.
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                HomeContent(this@HomeFragment, navController)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than per view, so it is set up once per fragment instance.
        PlaybackService.connect(requireContext()) {
            onPlaybackChanged()
        }
    }

}
