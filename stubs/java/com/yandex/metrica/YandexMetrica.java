// Stand-in for the legacy YandexMetrica analytics SDK, which can't be had here: only the members
// the app calls; it reports nothing anywhere.
package com.yandex.metrica;

public final class YandexMetrica {
    public static void reportEvent(String eventName) {
    }
}
