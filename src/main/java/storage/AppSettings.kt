package storage

import android.content.SharedPreferences
import com.google.gson.Gson
import config.AppConfig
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

    /** The app's remote config as last stored (JSON under "app_config"), null when none is stored. */
    @JvmStatic
    fun config(): AppConfig? = prefs.getString("app_config", null)?.let { Gson().fromJson(it, AppConfig::class.java) }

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
