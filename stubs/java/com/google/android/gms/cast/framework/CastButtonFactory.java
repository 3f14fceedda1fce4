package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for Google Cast's CastButtonFactory (play-services-cast-framework is not served by
 * Maven Central, and no Cast device can be reached here). With no Cast device around, the real
 * button stays hidden; so does this one.
 */
public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        item.setVisible(false);
        return item;
    }
}
