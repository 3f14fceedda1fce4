/*
 * Lists tracks similar to one audio, using TrackListFragment for the list and the refresh layout.
 * The optional "audio" argument seeds AudioStatusViewModel. When the argument is present, the
 * fragment shows a titled toolbar with the audio as its subtitle. onCreateView observes the view
 * model's load state to drive the refresh indicator and its audio list to fill the adapter, and
 * reload triggers viewModel.load only when online. If ads are enabled, an ad is loaded into a
 * container.
 */
package ru.torsalia.moozza

import adapter.AudioAdapter
import adapters.TrackAdapter
import monetization.AdHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import ru.torsalia.moozza.api.model.BaseSong as Track
import ru.torsalia.moozza.data.db.entity.AudioEntity
import app.tracks.TrackListFragment
import util.AndroidUtils
import viewmodel.AudioStatusViewModel
import viewmodel.LoadState

class RecommendationsFragment : TrackListFragment() {
    /**
     * The factory reads audio, which onCreate sets, so the view model must not be requested before
     * then.
     */
    private val viewModel: AudioStatusViewModel by viewModels(
        factoryProducer = { AudioStatusViewModel.Factory(audio) }
    )
    private lateinit var adContainer: FrameLayout
    private var audio: AudioEntity? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        adContainer = view.findViewById(R.id.adContainer)
        // Without an audio, the toolbar is left as the layout declares it and the options menu
        // stays enabled.
        if (audio != null) {
            val header = view.findViewById<Toolbar>(R.id.toolbar2).apply {
                isVisible = true
                title = "Похожие треки"
                subtitle = audio.toString()
            }
            setSupportActionBar(header)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            // Turns off the options menu that onCreate enabled, but only when the toolbar is
            // shown.
            setHasOptionsMenu(false)
        }

        val context = requireContext()
        if (AndroidUtils.adsEnabled()) {
            AdHolder.adProvider.value.load(context, adContainer)
        }
        // Only LOADING shows the indicator; every other state hides it.
        viewModel.status.observe(viewLifecycleOwner) {
            refreshLayout.isRefreshing = it == LoadState.LOADING
        }
        viewModel.audios.observe(viewLifecycleOwner) { audios ->
            setItems(audios)
        }
        return view
    }

    override fun getLayoutId(): Int = R.layout.fragment_recommendations

    override fun createAdapter(list: List<Track>?): TrackAdapter = AudioAdapter(activity, list!!)

    override fun showContextMenu(view: View, position: Int, track: Track): PopupMenu {
        val popupMenu = super.showContextMenu(view, position, track)
        // The safe call skips menus that have no "load next" entry.
        popupMenu.menu.findItem(R.id.action_load_next)?.isVisible = false
        return popupMenu
    }

    override fun reload() {
        if (!AndroidUtils.isOnline()) {
            AndroidUtils.toast(requireActivity(), R.string.err_no_internet)
            return
        }
        viewModel.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The fragment instance and its fields, audio included, survive activity recreation.
        @Suppress("DEPRECATION")
        retainInstance = true
        // May be null, which skips the toolbar branch in onCreateView.
        audio = requireArguments().getParcelable("audio")
    }
}
