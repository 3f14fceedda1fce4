package ads

import android.app.Activity
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

/**
 * The app's load listener of a Yandex rewarded ad (26): once loaded, the ad reports its events to
 * [listener] and shows on [activity]. A failed load shows nothing.
 */
class YandexRewardedLoadListener(
    private val id: Int,
    private val listener: RewardedAdEventListener,
    private val activity: Activity
) : RewardedAdLoadListener {

    override fun onAdLoaded(ad: RewardedAd) {
        ad.setAdEventListener(listener)
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
    }
}
