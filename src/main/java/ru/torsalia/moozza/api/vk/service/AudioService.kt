package ru.torsalia.moozza.api.vk.service

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.torsalia.moozza.api.vk.model.ItemsResponse
import ru.torsalia.moozza.data.db.entity.AudioEntity

/** The API's audio methods that the app calls. */
interface AudioService {
    /** An owner's tracks (a user, or a community by its negative id), newest first; or a playlist's. */
    @FormUrlEncoded
    @POST("method/audio.get")
    suspend fun get(
        @Field("owner_id") ownerId: Int,
        @Field("count") count: Int = 200,
        @Field("playlist_id") playlistId: Int? = null,
    ): ItemsResponse<AudioEntity>

    /** Tracks whose artist or title holds [q]; with [performerOnly] 1, those whose artist does. */
    @FormUrlEncoded
    @POST("method/audio.search")
    fun search(@Field("q") q: String, @Field("performer_only") performerOnly: Int, @Field("count") count: Int): Call<ItemsResponse<AudioEntity>>

    /** Tracks like [targetAudio] ("owner_id_id"), or the user's recommendations when it is null. */
    @FormUrlEncoded
    @POST("method/audio.getRecommendations")
    fun getRecommendations(@Field("target_audio") targetAudio: String?, @Field("count") count: Int): Call<ItemsResponse<AudioEntity>>

    /** Adds a track to the current user's tracks; answers the new track's id. */
    @FormUrlEncoded
    @POST("method/audio.add")
    suspend fun add(@Field("audio_id") id: Int, @Field("owner_id") ownerId: Int): Int

    @FormUrlEncoded
    @POST("method/audio.delete")
    suspend fun delete(@Field("audio_id") id: Int, @Field("owner_id") ownerId: Int): Int

    @FormUrlEncoded
    @POST("method/audio.restore")
    suspend fun restore(@Field("audio_id") id: Int, @Field("owner_id") ownerId: Int): AudioEntity

    /** Shows the track ("<owner_id>_<audio_id>") in the user's status; answers the users it was set for. */
    @FormUrlEncoded
    @POST("method/audio.setBroadcast")
    suspend fun setBroadcast(@Field("audio") audio: String): List<Int>

    /** Clears the track from the user's status. */
    @POST("method/audio.setBroadcast")
    suspend fun setBroadcast(): List<Int>

    @FormUrlEncoded
    @POST("method/audio.getPlaylists")
    suspend fun getPlaylists(@Field("owner_id") ownerId: Int, @Field("count") count: Int = 200): ItemsResponse<JSONObject>

    /** A playlist's tracks. */
    @FormUrlEncoded
    @POST("method/audio.get")
    suspend fun getPlaylistTracks(
        @Field("owner_id") ownerId: Int,
        @Field("playlist_id") playlistId: Int,
        @Field("access_key") accessKey: String,
        @Field("count") count: Int = 200,
    ): ItemsResponse<AudioEntity>

    @FormUrlEncoded
    @POST("method/audio.getPlaylistById")
    suspend fun getPlaylistById(@Field("owner_id") ownerId: Int, @Field("playlist_id") playlistId: Int): JSONObject

    /** Creates a playlist of the owner with these tracks ("owner_id" + "_" + "id", comma-joined); answers it. */
    @FormUrlEncoded
    @POST("method/audio.createPlaylist")
    suspend fun createPlaylist(
        @Field("owner_id") ownerId: Int,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("audio_ids") audioIds: String,
    ): JSONObject

    @FormUrlEncoded
    @POST("method/audio.editPlaylist")
    suspend fun editPlaylist(
        @Field("owner_id") ownerId: Int,
        @Field("playlist_id") playlistId: Int,
        @Field("title") title: String,
        @Field("description") description: String,
    ): Int

    @FormUrlEncoded
    @POST("method/audio.deletePlaylist")
    suspend fun deletePlaylist(@Field("owner_id") ownerId: Int, @Field("playlist_id") playlistId: Int): Int

    /** Adds a copy of another owner's playlist to the current user's playlists. */
    @FormUrlEncoded
    @POST("method/audio.followPlaylist")
    suspend fun followPlaylist(@Field("owner_id") ownerId: Int, @Field("playlist_id") playlistId: Int): JSONObject

    @FormUrlEncoded
    @POST("method/audio.removeFromPlaylist")
    suspend fun removeFromPlaylist(@Field("owner_id") ownerId: Int, @Field("playlist_id") playlistId: Int, @Field("audio_ids") audioIds: String): Int
}
