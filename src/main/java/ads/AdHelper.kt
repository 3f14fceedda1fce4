package ads

import android.app.Activity
import config.Flags
import monetization.AdHolder

/** Interstitials between tracks. */
object AdHelper {
    /** Asks for an interstitial, which shows once it has loaded, when ads are on. */
    @JvmStatic
    fun show(activity: Activity) {
        if (Flags.isAdsEnabled()) {
            AdHolder.adProvider.value.show(activity)
        }
    }
}
