// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: a loaded interstitial ad; showing it opens the SDK's ad screen.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import com.yandex.mobile.ads.common.StandIn;

public final class InterstitialAd {
    public void show(Activity activity) {
        StandIn.show(activity);
    }
}
