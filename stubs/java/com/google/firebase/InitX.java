// Stand-in for the Firebase start-up that the launch screen runs before anything else (Firebase,
// an online service, is not part of this build): it starts nothing.
package com.google.firebase;

import android.app.Activity;

public final class InitX {
    public InitX(Activity activity) {
    }
}
