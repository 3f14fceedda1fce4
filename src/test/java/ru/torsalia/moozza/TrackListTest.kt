/*
 * TrackHost launches MainActivity, reaches a track list the way a user would, and reads back both
 * what the list shows and what the server answers. TrackListTest uses it to check loading,
 * refresh, playback on tap, the sign-in prompt, search, offline handling and toolbar filtering.
 * TrackHost keeps the last launched activity in a lateinit field, so start() or show() must run
 * before host, current(), menu() or titles(). titles() forces a fixed layout so the RecyclerView
 * creates its rows, and titlesOf() builds the same strings from a server response, letting tests
 * compare screen and server directly.
 */
package ru.torsalia.moozza

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.tracks.TrackListFragment
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.torsalia.moozza.PlaybackHost.idleUntil
import ru.torsalia.moozza.service.PlaybackService
import storage.AppSettings

/** The track lists in MainActivity, the launcher, reached as the user reaches them. */
object TrackHost {
    /**
     * Replaced on every start(). Reading it before any start() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: MainActivity
    /**
     * Looked up on each access from the current activity, so it follows the latest launch.
     */
    val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

    /** Opens the track list at [destination] with [args]. */
    fun open(destination: Int, args: Bundle? = null): TrackListFragment {
        show(destination, args)
        return current()
    }

    /** Starts MainActivity as the launcher does, with the one-time dialog seen and no ads or sync on open. */
    fun start(): MainActivity {
        // These are written on every launch because neither test class here has a setUp that
        // writes them.
        AppSettings.put(true, "check_track_lists")
        AppSettings.put(false, "ads_enabled")
        AppSettings.put(false, "sync_enabled")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    /** Starts MainActivity and opens [destination]: a tab by its button, another screen as the app navigates to it. */
    fun show(destination: Int, args: Bundle? = null) {
        // Every show() builds a new activity. After opening a second screen, TrackHost.activity
        // refers to the second activity.
        start()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // An id that is a bottom-navigation item is selected as a tab, so args are ignored for
        // tabs. Any other id is navigated to with args.
        if (tabs.menu.findItem(destination) != null) tabs.selectedItemId = destination
        else activity.navController.navigate(destination, args)
        // Drains the main looper so the new destination's fragment is primary before current()
        // reads it.
        idle()
    }

    /** The action bar's menu as the screen's toolbar shows it. */
    fun menu(): Menu = current().requireView().findViewById<Toolbar>(R.id.toolbar).menu

    /**
     * The cast throws if the shown screen is not a TrackListFragment. This is why the search test
     * reads the search screen as SearchFragment itself.
     */
    fun current(): TrackListFragment = host.childFragmentManager.primaryNavigationFragment as TrackListFragment

    fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** The rows' titles as the list shows them. */
    fun titles(fragment: TrackListFragment = current()): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A fixed 1080 by 4000 pixel measure and layout makes the RecyclerView bind its rows. Rows
        // beyond that height are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Every laid-out row must contain an audio_title TextView, or reading its text fails.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.audio_title).text.toString() }
    }

    /** What the stand-in server answers to [method] for user 1. */
    fun server(method: String, params: String): JSONObject = call(method, params) as JSONObject

    /**
     * Appends user 1's token and the API version to every request and returns the response field.
     * server() casts that field to an object for the methods that answer with one.
     */
    fun call(method: String, params: String): Any =
        JSONObject(URL("http://127.0.0.1:${StubServer.PORT}/method/$method?$params&access_token=token-user-1&v=5.131").readText())
            .get("response")

    /** The rows' titles for these tracks: the title, and the subtitle after it where there is one. */
    fun titlesOf(response: JSONObject): List<String> = response.getJSONArray("items").let { items ->
        (0 until items.length()).map { items.getJSONObject(it) }.map { "${it.getString("title")} ${it.optString("subtitle")}".trim() }
    }
}

@RunWith(RobolectricTestRunner::class)
class TrackListTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // the lists connect to the player
    @get:Rule
    val player = SignedInWithPlayer()

    @After
    fun tearDown() {
        ShadowDialog.reset()
    }

    private fun openMyTracks(): TrackListFragment {
        val fragment = TrackHost.open(R.id.audiosFragment)
        // An open list can still be empty while loading, so the helper waits for a first title.
        idleUntil { TrackHost.idle(); TrackHost.titles().isNotEmpty() }
        return fragment
    }

    @Test
    fun theUsersTracksComeFromTheServerAndPullToRefreshReloadsThem() {
        val fragment = openMyTracks()
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.get", "owner_id=1")), TrackHost.titles())

        // Someone else's track is added to user 1's tracks on the server; a pull to refresh shows it.
        TrackHost.call("audio.add", "owner_id=2&audio_id=9")
        (fragment as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The audio.add call puts another user's track into user 1's list. onRefresh is invoked
        // directly, without a swipe, and the new track must come first, leaving 7 rows.
        idleUntil { TrackHost.idle(); TrackHost.titles().firstOrNull() == "Glass Orbit" }
        assertEquals(7, TrackHost.titles().size)
    }

    @Test
    fun tappingARowPlaysIt() {
        openMyTracks()
        val list = TrackHost.current().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.getChildAt(1).performClick()
        // Playback starts after the tap returns, so the test waits for the player to have a
        // current item. Row 1 must play Harbour Lights.
        idleUntil { PlaybackService.player?.currentMediaItem != null }
        assertEquals("Harbour Lights", PlaybackService.player!!.mediaMetadata.title.toString())
    }

    @Test
    fun tappingARowWithoutATokenAsksToSignIn() {
        openMyTracks()
        // The token is cleared only after the list has loaded, so it affects the tap and not the
        // loading. The player must be left with no item.
        AppSettings.put("", "access_token")
        TrackHost.current().requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        TrackHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.login_dialog_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(null, PlaybackService.player!!.currentMediaItem)
    }

    @Test
    fun theTabsMenuOpensTheSearchScreenWhoseQueryShowsItsResultsAndBackShowsTheMenuAgain() {
        openMyTracks()
        assertTrue(TrackHost.menu().performIdentifierAction(R.id.nav_search, 0))
        TrackHost.idle()
        val search = TrackHost.host.childFragmentManager.primaryNavigationFragment as SearchFragment
        search.searchView.editText.setText("lane")
        // The search action is fired through the edit text's editor action, as the keyboard's
        // search key would fire it.
        search.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TrackHost.idle()
        val results = TrackHost.current()
        assertTrue(results is SearchResultsFragment)
        idleUntil { TrackHost.idle(); TrackHost.titles().isNotEmpty() }
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.search", "q=lane")), TrackHost.titles())
        assertEquals("lane", results.supportActionBar!!.title)
        assertEquals(app.getString(R.string.search_in_all), results.supportActionBar!!.subtitle)

        TrackHost.activity.onBackPressedDispatcher.onBackPressed()
        // Two back presses must return to the user's list, where the search item is visible again.
        TrackHost.activity.onBackPressedDispatcher.onBackPressed()
        TrackHost.idle()
        assertTrue(TrackHost.current() is AudiosFragment)
        assertTrue(TrackHost.menu().findItem(R.id.nav_search).isVisible)
    }

    @Test
    fun aSearchWithNoResultShowsAnEmptyListAndOfflineSaysSo() {
        val results = TrackHost.open(R.id.searchResultsFragment, bundleOf("q" to "no such song"))
        // An empty result gives no title to wait for, so the test waits for the adapter to be set
        // instead.
        idleUntil { TrackHost.idle(); results.adapter != null }
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(false, results.refreshLayout.isRefreshing)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, opening results must show the no-internet toast and leave the
        // adapter null.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        TrackHost.open(R.id.searchResultsFragment, bundleOf("q" to "lane"))
        assertEquals(app.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(null, TrackHost.current().adapter)
    }

    @Test
    fun theToolbarSearchFiltersTheRowsAndClearingItRestoresThem() {
        openMyTracks()
        val all = TrackHost.titles()
        val item = TrackHost.menu().findItem(R.id.search)
        item.expandActionView()
        val searchView = item.actionView as SearchView
        searchView.setQuery("echo", false)
        TrackHost.idle()
        // None of the kept titles contains "echo", so the filter also matches other fields, such
        // as Harbour Lights' performer Echo Lane.
        assertEquals(listOf("Paper Lanterns", "Harbour Lights", "Two Rivers Radio Edit"), TrackHost.titles())
        // Clearing the query must bring back every row in its original order.
        searchView.setQuery("", false)
        TrackHost.idle()
        assertEquals(all, TrackHost.titles())
    }
}
