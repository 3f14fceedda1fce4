/*
 * Shows a search bar and search view and opens the search view as soon as the view is created.
 * Submitting from the editor navigates to the search results destination, passing the typed text
 * as "q" and performer_only as false. Taps on recommended queries in a Compose section go through
 * SearchCallback, and so do back presses while the view exists.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.tracks.SearchCallback
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import ui.BaseComposeFragment

class SearchFragment : BaseComposeFragment() {


    /**
     * Set in onCreateView; reading either field before then throws.
     */
    lateinit var searchBar: SearchBar
    lateinit var searchView: SearchView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        searchBar = view.findViewById(R.id.searchBar)
        searchView = view.findViewById(R.id.searchView)
        // Navigates on any editor action and always reports the action as handled by returning
        // true.
        searchView.editText.setOnEditorActionListener { textView, _, _ ->
            findNavController().navigate(
                R.id.action_search_to_search_results,
                bundleOf("q" to textView.text.toString(), "performer_only" to false)
            )
            true
        }

        // recommended search queries
        val composeView = view.findViewById<ComposeView>(R.id.searchRecommendations)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // A tapped suggestion fills the search bar and searches it.
            SearchRecommendations(onQueryClick = SearchCallback(this, 1))
        }

        // Bound to the view lifecycle, so the callback is removed with the view; back closes the
        // open search view first, then navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            SearchCallback(this@SearchFragment, 0)(null)
        }
        searchView.show()
        return view
    }
}
