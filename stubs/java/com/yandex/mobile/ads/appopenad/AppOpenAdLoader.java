// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: loads no real ad, it reports the load (or its failure) to the listener the app passes.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.StandIn;

public final class AppOpenAdLoader {
    private final Context context;
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
        this.context = context;
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        if (listener == null) {
            return;
        }
        AdRequestError error = StandIn.load(context);
        if (error == null) {
            listener.onAdLoaded(new AppOpenAd());
        } else {
            listener.onAdFailedToLoad(error);
        }
    }
}
