package ads

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Shows an AdMob rewarded ad on [activity] as soon as it has loaded and hands the earned reward to
 * [listener]; a failed load shows nothing.
 */
class RewardedLoadCallback(
    private val activity: AppCompatActivity,
    private val listener: FullScreenAdListener
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        ad.show(activity) { listener.onRewarded() }
    }
}
