package config

/** The app's remote config, as stored in the settings: the ad unit of each ad format. */
class AppConfig(val adUnits: AdUnits?) {
    /** Each value is what the stored JSON holds there (a string for a unit id). */
    class AdUnits(val appOpen: Any?, val banner: Any?, val interstitial: Any?, val rewarded: Any?)
}
