// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: a loaded app-open ad; showing it opens the SDK's ad screen.
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;
import com.yandex.mobile.ads.common.StandIn;

public final class AppOpenAd {
    public void show(Activity activity) {
        StandIn.show(activity);
    }
}
