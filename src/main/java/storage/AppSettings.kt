package storage

import android.content.SharedPreferences
import ru.torsalia.moozza.AppContext

/**
 * The app's one settings and session store: the signed-in user, the token, and every preference,
 * kept in the default SharedPreferences.
 */
object AppSettings {
    @JvmStatic
    val prefs: SharedPreferences
        get() = AppContext.preferences

    /** The signed-in user's id, -1 when nobody is signed in. */
    @JvmStatic
    fun userId(): Int = prefs.getInt("user_id", -1)

    @JvmStatic
    fun accessToken(): String = prefs.getString("access_token", "")!!

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue)!!

    /** Where covers come from: "vk" (the album's thumb) or "itunes" (the stored track info). */
    @JvmStatic
    fun coverProvider(): String = getString("cover_provider", "vk")

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    /** The player's switches: cache each track played, audio offload, skip silence, show the track in the status. */
    @JvmStatic
    val autoCache: Boolean
        get() = getBoolean("auto_cache", false)

    @JvmStatic
    val audioOffload: Boolean
        get() = getBoolean("audio_offload", false)

    @JvmStatic
    val skipSilence: Boolean
        get() = getBoolean("skip_silence", false)

    @JvmStatic
    val broadcastStatus: Boolean
        get() = getBoolean("broadcast_status", false)

    /** The id of the sleep timer's work, null when none was set. */
    @JvmStatic
    var workId: String?
        get() = prefs.getString("work_id", null)
        set(value) = put(value, "work_id")

    @JvmStatic
    fun put(value: Boolean, key: String) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun put(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    @JvmStatic
    fun put(value: String?, key: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    var openCount: Int
        get() = prefs.getInt("open_count", 0)
        set(value) = put(value, "open_count")
}
