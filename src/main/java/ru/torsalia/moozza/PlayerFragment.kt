package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import i0.u_2
import j8.z_2
import ke.ua_2
import kf.a_2
import ru.torsalia.moozza.service.PlaybackService
import ui.BaseComposeFragment
import viewmodel.PlayerViewModel
import viewmodel.QueueViewModel
import w2.d1
import z5.c0_2

class PlayerFragment : BaseComposeFragment() {
    /**
     * Created on first composition and held by the fragment, so the same PlayerState outlives a
     * recreated view.
     */
    private val lazyPlayerState = lazy { PlayerState() }
    /**
     * Compose state, so setting it from the connect callback recomposes the screen; null until the
     * service hands over a player.
     */
    private val playerRef = mutableStateOf<z_2?>(null)
    /**
     * Scoped to the activity, so other fragments using the activity as owner get the same
     * PlayerViewModel.
     */
    private val viewModel: PlayerViewModel by viewModels(ownerProducer = { requireActivity() })
    private val queueViewModel: QueueViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { QueueViewModel.Factory(requireContext()) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        val view = ComposeView(requireContext())
        view.setViewCompositionStrategy(d1.f)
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
        // Runs after the view is gone and does nothing if no player has arrived yet.
        playerRef.value?.I()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Connected once per fragment instance rather than per view; until the callback fires,
        // PlayerScreen is drawn with a null player.
        PlaybackService.connect(requireContext()) { playerRef.value = it }

        if (c0_2.a >= 27) {
            val window = requireActivity().window
            val context = requireContext()
            val dimension = context.resources.getDimension(u_2.d(3))
            window.navigationBarColor = a_2(context).a(dimension, ua_2.c(context, 2130968950, 0))
        }
    }
}
