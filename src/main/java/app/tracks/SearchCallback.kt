/*
 * Acts as a callback for SearchFragment whose behavior depends on kind: 0 handles back presses,
 * and any other value handles a chosen search suggestion. The suggestion path copies the query
 * into the search bar, hides the search view and navigates to the results screen with the trimmed
 * query stored in a Bundle under "q".
 */
package app.tracks

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.search.SearchView
import ru.torsalia.moozza.R
import ru.torsalia.moozza.SearchFragment

class SearchCallback(
    val fragment: SearchFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Back press: closes the search view if it is open, otherwise leaves the screen
            0 -> {
                // Both SHOWN and SHOWING count as open, so a back press during the opening
                // animation hides the view instead of navigating up.
                if (fragment.searchView.currentTransitionState == SearchView.TransitionState.SHOWN || fragment.searchView.currentTransitionState == SearchView.TransitionState.SHOWING)
                    fragment.searchView.hide()
                else
                    fragment.findNavController().navigateUp()
            }

            // Search suggestions item selection listener
            else -> {
                // The cast throws ClassCastException unless p1 is a String, so only suggestion
                // listeners may use a non-zero kind.
                val query = p1 as String
                with(fragment) {
                    // The bar keeps the untrimmed text while the argument is trimmed, so " rock "
                    // shows " rock " but sends "rock".
                    searchBar.setText(query)
                    searchView.hide()
                    val data = Bundle().apply {
                        putString("q", query.trim())
                    }
                    fragment.findNavController().navigate(R.id.fragment_search_result, data, null)
                }
            }
        }
    }
}
