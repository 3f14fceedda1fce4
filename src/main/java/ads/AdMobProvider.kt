/*
 * Loads Google Mobile Ads formats for an AdProvider. initialize starts the MobileAds SDK, and
 * loadBanner creates or reuses one AdView inside the given container. loadInterstitial and
 * loadRewarded pass a fresh AdRequest and an ad unit id from string resources to the SDK's static
 * load calls. Results arrive asynchronously through InterstitialLoadCallback and
 * RewardedLoadCallback, each built with the calling activity, while loadAppOpen does nothing.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.R

class AdMobProvider: AdProvider() {

    companion object {
        /**
         * Generated once when the companion is initialized and shared by every instance, so
         * loadBanner can find the banner it added earlier to the same container.
         */
        @JvmField
        val bannerViewId = View.generateViewId()
    }

    override fun initialize(activity: Activity) {
        MobileAds.initialize(activity)
    }

    override fun loadAppOpen(activity: Activity) {
    }

    override fun loadBanner(context: Context, container: FrameLayout) {
        val adRequest = AdRequest.Builder().build()
        // The apply block runs only when the container has no child with bannerViewId, so layout
        // params, size and unit id are set once per container; later calls just request a new ad
        // into the existing view.
        val adView = container.findViewById<AdView>(bannerViewId) ?: AdView(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            this.id = bannerViewId
            setAdSize(AdSize.BANNER)
            val adUnitId = AppContext.instance.getString(R.string.admob_banner)
            setAdUnitId(adUnitId)
            container.addView(this)
        }
        adView.loadAd(adRequest)
    }

    override fun loadInterstitial(context: Activity) {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = AppContext.instance.getString(R.string.admob_interstitial)

        InterstitialAd.load(context, adUnitId, adRequest, InterstitialLoadCallback(context))
    }

    override fun loadRewarded(activity: AppCompatActivity, listener: FullScreenAdListener) {
        val adRequest = AdRequest.Builder().build()
        val adUnitId = AppContext.instance.getString(R.string.admob_rewarded)
        RewardedAd.load(
            activity, adUnitId, adRequest,
            RewardedLoadCallback(activity, listener)
        )
    }
}
