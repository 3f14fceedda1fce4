package storage

import android.content.SharedPreferences
import com.google.gson.Gson
import config.AppConfig
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.R
import settings.AppInfo
import settings.AuthorLinks
import settings.VersionInfo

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
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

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

    // Player settings (SettingsActivity shows them; the defaults there must match these).
    @JvmStatic
    val autoCache: Boolean get() = prefs.getBoolean("auto_cache", false)

    @JvmStatic
    val audioOffload: Boolean get() = prefs.getBoolean("audio_offload", false)

    @JvmStatic
    val skipSilence: Boolean get() = prefs.getBoolean("skip_silence", false)

    @JvmStatic
    val broadcastStatus: Boolean get() = prefs.getBoolean("broadcast_status", false)

    @JvmStatic
    val ratingButtons: Boolean get() = prefs.getBoolean("rating_buttons", false)

    /** The app's contacts and version links, which the about screen opens. */
    @JvmStatic
    fun appInfo(): AppInfo {
        val res = AppContext.context.resources
        return AppInfo(
            AppInfo.Contacts(
                author = AuthorLinks(res.getString(R.string.about_link_email), res.getString(R.string.about_link_author)),
                site = res.getString(R.string.about_link_site),
                telegram = res.getString(R.string.about_link_telegram),
                donate = res.getString(R.string.about_link_donate),
                vk = res.getString(R.string.about_link_vk),
                version = VersionInfo(res.getString(R.string.about_version_text), res.getString(R.string.about_link_version)),
                translators = res.getString(R.string.about_link_translators),
                github = res.getString(R.string.about_link_github),
            )
        )
    }

    /** The tracks list's "hide your tracks" banner was closed for good. */
    @JvmStatic
    var hidedClosed: Boolean
        get() = prefs.getBoolean("hided_closed", false)
        set(value) = put(value, "hided_closed")

    /** When the user last hid their tracks (0: never). */
    @JvmStatic
    val lastHideAudio: Long
        get() = prefs.getLong("last_hide_audio", 0)

    /** The user signed in with their tracks already hidden. */
    @JvmStatic
    val authWithHiddenAudioOff: Boolean
        get() = prefs.getBoolean("auth_with_hidden_audio_off", false)
}
