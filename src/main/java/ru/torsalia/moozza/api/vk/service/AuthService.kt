package ru.torsalia.moozza.api.vk.service

import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.torsalia.moozza.api.vk.model.AccessToken

/** The API's auth methods that the app calls. */
interface AuthService {
    /** Checks a typed token; answers its user (`user_id`, `first_name`, `last_name`). */
    @FormUrlEncoded
    @POST("method/auth.validateToken")
    suspend fun validateToken(@Field("token") token: String): JSONObject

    /** Signs in with a scanned QR code (its URL or hash); answers the token and its user. */
    @FormUrlEncoded
    @POST("method/auth.checkQrLogin")
    suspend fun checkQrLogin(@Field("qr_hash") qrHash: String): AccessToken
}
