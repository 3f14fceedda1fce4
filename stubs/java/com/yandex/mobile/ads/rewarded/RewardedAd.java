// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: a loaded rewarded ad; showing it opens the SDK's ad screen and reports the show and the
// reward to the event listener.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import com.yandex.mobile.ads.common.StandIn;

public final class RewardedAd {
    private RewardedAdEventListener listener;

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        StandIn.show(activity);
        if (listener != null) {
            listener.onAdShown();
            listener.onRewarded(new Reward() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
        }
    }
}
