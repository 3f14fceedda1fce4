/*
 * Shows one owner's playlists in a Compose PlaylistsScreen. The owner id comes from the "owner_id"
 * argument, defaulting to -1. The view-model factory reads it lazily the first time the view model
 * is requested.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.BaseListFragment
import viewmodel.PlaylistsViewModel
import androidx.compose.ui.platform.ViewCompositionStrategy

class PlaylistsFragment : BaseListFragment<PlaylistEntity>() {

    /**
     * Resolved on first use, which happens when the composition first touches the view model.
     */
    private val ownerIdLazy = lazy { requireArguments().getInt("owner_id", -1) }
    private val viewModel: PlaylistsViewModel by viewModels(
        factoryProducer = { PlaylistsViewModel.Factory(ownerIdLazy.value) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            PlaylistsScreen(viewModel = viewModel)
        }
        return view
    }
}
