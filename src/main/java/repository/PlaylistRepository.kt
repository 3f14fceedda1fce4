package repository

import network.ApiProvider
import org.json.JSONObject
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import storage.AppSettings

object PlaylistRepository {
    /** The playlists of an owner (a user, or a community by its negative id), as the API sends them. */
    suspend fun getPlaylists(ownerId: Int): List<JSONObject> = ApiProvider.get().audios.getPlaylists(ownerId).items

    suspend fun getPlaylist(ownerId: Int, id: Int): PlaylistEntity =
        PlaylistEntity.from(ApiProvider.get().audios.getPlaylistById(ownerId, id))

    /** The playlist's tracks from the server, stored in the database as the signed-in user's copy of that playlist. */
    suspend fun getTracks(playlist: PlaylistEntity): List<AudioEntity> {
        val tracks = ApiProvider.get().audios.getPlaylistTracks(playlist.ownerId, playlist.id, playlist.accessKey).items
        val userId = AppSettings.userId()
        tracks.forEachIndexed { i, track ->
            track.friend_id = userId
            track.playlist_id = playlist.id
            track.row_id = i
        }
        val dao = AppContext.database.audios()
        dao.clearPlaylist(userId, playlist.id)
        dao.insert(tracks)
        return tracks
    }

    suspend fun create(title: String, description: String, audioIds: String): PlaylistEntity =
        PlaylistEntity.from(ApiProvider.get().audios.createPlaylist(AppSettings.userId(), title, description, audioIds))

    suspend fun edit(playlist: PlaylistEntity, title: String, description: String) {
        ApiProvider.get().audios.editPlaylist(playlist.ownerId, playlist.id, title, description)
    }

    suspend fun delete(playlist: PlaylistEntity) {
        ApiProvider.get().audios.deletePlaylist(playlist.ownerId, playlist.id)
    }
}
