// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central
// does not serve. No real ad is loaded: a request succeeds when the device is online and fails with a network
// error otherwise; a shown ad opens the SDK's AdActivity.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class StandIn {
    private StandIn() {
    }

    /** Reports a load made now to the callback: the ad when online, a network error otherwise. */
    public static <AdT> void load(Context context, AdT ad, AdLoadCallback<AdT> callback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            callback.onAdLoaded(ad);
        } else {
            callback.onAdFailedToLoad(new LoadAdError(2, "Network error"));
        }
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
