// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which Maven Central
// does not serve: the SDK's full-screen screen that a shown ad opens. It shows nothing.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
