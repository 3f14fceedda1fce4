// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: a banner view that loads no real ad; it reports the load (or its failure) to its
// listener and stays empty.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.StandIn;

public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener == null) {
            return;
        }
        AdRequestError error = StandIn.load(getContext());
        if (error == null) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(error);
        }
    }
}
