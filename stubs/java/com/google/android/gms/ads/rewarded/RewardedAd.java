// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central
// does not serve: loads no real rewarded ad; it reports the load (or its failure) to the callback the app
// passes, and showing opens the SDK's ad screen and grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandIn;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandIn.load(context, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandIn.show(activity);
        listener.onUserEarnedReward(new RewardItem() {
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
