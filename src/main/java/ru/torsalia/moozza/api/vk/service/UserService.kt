package ru.torsalia.moozza.api.vk.service

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.torsalia.moozza.api.model.User

/** The API's user methods that the app calls. */
interface UserService {
    @FormUrlEncoded
    @POST("method/users.get")
    suspend fun get(@Field("user_ids") ids: String, @Field("fields") fields: String): List<User>
}
