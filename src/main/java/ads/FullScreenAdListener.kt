package ads

import android.app.Activity
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * The app's small ad callbacks in one class, [id] telling them apart: 22 shows a loaded app-open
 * ad on [activity], 23 a loaded interstitial. A failed load shows nothing.
 */
class FullScreenAdListener(private val id: Int, private val activity: Activity) : AppOpenAdLoadListener, InterstitialAdLoadListener {

    override fun onAdLoaded(ad: AppOpenAd) {
        ad.show(activity)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
    }

    /** Told when the user has earned a rewarded ad's reward; nothing in the app asks for one yet. */
    fun onRewarded() {
    }
}
