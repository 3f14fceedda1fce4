package analytics

/** A running analytics session of a screen, released with it. */
interface AnalyticsTracker {
    fun release()
}
