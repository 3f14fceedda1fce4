package ru.torsalia.moozza

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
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

/** The track lists as the navigation graph reaches them, in an activity with a toolbar. */
object TrackHost {
    lateinit var activity: AppCompatActivity
    lateinit var host: NavHostFragment

    /** Opens the track list at [destination] of the main graph with [args]. */
    fun open(destination: Int, args: Bundle? = null): TrackListFragment {
        show(destination, args)
        return current()
    }

    /** Opens [destination] of the main graph with [args], as the app's navigation would. */
    fun show(destination: Int, args: Bundle? = null) {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val toolbar = Toolbar(activity)
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(container)
        })
        activity.setSupportActionBar(toolbar)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, host).setPrimaryNavigationFragment(host).commitNow()
        val res = activity.resources
        val graphId = res.getIdentifier("main_navigation", "navigation", activity.packageName)
            .takeIf { it != 0 } ?: res.getIdentifier("main_navigation", "xml", activity.packageName)
        val graph = host.navController.navInflater.inflate(graphId)
        graph.setStartDestination(destination)
        host.navController.setGraph(graph, args)
        idle()
    }

    fun current(): TrackListFragment = host.childFragmentManager.primaryNavigationFragment as TrackListFragment

    fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** The rows' titles as the list shows them. */
    fun titles(fragment: TrackListFragment = current()): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.audio_title).text.toString() }
    }

    /** What the stand-in server answers to [method] for user 1. */
    fun server(method: String, params: String): JSONObject = call(method, params) as JSONObject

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
        idleUntil { TrackHost.idle(); TrackHost.titles().firstOrNull() == "Glass Orbit" }
        assertEquals(7, TrackHost.titles().size)
    }

    @Test
    fun tappingARowPlaysIt() {
        openMyTracks()
        val list = TrackHost.current().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.getChildAt(1).performClick()
        idleUntil { PlaybackService.player?.currentMediaItem != null }
        assertEquals("Harbour Lights", PlaybackService.player!!.mediaMetadata.title.toString())
    }

    @Test
    fun tappingARowWithoutATokenAsksToSignIn() {
        openMyTracks()
        AppSettings.put("", "access_token")
        TrackHost.current().requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        TrackHost.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.login_dialog_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals(null, PlaybackService.player!!.currentMediaItem)
    }

    @Test
    fun aQueryTypedInTheSearchViewShowsItsResults() {
        TrackHost.show(R.id.searchFragment)
        val search = TrackHost.host.childFragmentManager.primaryNavigationFragment as SearchFragment
        search.searchView.editText.setText("lane")
        search.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TrackHost.idle()
        val results = TrackHost.current()
        assertTrue(results is SearchResultsFragment)
        idleUntil { TrackHost.idle(); TrackHost.titles().isNotEmpty() }
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.search", "q=lane")), TrackHost.titles())
        assertEquals("lane", results.supportActionBar!!.title)
        assertEquals(app.getString(R.string.search_in_all), results.supportActionBar!!.subtitle)
    }

    @Test
    fun aPerformerSearchShowsThatPerformersTracks() {
        val results = TrackHost.open(R.id.searchAudioFragment, bundleOf("q" to "Mira Stone", "performer_only" to true))
        idleUntil { TrackHost.idle(); TrackHost.titles().isNotEmpty() }
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.search", "q=Mira%20Stone&performer_only=1")), TrackHost.titles())
        // Among them the track Mira Stone shares with Echo Lane.
        assertTrue("Two Rivers Radio Edit" in TrackHost.titles())
        assertEquals(app.getString(R.string.search_for_performer), results.supportActionBar!!.subtitle)
    }

    @Test
    fun aSearchWithNoResultShowsAnEmptyListAndOfflineSaysSo() {
        val results = TrackHost.open(R.id.searchResultsFragment, bundleOf("q" to "no such song"))
        idleUntil { TrackHost.idle(); results.adapter != null }
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(false, results.refreshLayout.isRefreshing)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        TrackHost.open(R.id.searchResultsFragment, bundleOf("q" to "lane"))
        assertEquals(app.getString(R.string.err_no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(null, TrackHost.current().adapter)
    }

    @Test
    fun theToolbarSearchFiltersTheRowsAndClearingItRestoresThem() {
        val fragment = openMyTracks()
        val all = TrackHost.titles()
        val item = fragment.menu!!.findItem(R.id.search)
        item.expandActionView()
        val searchView = item.actionView as SearchView
        searchView.setQuery("echo", false)
        TrackHost.idle()
        assertEquals(listOf("Paper Lanterns", "Harbour Lights", "Two Rivers Radio Edit"), TrackHost.titles())
        searchView.setQuery("", false)
        TrackHost.idle()
        assertEquals(all, TrackHost.titles())
    }
}
