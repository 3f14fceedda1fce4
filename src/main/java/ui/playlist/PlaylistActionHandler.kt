package ui.playlist

import j1.q2_2
import j1.z0_2
import ke.c9_2
import kotlin.jvm.internal.Ref
import p8.f0_2
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.search.SearchActionHandler
import ui.search.SearchActions
import ui.search.SearchViewModel
import ui.text.TextRow

/**
 * Several callbacks share this class. kind selects the behaviour and fixes the expected types of
 * first, second and value, so a mismatch throws ClassCastException.
 */
class PlaylistActionHandler(val kind: Int, val first: Any?, val second: Any?): Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        val second = second
        val first = first
        return when (kind) {
            0 -> {
                val audio = first as AudioEntity
                val navController = second as f0_2
                // A track without an album cannot open a playlist, so this throws
                // IllegalStateException with the message below.
                val albumEntity = checkNotNull(audio.album) {
                    "audio.album is empty"
                }

                // A missing thumb or access key becomes an empty string, and the description is
                // always empty.
                val playlistEntity = PlaylistEntity(
                    id = albumEntity.id,
                    ownerId = albumEntity.ownerId,
                    title = albumEntity.title,
                    description = "",
                    photo = audio.thumb?.medium ?: "",
                    accessKey = albumEntity.accessKey ?: "",
                )
                navController.l(R.id.playlist, c9_2.a(Pair("playlist", playlistEntity)), null)
                Unit
            }
            1 -> {
                val actions: SearchActions = first as SearchActionHandler
                val state: q2_2 = second as z0_2
                actions.onAudioClick(value as Int?, state.value as List<*>)
                Unit
            }
            2 -> {
                val actions: SearchActions = first as SearchActionHandler
                val viewModel = second as SearchViewModel
                val query = value as String
                actions.onQueryChange(query)
                viewModel.query.value = query
                Unit
            }
            3 -> {
                // Tracks where the first match starts and where the last match ends
                val firstStart = first as Ref.IntRef
                val lastEnd = second as Ref.IntRef
                val match = value as MatchResult
                // -1 means no match yet, so only the first match sets the start, while every match
                // moves the end. For example, matches at 2..4 and 9..11 give start 2 and end 12.
                if (firstStart.element == -1) {
                    firstStart.element = match.range.first
                }
                lastEnd.element = match.range.last + 1
                ""
            }
            else -> {
                val subtitle = first as String
                val title = second as String
                val scope = value as k0.g_2
                val titleRow = TextRow(title, 1)
                i0.u_2.e(scope, r1.c_2(-769504139, titleRow, true))
                // The title row is always added. The subtitle row is added only when the subtitle
                // is non-empty.
                if (subtitle.length > 0) {
                    val subtitleRow = TextRow(subtitle, 2)
                    i0.u_2.e(scope, r1.c_2(-1899079430, subtitleRow, true))
                }
                Unit
            }
        }
    }
}
