package repository

import network.ApiProvider
import org.json.JSONObject

object PlaylistRepository {
    /** The playlists of an owner (a user, or a community by its negative id), as the API sends them. */
    suspend fun getPlaylists(ownerId: Int): List<JSONObject> = ApiProvider.get().audios.getPlaylists(ownerId).items
}
