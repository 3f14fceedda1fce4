/*
 * Keeps one Retrofit ApiService for the API address read from HttpConfig and rebuilds it whenever
 * that address differs from the last one used. Each request passes through intercept. For paths
 * containing /method/, intercept adds the token, API version and user agent, throws ApiException
 * on an error answer, and otherwise replaces the body with the JSON under response. Gson reads
 * that unwrapped body, and JsonModels turns it into org.json objects or into models built from
 * one.
 */
package network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import errors.ApiException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.torsalia.moozza.api.vk.service.ApiService
import storage.AppSettings

/**
 * Builds the API client for the API address in the settings, and again when it changes.
 * Every `method/` call carries the token and the API version; the answer's `response` is what
 * the services read, and an `error` answer throws [ApiException].
 */
object ApiProvider {
    /**
     * The address the current ApiService was built for. It is null until the first get, so the
     * first call always builds.
     */
    private var url: String? = null

    @JvmStatic
    @Synchronized
    fun get(): ApiService {
        val apiUrl = HttpConfig.instance.apiUrl()
        // Comparing with the stored address lets a changed setting take effect on the next get.
        if (apiUrl != url) {
            val client = OkHttpClient.Builder().addInterceptor(::intercept).build()
            val gson = GsonBuilder().registerTypeAdapterFactory(JsonModels).create()
            ApiService.create(
                Retrofit.Builder().baseUrl(apiUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build()
            )
            url = apiUrl
        }
        return ApiService.INSTANCE
    }

    private fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!request.url.encodedPath.contains("/method/")) return chain.proceed(request)
        val url = request.url.newBuilder()
            .setQueryParameter("access_token", AppSettings.accessToken())
            .setQueryParameter("v", HttpConfig.API_VERSION).build()
        request = request.newBuilder().url(url).header("User-Agent", HttpConfig.instance.userAgent()).build()
        val response = chain.proceed(request)
        val body = response.body ?: return response
        val json = JSONObject(body.string())
        json.optJSONObject("error")?.let { throw ApiException(it.optInt("error_code"), it.optString("error_msg")) }
        // A string response is re-quoted so that the new body is still valid JSON, and a missing
        // response becomes the literal null. For {"response": {"count": 2}} the body becomes
        // {"count":2}.
        val content = json.opt("response")?.let { if (it is String) JSONObject.quote(it) else it.toString() } ?: "null"
        return response.newBuilder().body(content.toResponseBody(body.contentType())).build()
    }

    /** Reads JSON objects, and the models that read themselves from one, with org.json. */
    private object JsonModels : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val raw = type.rawType
            val read: (String) -> Any = if (raw == JSONObject::class.java) {
                { JSONObject(it) }
            } else {
                // A type with no public constructor taking a JSONObject gets null here, which
                // leaves it to Gson's other adapters.
                val constructor = runCatching { raw.getConstructor(JSONObject::class.java) }.getOrNull() ?: return null
                { constructor.newInstance(JSONObject(it)) }
            }
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = throw UnsupportedOperationException()

                @Suppress("UNCHECKED_CAST")
                override fun read(reader: JsonReader): T = read(elements.read(reader).toString()) as T
            }
        }
    }
}
