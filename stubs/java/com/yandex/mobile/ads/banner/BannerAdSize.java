// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: a banner's size.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int width;

    private BannerAdSize(int width) {
        this.width = width;
    }

    /** A banner as wide as the given width in dp that stays on screen. */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width);
    }
}
