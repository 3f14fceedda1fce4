// Stand-in for YandexMetrica (com.yandex.android:mobmetricalib), the older form of AppMetrica,
// an analytics service that can't be reached from here: it sends nothing.
package com.yandex.metrica;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
    }
}
