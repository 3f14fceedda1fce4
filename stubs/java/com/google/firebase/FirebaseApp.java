// Stand-in for the Firebase start-up that the launch screen runs before anything else (Firebase,
// an online service, is not part of this build): it starts nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    /** Starts nothing and so gives no app, as Firebase does when it finds no options to start with. */
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
