// Stand-in for AppMetrica (io.appmetrica.analytics:analytics), an analytics service that can't be
// reached from here and that Maven Central does not serve: it sends nothing. Reported events wait
// in its buffer until sendEventsBuffer().
package io.appmetrica.analytics;

import java.util.ArrayList;
import java.util.List;

public final class AppMetrica {
    public static final List<String> buffer = new ArrayList<>();

    private AppMetrica() {
    }

    public static void reportError(String message, Throwable error) {
    }

    public static void reportEvent(String name) {
        buffer.add(name);
    }

    public static void sendEventsBuffer() {
        buffer.clear();
    }
}
