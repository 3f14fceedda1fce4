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
}
