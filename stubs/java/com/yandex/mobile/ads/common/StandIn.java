// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve. No real ad is loaded: a request succeeds when the device is online and fails with a
// network error otherwise; a shown ad opens the SDK's AdActivity.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class StandIn {
    private StandIn() {
    }

    /** The error of a request made now, or null when it loads. */
    public static AdRequestError load(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new AdRequestError(2, "Network error");
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, AdActivity.class));
    }
}
