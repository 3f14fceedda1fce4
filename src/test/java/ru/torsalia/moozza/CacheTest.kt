/*
 * Exercises offline copies through the user's track list. The download item starts
 * CacheDownloadService, which the test runs by hand, and each state the service broadcasts is
 * gathered with the track's title in states. The row's cached mark, the menu's download and remove
 * items, the library's cached page and playback are then checked against the cache, which setUp
 * empties first. The last test drives the older job-based service directly.
 */
package ru.torsalia.moozza

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.tracks.TrackListFragment
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.torsalia.moozza.PlaybackHost.idleUntil
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.service.CacheDownloadService
import ru.torsalia.moozza.service.CacheDownloadService2
import ru.torsalia.moozza.service.PlaybackService
import storage.AppSettings
import viewmodel.AllCachedAudiosViewModel

/** Offline copies: the track menu's download and remove, the library's cached page, playing a copy. */
@RunWith(RobolectricTestRunner::class)
class CacheTest {
    private val app get() = RuntimeEnvironment.getApplication()
    @get:Rule
    val player = SignedInWithPlayer()
    /**
     * Each broadcast is kept as (state, title); the tests read 0 after a stored copy and 1 after a
     * refused one.
     */
    private val states = mutableListOf<Pair<Int, String>>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            states += intent.getIntExtra("state", -1) to intent.getParcelableExtra<AudioEntity>("audio")!!.title
        }
    }

    @Before
    fun setUp() {
        // Turns the audio report off in the config before each test.
        AppSettings.put("""{"audioReport":{"enabled":false}}""", "app_config")
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("ru.torsalia.moozza.new.cache-state"))
        AppContext.audioCache.cache.keys.forEach(AppContext.audioCache::remove) // the cache lives as long as the process
    }

    @After
    fun tearDown() {
        // Unregistered so that this test's receiver gathers no broadcasts from later tests.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver)
    }

    /** The user's tracks (which the list also stores in the database). */
    private fun myTracks(): TrackListFragment {
        val fragment = TrackHost.open(R.id.audiosFragment)
        // Waits until the list shows titles, that is, until its first load has finished.
        idleUntil { TrackHost.idle(); TrackHost.titles(fragment).isNotEmpty() }
        return fragment
    }

    private fun row(fragment: TrackListFragment, position: Int): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a changed row is redrawn on the next frame
        TrackHost.titles(fragment)
        // getChildAt counts laid-out rows, so it matches the adapter position only while the list
        // is scrolled to its top.
        return fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(position)
    }

    private fun menu(fragment: TrackListFragment, position: Int) =
        fragment.showContextMenu(row(fragment, position), position, fragment.adapter!!.getItem(position)!!).menu

    /** Picks "download" from row [position]'s menu; the system runs the service it starts; returns the state it tells. */
    private fun download(fragment: TrackListFragment, position: Int): Int {
        assertTrue(menu(fragment, position).performIdentifierAction(R.id.download, 0))
        // Takes started services off the queue until the cache service's; first fails if none was
        // started.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CacheDownloadService::class.java.name }
        // The system would run the started service; here it is created and given the intent, with
        // start id 1.
        Robolectric.buildService(CacheDownloadService::class.java, started).create().startCommand(0, 1)
        idleUntil { TrackHost.idle(); states.isNotEmpty() }
        // Exactly one state must arrive, and it must be for this row's track.
        assertEquals(fragment.adapter!!.getItem(position)!!.title(), states.single().second)
        return states.single().first
    }

    private fun cachedMark(fragment: TrackListFragment, position: Int) =
        row(fragment, position).findViewById<View>(R.id.audio_cached_label).visibility

    /** The titles on the library's cached page, once it has read the database. */
    private fun cachedPage(): List<String> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pages = LocalPagesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pages).commitNow()
        // The cached page is a child of the pages fragment, found by its type.
        val page = { pages.childFragmentManager.fragments.firstOrNull { it is AllCachedAudiosFragment } as TrackListFragment? }
        // The page's view model tracks stay null until the database read finishes.
        idleUntil { TrackHost.idle(); page()?.let { ViewModelProvider(it)[AllCachedAudiosViewModel::class.java].tracks.value } != null }
        TrackHost.idle()
        return TrackHost.titles(page()!!)
    }

    @Test
    fun downloadStoresTheTrackWhichItsRowTheCachedPageAndThePlayerThenUse() {
        val list = myTracks()
        assertEquals(View.GONE, cachedMark(list, 1))
        // 0 means the copy was stored.
        assertEquals(0, download(list, 1))
        assertEquals(View.VISIBLE, cachedMark(list, 1))
        val menu = menu(list, 1)
        assertTrue(menu.findItem(R.id.remove_from_cache).isVisible)
        assertFalse(menu.findItem(R.id.download).isVisible)
        // Only the downloaded track appears on the cached page.
        assertEquals(listOf("Harbour Lights"), cachedPage())

        // The server no longer gives the track: it plays from its stored copy.
        (list.adapter!!.getItem(1) as AudioEntity).url = "http://127.0.0.1:${StubServer.PORT}/audio/t06-missing.wav"
        row(list, 1).performClick()
        idleUntil { PlaybackService.player!!.isPlaying }
        assertEquals("Harbour Lights", PlaybackService.player!!.mediaMetadata.title.toString())
    }

    @Test
    fun removeFromCacheDropsTheCopyAndTheRowAndCachedPageFollow() {
        val list = myTracks()
        assertEquals(0, download(list, 0))
        assertTrue(menu(list, 0).performIdentifierAction(R.id.remove_from_cache, 0))
        // Removing the copy empties the cache entirely, because it was the only entry.
        assertTrue(AppContext.audioCache.cache.keys.isEmpty())
        assertEquals(View.GONE, cachedMark(list, 0))
        assertTrue(menu(list, 0).findItem(R.id.download).isVisible)
        assertEquals(emptyList<String>(), cachedPage())
    }

    @Test
    fun aDownloadTheServerRefusesTellsItFailedAndStoresNothing() {
        val list = myTracks()
        assertEquals("Slow Tide", list.adapter!!.getItem(5)!!.title())
        // This track's download is refused, so the service reports 1.
        assertEquals(1, download(list, 5))
        assertTrue(AppContext.audioCache.cache.keys.isEmpty())
        assertEquals(View.GONE, cachedMark(list, 5))
        assertTrue(menu(list, 5).findItem(R.id.download).isVisible)
    }

    @Test
    fun theOlderCacheServiceStoresAnEnqueuedTrackTellsItsStateAndNotifies() {
        val audio = AudioEntity(JSONObject("""{"id":2,"owner_id":1,"title":"Harbour Lights","url":"http://127.0.0.1:${StubServer.PORT}/audio/t02.wav"}"""))
        CacheDownloadService2.enqueue(app, audio, true)
        // enqueue schedules a pending job for this service.
        assertEquals(CacheDownloadService2::class.java.name, app.getSystemService(JobScheduler::class.java).getPendingJob(200)!!.service.className)
        // The system then hands the service the enqueued work (the intent enqueue builds).
        val service = Robolectric.buildService(CacheDownloadService2::class.java).create().get()
        // onHandleWork is protected, so reflection makes it callable.
        CacheDownloadService2::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(service, Intent().putExtra("audio", audio).putExtra("notify", true))
        // Idling the main looper delivers the local broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0 to "Harbour Lights"), states)
        // The copy is stored under the track's cache key.
        assertTrue(AppContext.audioCache.isCached(audio.cacheKey()))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2)
        // notify was true, so a notification with the done title is posted.
        assertEquals(app.getString(R.string.download_done), notification.extras.getString(Notification.EXTRA_TITLE))
    }
}
