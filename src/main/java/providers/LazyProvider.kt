package providers

import ru.torsalia.moozza.AppContext
import viewmodel.PlaylistsViewModel

/**
 * Lazy sources of the view models (merged lambda). Kind 2: the stored playlists of a
 * PlaylistsViewModel's owner, as a flow of the database.
 */
class LazyProvider(val kind: Int, val owner: Any) : Function0<Any> {
    override fun invoke(): Any = AppContext.database.playlistDao().bySource((owner as PlaylistsViewModel).sourceId)
}
