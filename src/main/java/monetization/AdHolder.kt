package monetization

import ads.AdProvider
import ads.YandexAdsProvider

/**
 * The app's ad network, made on first use: Yandex Mobile Ads, whose ad units come from the app's
 * remote config.
 */
object AdHolder {
    @JvmStatic
    val adProvider: Lazy<AdProvider> = lazy { YandexAdsProvider() }
}
