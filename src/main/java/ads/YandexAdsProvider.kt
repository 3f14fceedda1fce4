/*
 * Loads Yandex Mobile Ads formats for an AdProvider, taking each ad unit id from
 * AppSettings.config()?.adUnits and falling back to a fixed id string when the config or that
 * field is null. App-open, interstitial and rewarded loads each build an AdRequestConfiguration
 * and a new loader, attach a listener and start loading. Results arrive through
 * FullScreenAdListener, or, for rewarded, through YandexRewardedLoadListener holding an
 * AdEventListener around the caller's listener. loadBanner creates or reuses one BannerAdView per
 * container and sizes it to the container width, while initialize does nothing.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import androidx.appcompat.app.AppCompatActivity
import listeners.AdEventListener
import storage.AppSettings
import kotlin.math.roundToInt

class YandexAdsProvider: AdProvider() {

    companion object {
        @JvmField
        val bannerViewId = View.generateViewId()
    }

    override fun initialize(activity: Activity) {

    }

    override fun loadAppOpen(activity: Activity) {
        val config = AppSettings.config()?.adUnits
        // The cast throws ClassCastException if appOpen holds a non-String value; the same holds
        // for the banner, interstitial and rewarded lookups below.
        val adUnitId = config?.appOpen as String? ?: "R-M-000000-7"

        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        val loader = AppOpenAdLoader(activity)
        val listener = FullScreenAdListener(22, activity)
        loader.setAdLoadListener(listener)
        loader.loadAd(adRequestConfiguration)
    }

    override fun loadBanner(context: Context, container: FrameLayout) {
        var adView = container.findViewById<BannerAdView>(bannerViewId)
        if (adView == null) {
            adView = BannerAdView(container.context)
            adView.apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                this.id = bannerViewId
                // A newly added banner starts as GONE, and the view itself is later handed to
                // AdEventListener.
                this.visibility = View.GONE
                container.addView(this)
            }
        }

        val config = AppSettings.config()?.adUnits
        val adUnitId = config?.banner as String? ?: "R-M-000000-1"

        val displayMetrics = container.context.resources.displayMetrics

        // Before layout the container width is 0, so the full screen width in pixels is used
        // instead.
        val currentWidth = if (container.width != 0) container.width else displayMetrics.widthPixels

        val density = displayMetrics.density
        // Converts pixels to dp for the sticky size, e.g. 1080 px at density 2.75 gives 392.7,
        // rounded to 393 dp.
        val adWidthDp = (currentWidth / density).roundToInt()
        val adSize = BannerAdSize.stickySize(container.context, adWidthDp)

        // Size, unit id and listener are set on every call, including when an existing view is
        // reused, so each load uses the container's current width.
        adView.setAdSize(adSize)
        adView.setAdUnitId(adUnitId)

        adView.setBannerAdEventListener(AdEventListener(16, adView))

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun loadInterstitial(context: Activity) {
        val config = AppSettings.config()?.adUnits
        val adUnitId = config?.interstitial as String? ?: "R-M-000000-2"

        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        val loader = InterstitialAdLoader(context)
        val listener = FullScreenAdListener(23, context)
        loader.setAdLoadListener(listener)
        loader.loadAd(adRequestConfiguration)
    }

    override fun loadRewarded(activity: AppCompatActivity, listener: FullScreenAdListener) {
        val config = AppSettings.config()?.adUnits
        val adUnitId = config?.rewarded as String? ?: "R-M-000000-3"

        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId)
            .build()
        // The caller's listener is wrapped in an AdEventListener, and that wrapper goes into
        // YandexRewardedLoadListener instead of straight to the loader.
        val rewardedListener = AdEventListener(17, listener)
        val loader = RewardedAdLoader(activity)
        loader.setAdLoadListener(YandexRewardedLoadListener(26, rewardedListener, activity))
        loader.loadAd(adRequestConfiguration)
    }
}
