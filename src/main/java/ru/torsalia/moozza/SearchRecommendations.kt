/*
 * Offers up to ten artist names from the current user's library as search queries, ordered by how
 * many of the user's tracks each artist has, and hands a tapped name to onQueryClick.
 */
package ru.torsalia.moozza

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import storage.AppSettings

/** Queries to search for: the artists of the user's own tracks, most frequent first. */
@Composable
fun SearchRecommendations(onQueryClick: (String) -> Unit) {
    // The list is computed once, when the composable enters the composition, and the database read
    // runs on the composing thread. Blank names are dropped before take(10), so up to ten
    // non-blank names remain. Example: tracks by A, B, A and C give the counts A=2, B=1, C=1 and
    // the list A, B, C, with ties keeping their first-seen order because the sort is stable.
    val artists = remember {
        AppContext.database.audios().libraryOf(AppSettings.userId())
            .groupingBy { it.artist }.eachCount().entries
            .sortedByDescending { it.value }.map { it.key }.filter { it.isNotBlank() }.take(10)
    }
    Column {
        for (artist in artists) {
            Text(artist, Modifier.fillMaxWidth().clickable { onQueryClick(artist) }.padding(16.dp))
        }
    }
}
