/*
 * Hosts the player screen in a Compose view and gives it a lazily created PlayerState, the current
 * MediaController and two view models shared with the activity. onCreate asks PlaybackService to
 * connect and stores the controller it returns in a Compose state, so the screen recomposes with
 * the controller once it arrives and receives null until then. The controller is released when the
 * view is destroyed. On API 27 and up, onCreate also sets the activity's navigation bar to the
 * surface-2 color.
 */
package ru.torsalia.moozza

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.media3.session.MediaController
import com.google.android.material.elevation.SurfaceColors
import ru.torsalia.moozza.service.PlaybackService
import ui.BaseComposeFragment
import viewmodel.PlayerViewModel
import viewmodel.QueueViewModel

class PlayerFragment : BaseComposeFragment() {
    /**
     * Created on first composition and kept for the fragment's lifetime, so the same PlayerState
     * outlives each recreated view.
     */
    private val lazyPlayerState = lazy { PlayerState() }
    /**
     * Compose state, so setting it from the connect callback recomposes PlayerScreen.
     */
    private val playerRef = mutableStateOf<MediaController?>(null)
    /**
     * Scoped to the activity, so other fragments that request the activity's PlayerViewModel get
     * this same instance.
     */
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Also activity-scoped; the factory is used only when the activity has no QueueViewModel yet.
     */
    private val queueViewModel: QueueViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { QueueViewModel.Factory(requireContext()) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Looked up once per view, outside the composition, so the content lambda captures a
        // single controller.
        val navController = findNavController()
        val view = ComposeView(requireContext())
        // Disposes the composition when the view tree's lifecycle is destroyed rather than when
        // the view is detached.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            PlayerScreen(
                state = lazyPlayerState.value,
                player = playerRef.value,
                viewModel = viewModel,
                queueViewModel = queueViewModel,
                navController = navController,
            )
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the controller obtained in onCreate; if the connection has not completed, the
        // value is null and nothing is released.
        playerRef.value?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlaybackService.connect(requireContext()) { playerRef.value = it }

        // navigationBarColor is set only on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            val window = requireActivity().window
            val context = requireContext()
            window.navigationBarColor = SurfaceColors.SURFACE_2.getColor(context)
        }
    }
}
