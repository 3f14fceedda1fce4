// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: the reward a rewarded ad grants.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}
