/*
 * Drives MainActivity's launch through Robolectric and checks what a launch does: it redirects to
 * WelcomeActivity when no user is stored, and it handles tab navigation and back presses, the
 * crash-report dialog, the one-time track-lists dialog, the rating prompt, ad screens and library
 * sync. setUp marks the track-lists dialog as seen and turns ads and sync off, so a plain launch
 * adds nothing extra. A test turns a setting back on before calling start() to exercise it.
 * Several tests launch twice, with AppSettings carrying state from one launch to the next.
 */
package ru.torsalia.moozza

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.yandex.mobile.ads.common.AdActivity
import io.appmetrica.analytics.AppMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.torsalia.moozza.ui.activity.welcome.WelcomeActivity
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit applies the rule around setUp and the test, so the rule's own setup has run before
     * setUp writes its settings.
     */
    @get:Rule
    val player = SignedInWithPlayer()

    /**
     * Settings written here hold for every test until a test overwrites them before its own
     * start().
     */
    @Before
    fun setUp() {
        // the one-time track-lists dialog is seen already, unless a test says otherwise
        AppSettings.put(true, "check_track_lists")
        // With ads off, the test expects no AdActivity start on launch, so started-activity checks
        // in other tests see only the app's own intents.
        AppSettings.put(false, "ads_enabled")
        AppSettings.put(false, "sync_enabled")
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The extra idle runs
     * anything posted to the main looper during those callbacks before the test reads dialogs or
     * started activities.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * ShadowDialog returns the most recently shown dialog. The once-only checks therefore launch
     * again and expect that dialog not to be showing, rather than expecting null.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog?

    private fun started(activity: MainActivity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /**
     * The visible tab is the NavHostFragment's primary navigation fragment. The !! fails the test
     * if no destination is shown.
     */
    private fun tab(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    @Test
    fun withoutAUserTheWelcomeScreenOpensWithOneTheTabsShowTheirDestinationsAndBackPops() {
        // A user_id of -1 is the no-user case. The launch must start WelcomeActivity and finish
        // itself.
        AppSettings.put(-1, "user_id")
        val welcome = start()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)

        // Signing in stores user 1 and a token, so the second launch stays in MainActivity on the
        // home tab.
        StubServer.signIn()
        val activity = start()
        assertTrue(tab(activity) is HomeFragment)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The map keeps insertion order, so local pages is the last tab selected. The back-press
        // checks below depend on that.
        mapOf(R.id.audiosFragment to AudiosFragment::class, R.id.playlistsFragment to PlaylistsFragment::class,
            R.id.pagesFragment to PagesFragment::class, R.id.localPagesFragment to LocalPagesFragment::class).forEach { (id, type) ->
            tabs.selectedItemId = id
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(id, activity.navController.currentDestination!!.id)
            assertTrue(type.isInstance(tab(activity)))
        }
        // Search is pushed on top of the local pages tab. The first back returns there, and the
        // second returns to home.
        activity.navController.navigate(R.id.searchFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.localPagesFragment, activity.navController.currentDestination!!.id)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        // at the root the task moves back, and the screen stays
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination!!.id)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aRecordedCrashShowsItsDialogOnceAndSendsTheTrace() {
        // The installed default handler is called directly with an exception created in this test,
        // so the recorded trace contains StartTest frames, which the message check depends on.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val activity = start()
        val message = dialog()!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.contains("java.lang.IllegalStateException: boom") && message.contains("at ru.torsalia.moozza.StartTest"))
        // The negative button must start a chooser whose wrapped intent carries the trace text in
        // EXTRA_TEXT.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("boom"))

        // After dismissing, a second launch must show no new crash dialog, so the latest dialog is
        // still the dismissed one.
        dialog()!!.dismiss()
        start()
        assertFalse(dialog()!!.isShowing)
    }

    @Test
    fun theTrackListsDialogShowsOnceWithItsRoundedImage() {
        // Clearing the seen flag makes this launch show the dialog. Emptying the metrics buffer
        // leaves only events from this launch to compare.
        AppSettings.put(false, "check_track_lists")
        AppMetrica.buffer.clear()
        start()
        val shown = dialog()!!
        assertTrue(shown.findViewById<ImageView>(R.id.imageView)!!.drawable is RoundedBitmapDrawable)
        // The event is expected only after the dismissal, and the idle lets posted work run before
        // the buffer is read.
        shown.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("track_lists_checked"), AppMetrica.buffer)
        start()
        assertFalse(dialog()!!.isShowing)
    }

    @Test
    fun theRatingPromptShowsOnTheFifthOpenOnlyAndYesOpensTheStore() {
        // Starting from a stored 4, the first launch leaves 5 and shows no prompt. The second
        // launch starts from 5, shows the prompt and leaves 6.
        AppSettings.openCount = 4
        start()
        assertNull(dialog())
        assertEquals(5, AppSettings.openCount)
        val activity = start()
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Yes must open the app's own store page through a market URI.
        assertEquals("market://details?id=ru.torsalia.moozza", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(6, AppSettings.openCount)
    }

    @Test
    fun withAdsAnInterstitialShowsOnEveryThirdOpenAndWithoutNoneLoads() {
        AppSettings.put(true, "ads_enabled")
        // each open loads the app-open ad; the stored count 3 (and 6) adds an interstitial
        for ((count, ads) in listOf(2 to 1, 3 to 2, 4 to 1, 6 to 2)) {
            // The count is set before every launch because a launch changes it. The pair 4→1 shows
            // that counts above 3 do not all add an interstitial.
            AppSettings.openCount = count
            // started() drains every queued intent until none is left, so each iteration counts
            // only its own launch's AdActivity starts.
            assertEquals(ads, started(start()).count { it.component?.className == AdActivity::class.java.name })
        }
        // With ads off, even the count of 3 must start no ad screen.
        AppSettings.put(false, "ads_enabled")
        AppSettings.openCount = 3
        assertTrue(started(start()).none { it.component?.className == AdActivity::class.java.name })
    }

    @Test
    fun withSyncTheStartBringsTheUsersTracksFromTheServer() {
        AppSettings.put(true, "sync_enabled")
        start()
        // Sync finishes after start() returns, so the test waits on the database condition instead
        // of asserting right away.
        PlaybackHost.idleUntil { AppContext.database.audios().libraryOf(1).isNotEmpty() }
        val items = TrackHost.server("audio.get", "owner_id=1").getJSONArray("items")
        // The local library must hold the same ids, in the same order, as the server's audio.get
        // answer for owner 1.
        assertEquals((0 until items.length()).map { items.getJSONObject(it).getInt("id") }, AppContext.database.audios().libraryOf(1).map { it.id })
    }
}
