/*
 * Checks that the banner loader keeps a single banner view in its container. Loaded offline, the
 * banner is added but hidden; a later online load reuses that same view and shows it.
 */
package ru.torsalia.moozza

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import monetization.AdHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
    /**
     * The network that is active at start, kept so online(true) can restore it after online(false)
     * clears it.
     */
    private val network = connectivity.activeNetworkInfo

    private fun online(on: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (on) network else null)

    @Test
    fun oneBannerViewIsReusedAndComesIntoSightOnceItHasAnAd() {
        // A config with a banner entry under adUnits, stored as app_config before any load.
        AppSettings.put("""{"adUnits":{"banner":"R-M-123456-1"}}""", "app_config")
        val container = FrameLayout(activity)
        online(false)
        AdHolder.adProvider.value.load(activity, container)
        val banner = container.getChildAt(0)
        assertEquals(View.GONE, banner.visibility)

        online(true)
        AdHolder.adProvider.value.load(activity, container)
        assertEquals(1, container.childCount)
        assertSame(banner, container.getChildAt(0))
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
