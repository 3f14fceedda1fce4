package itunes

import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.Query

/** The iTunes search, at its own address. */
interface ItunesService {
    /** Answers {"resultCount": n, "results": [...]}, each result a track's iTunes details. */
    @GET("search")
    suspend fun search(@Query("term") term: String, @Query("entity") entity: String, @Query("limit") limit: Int): JSONObject
}
