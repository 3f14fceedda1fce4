// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central
// does not serve: loads no real interstitial; it reports the load (or its failure) to the callback the app
// passes, and showing opens the SDK's ad screen.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandIn;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandIn.load(context, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        StandIn.show(activity);
    }
}
