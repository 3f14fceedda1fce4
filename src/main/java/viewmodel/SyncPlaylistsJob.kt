package viewmodel

import repository.PlaylistRepository
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

internal class SyncPlaylistsJob(val controller: PlaylistsViewModel) {

    suspend fun run() {
        try {
            val dto = PlaylistRepository.getPlaylists(controller.sourceId)
            val entities = dto.map { PlaylistEntity.from(it) }
            // Owner ids are collected from the entities before they are stored.
            controller.collectOwnerIds(entities)
            AppContext.database.playlistDao().insert(controller.sourceId, entities)
            // Reached only when fetching, mapping and inserting all succeeded.
            controller.loadState.h(PlaylistsViewModel.LoadState.SUCCESS)
        } catch (e: Exception) {
            // Any failure above reports the exception first, then sets the ERROR state.
            e.printStackTrace()
            controller.error.h(e)
            controller.loadState.h(PlaylistsViewModel.LoadState.ERROR)
        }
    }
}
