/*
 * Handles five unrelated one-argument callbacks chosen by kind. It reads first, second and the
 * argument by cast, so a wrong type for a kind fails with ClassCastException. Kinds 0 to 2 open a
 * playlist or forward search events, and kind 3 records match bounds. Any other kind adds title
 * and subtitle rows to a LazyListScope.
 */
package ui.playlist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.search.SearchActionHandler
import ui.search.SearchActions
import ui.search.SearchViewModel
import ui.text.TextRow

class PlaylistActionHandler(val kind: Int, val first: Any?, val second: Any?): Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val audio = first as AudioEntity
                val navController = second as NavController
                // A track without an album throws IllegalStateException with this message, before
                // any navigation happens.
                val albumEntity = checkNotNull(audio.album) {
                    "audio.album is empty"
                }

                // The fourth field is always empty, and a missing cover or access key becomes an
                // empty string.
                val playlistEntity = PlaylistEntity(
                    albumEntity.id,
                    albumEntity.owner_id,
                    albumEntity.title,
                    "",
                    audio.coverMedium() ?: "",
                    albumEntity.access_key ?: "",
                )
                navController.navigate(R.id.playlist, bundleOf(Pair("playlist", playlistEntity)), null)
                Unit
            }
            1 -> {
                val actions: SearchActions = first as SearchActionHandler
                val state: State<*> = second as MutableState<*>
                // The clicked index may be null; the list passed along is the state's current
                // value.
                actions.onAudioClick(value as Int?, state.value as List<*>)
                Unit
            }
            2 -> {
                val actions: SearchActions = first as SearchActionHandler
                val viewModel = second as SearchViewModel
                val query = value as String
                actions.onQueryChange(query)
                // The query is both forwarded to the actions and written into the view model's
                // query state.
                viewModel.query.value = query
                Unit
            }
            3 -> {
                // Tracks where the first match starts and where the last match ends
                val firstStart = first as Ref.IntRef
                val lastEnd = second as Ref.IntRef
                val match = value as MatchResult
                if (firstStart.element == -1) {
                    firstStart.element = match.range.first
                }
                // range.last is inclusive, so 1 is added: matches at 2..4 and 7..9 leave
                // firstStart 2 and lastEnd 10, and firstStart stays -1 if nothing matches. Every
                // match returns an empty string.
                lastEnd.element = match.range.last + 1
                ""
            }
            else -> {
                val subtitle = first as String
                val title = second as String
                val scope = value as LazyListScope
                val titleRow = TextRow(title, 1)
                scope.item { titleRow(this, currentComposer, 0) }
                // The title row is always added, but the subtitle row only when subtitle is
                // non-empty.
                if (subtitle.length > 0) {
                    val subtitleRow = TextRow(subtitle, 2)
                    scope.item { subtitleRow(this, currentComposer, 0) }
                }
                Unit
            }
        }
    }
}
