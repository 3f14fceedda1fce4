/*
 * Shows search results for the query passed as "q", with a toolbar whose title is the query and
 * whose subtitle says whether only performers are searched. After an online check, reload asks
 * StateViewModel for the results. The observer on its state stops the refresh indicator and sets
 * the items, so each delivered result ends a refresh.
 */
package ru.torsalia.moozza

import adapter.AudioAdapter
import adapters.TrackAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import ru.torsalia.moozza.api.model.BaseSong as Track
import app.tracks.TrackListFragment
import util.AndroidUtils
import viewmodel.StateViewModel

class SearchResultsFragment : TrackListFragment() {

    private var performerOnly: Boolean = false
    private var query: String = ""
    /**
     * Scoped to this fragment, so its state survives configuration changes for as long as the
     * fragment does.
     */
    private val viewModel: StateViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar2)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.title = query

            it.setSubtitle(
                if (performerOnly) R.string.search_for_performer
                else R.string.search_in_all
            )

            it.setDisplayHomeAsUpEnabled(true)
        }


        // Because it observes with the view lifecycle owner, a recreated view receives the last
        // delivered results again.
        viewModel.state.observe(viewLifecycleOwner) { songs ->
            refreshLayout.isRefreshing = false
            setItems(songs)
        }

        return view
    }

    override fun getLayoutId(): Int = R.layout.fragment_search_results

    override fun createAdapter(list: List<Track>?): TrackAdapter = AudioAdapter(activity, list!!)

    override fun reload() {
        // When offline, returns before the indicator is turned on, so no refresh starts.
        if (!AndroidUtils.isOnline()) {
            AndroidUtils.toast(requireActivity(), R.string.err_no_internet)
            return
        }

        refreshLayout.isRefreshing = true

        viewModel.getSearchResults(query, performerOnly)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Throws if "q" is missing; performer_only defaults to false.
        query = args.getString("q")!!
        performerOnly = args.getBoolean("performer_only")
    }
}
