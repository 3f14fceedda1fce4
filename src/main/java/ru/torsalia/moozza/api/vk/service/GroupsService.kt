package ru.torsalia.moozza.api.vk.service

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.torsalia.moozza.api.model.Community

/** The API's community methods that the app calls. */
interface GroupsService {
    @FormUrlEncoded
    @POST("method/groups.getById")
    suspend fun getById(@Field("group_ids") ids: String, @Field("fields") fields: String): List<Community>
}
