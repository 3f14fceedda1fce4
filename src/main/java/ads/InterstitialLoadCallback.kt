package ads

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Shows an AdMob interstitial on [activity] as soon as it has loaded; a failed load shows nothing. */
class InterstitialLoadCallback(private val activity: Activity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        ad.show(activity)
    }
}
