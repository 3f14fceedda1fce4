package viewmodel

import kotlin.coroutines.Continuation
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

/**
 * The combine transform of PlaylistsViewModel (merged lambda, arity 3, kind 6): the playlists whose
 * title holds the query text, in any case; all of them for a blank query.
 */
class SearchFilter(val arity: Int, val kind: Int, val completion: Continuation<*>?) : Function3<Any?, Any?, Continuation<Any?>, Any?> {
    override fun invoke(query: Any?, playlists: Any?, continuation: Continuation<Any?>): Any? {
        val text = (query as String).trim()
        return (playlists as List<*>).filter { (it as PlaylistEntity).title.contains(text, ignoreCase = true) }
    }
}
