package listeners

import ads.FullScreenAdListener
import android.view.View
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

/**
 * The app's listeners of shown Yandex ads, [id] telling them apart: 16 follows a banner view
 * ([target]), which comes into sight once it has an ad and stays hidden otherwise; 17 hands a
 * rewarded ad's reward on to [target], an [FullScreenAdListener].
 */
class AdEventListener(private val id: Int, private val target: Any) : BannerAdEventListener, RewardedAdEventListener {

    override fun onAdLoaded() {
        (target as View).visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
    }

    override fun onAdShown() {
    }

    override fun onRewarded(reward: Reward) {
        (target as FullScreenAdListener).onRewarded()
    }
}
