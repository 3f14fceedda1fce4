package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import ui.BaseComposeFragment
import w2.d1

class SearchFragment : BaseComposeFragment() {


    lateinit var searchBar: SearchBar
    lateinit var searchView: SearchView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        searchBar = view.findViewById(R.id.searchBar)
        searchView = view.findViewById(R.id.searchView)
        // Any editor action searches the current text across all fields; returning true consumes
        // the event.
        searchView.editText.setOnEditorActionListener { textView, _, _ ->
            findNavController().navigate(
                R.id.action_search_to_search_results,
                bundleOf("q" to textView.text.toString(), "performer_only" to false)
            )
            true
        }

        // recommended search queries
        val composeView = view.findViewById<ComposeView>(R.id.searchRecommendations)
        composeView.setViewCompositionStrategy(d1.f)
        composeView.setContent {
            // A tapped suggestion only fills the search field; the search starts on the editor
            // action.
            SearchRecommendations(onQueryClick = { searchView.setText(it) })
        }

        // Bound to the view lifecycle, so the callback is removed with the view; back navigates up
        // instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        searchView.l()
        return view
    }
}
