package config

import storage.AppSettings

/** Switches of the app's optional parts, kept in the settings. */
object Flags {
    @JvmStatic
    fun isAdsEnabled(): Boolean = AppSettings.prefs.getBoolean("ads_enabled", true)

    @JvmStatic
    fun isSyncEnabled(): Boolean = AppSettings.prefs.getBoolean("sync_enabled", true)
}
