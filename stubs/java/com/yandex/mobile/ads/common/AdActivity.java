// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads), which Maven Central does not
// serve: the SDK's full-screen screen that a shown ad opens. It shows nothing.
package com.yandex.mobile.ads.common;

import android.app.Activity;

public final class AdActivity extends Activity {
}
