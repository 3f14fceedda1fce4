/*
 * A suspend job that loads the playlists for the view model's sourceId, turns them into
 * PlaylistEntity rows and passes them to the owner-id collector. It then stores them under that
 * sourceId and reports SUCCESS, or the error and ERROR, on the view model.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import repository.PlaylistRepository
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

internal class SyncPlaylistsJob(val viewModel: PlaylistsViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, so invoking the job just calls run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        try {
            val dto = PlaylistRepository.getPlaylists(viewModel.sourceId)
            val entities = dto.map { PlaylistEntity.from(it) }
            // The collector gets its own ArrayList copy, not the list that is later inserted.
            PlaylistsViewModel.collectOwnerIds(viewModel, ArrayList(entities))
            AppContext.database.playlistDao().insert(viewModel.sourceId, entities)
            viewModel.loadState.value = LoadState.SUCCESS
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.error.value = e
            viewModel.loadState.value = LoadState.ERROR
        }
    }
}
