// Stand-in for AppMetrica (io.appmetrica.analytics:analytics), an analytics service that can't be
// reached from here and that Maven Central does not serve: it sends nothing.
package io.appmetrica.analytics;

public final class AppMetrica {
    private AppMetrica() {
    }

    public static void reportError(String message, Throwable error) {
    }

    public static void sendEventsBuffer() {
    }
}
