package config

/** The app's remote config, as stored in the settings: the ad unit of each ad format, the track report. */
class AppConfig(val adUnits: AdUnits?, val audioReport: AudioReport) {
    /** Whether the track menu offers to report a track. */
    class AudioReport(val enabled: Boolean)

    /** Each value is what the stored JSON holds there (a string for a unit id). */
    class AdUnits(val appOpen: Any?, val banner: Any?, val interstitial: Any?, val rewarded: Any?)
}
