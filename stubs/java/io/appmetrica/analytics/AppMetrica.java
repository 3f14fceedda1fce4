// Stand-in for the AppMetrica analytics SDK, which can't be had here: only the members the app
// calls; it reports nothing anywhere.
package io.appmetrica.analytics;

public final class AppMetrica {
    public static void reportError(String message, Throwable error) {
    }
}
