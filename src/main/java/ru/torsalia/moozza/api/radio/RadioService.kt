package ru.torsalia.moozza.api.radio

import network.HttpConfig
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/** The radio directory (radio-browser style), on the API's host. */
interface RadioService {
    /** The stations of a country, by its two-letter code; a JSON array. */
    @GET("json/stations/bycountrycodeexact/{code}")
    suspend fun byCountry(@Path("code") code: String): ResponseBody

    companion object {
        fun create(): RadioService =
            Retrofit.Builder().baseUrl(HttpConfig.instance.apiUrl()).build().create(RadioService::class.java)
    }
}
