/*
 * Exercises the long-press menu on track rows across several list screens. It checks each action's
 * effect on the list, the server's data, the clipboard, the download manager and navigation.
 * Screens are opened through TrackHost, and rows() waits for them to show titles. act()
 * long-presses a row and then triggers the chosen item on the menu that showContextMenu returns.
 * serverTitles reads StubServer.state(), so a test can confirm that an add, delete or restore
 * reached the server. tearDown clears recorded dialogs so one test's dialogs never reach the next.
 */
package ru.torsalia.moozza

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.tracks.TrackListFragment
import decoration.AlbumPartDecoration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.torsalia.moozza.PlaybackHost.idleUntil
import ru.torsalia.moozza.data.db.entity.AudioEntity
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class TrackActionsTest {
    /**
     * A getter rather than a stored field, so each access returns the application of the currently
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // the lists connect to the player
    @get:Rule
    val player = SignedInWithPlayer()

    @Before
    fun setUp() {
        // The user's own list reads the remote config for its menu.
        AppSettings.put("""{"audioReport":{"enabled":false}}""", "app_config")
    }

    @After
    fun tearDown() {
        // Without this reset, getLatestDialog could return a dialog left by an earlier test.
        ShadowDialog.reset()
    }

    private fun rows(fragment: TrackListFragment): RecyclerView {
        // TrackHost.idle runs inside the condition, so main-looper work such as adapter updates
        // runs between checks. titles() also lays the list out, which is why child rows exist
        // afterwards.
        idleUntil { TrackHost.idle(); TrackHost.titles(fragment).isNotEmpty() }
        return fragment.requireView().findViewById(R.id.recycler_view)
    }

    /** Long-presses row [position] and picks [item] from the menu that opens. */
    private fun act(fragment: TrackListFragment, position: Int, item: Int, track: AudioEntity? = null) {
        // getChildAt counts only laid-out children, so a position is valid only for rows inside
        // the 1080 by 4000 layout that titles() applied.
        val row = rows(fragment).getChildAt(position)
        assertTrue(row.performLongClick())
        // The menu is built by calling showContextMenu directly. It receives [track] when given,
        // for a row the adapter no longer holds after a delete, and otherwise the adapter's item
        // at that position.
        val popup = fragment.showContextMenu(row, position, track ?: fragment.adapter!!.getItem(position)!!)
        // The call must report the item as handled. The following idle runs what the action
        // posted.
        assertTrue(popup.menu.performIdentifierAction(item, 0))
        TrackHost.idle()
    }

    /**
     * Reads the server's whole track table and keeps the titles owned by [ownerId], so a duplicate
     * shows up as a repeated title.
     */
    private fun serverTitles(ownerId: Int): List<String> =
        StubServer.state().getJSONArray("tracks").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .filter { it.getInt("owner_id") == ownerId }.map { it.getString("title") }

    @Test
    fun addAddsAndASecondAddListsTheDuplicateAndProceedsAnyway() {
        val results = TrackHost.open(R.id.searchResultsFragment, bundleOf("q" to "Glass Orbit"))
        act(results, 0, R.id.add_audio)
        // The first add must reach user 1's list on the server before the second add is tried.
        idleUntil { serverTitles(1).contains("Glass Orbit") }

        // The second add of the same row must open a duplicates dialog naming performer and title.
        // Its positive button adds anyway, leaving two copies.
        act(results, 0, R.id.add_audio)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.duplicates), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("Lumen Drift - Glass Orbit"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { serverTitles(1).count { it == "Glass Orbit" } == 2 }
    }

    @Test
    fun deleteRemovesTheRowAndTheServersCopyAndRestoreBringsItBack() {
        val mine = TrackHost.open(R.id.audiosFragment)
        rows(mine)
        // The track is captured before the delete, because afterwards row 0 holds another track
        // while restore needs this one.
        val track = mine.adapter!!.getItem(0) as AudioEntity
        act(mine, 0, R.id.delete)
        // The row is gone from the list, and the next assertion requires it to be gone from the
        // server too.
        idleUntil { TrackHost.idle(); "Paper Lanterns" !in TrackHost.titles() }
        assertFalse("Paper Lanterns" in serverTitles(1))

        act(mine, 0, R.id.restore, track)
        idleUntil { "Paper Lanterns" in serverTitles(1) }
    }

    @Test
    fun deleteIsOfferedOnTheUsersOwnTracksAndNotOnAnotherUsers() {
        // Only the delete item's visibility is read; the menu is never acted on.
        fun offersDelete(list: TrackListFragment) =
            list.showContextMenu(rows(list).getChildAt(0), 0, list.adapter!!.getItem(0)!!).menu.findItem(R.id.delete).isVisible
        assertTrue(offersDelete(TrackHost.open(R.id.audiosFragment)))
        // owner_id 2 opens another user's list through the send_track destination, where delete
        // must be hidden.
        assertFalse(offersDelete(TrackHost.open(R.id.send_track, bundleOf("owner_id" to 2))))
    }

    @Test
    fun goToArtistSearchesThePerformerAndAsksWhichOneWhenThereAreSeveral() {
        val mine = TrackHost.open(R.id.audiosFragment)
        // Row 5's artist item must go straight to a performer search for Kofi Brass, with the
        // performer-search subtitle.
        act(mine, 5, R.id.artist)
        var results = TrackHost.current()
        assertTrue(results is SearchResultsFragment)
        assertEquals("Kofi Brass", results.supportActionBar!!.title)
        assertEquals(app.getString(R.string.search_for_performer), results.supportActionBar!!.subtitle)

        // Back on the user's list, row 4's artist item must first open a chooser listing Echo Lane
        // and Mira Stone. Picking index 1 searches for Mira Stone.
        TrackHost.host.navController.popBackStack()
        TrackHost.idle()
        act(TrackHost.current(), 4, R.id.artist)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("Echo Lane", "Mira Stone"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        shadowOf(list).performItemClick(1)
        TrackHost.idle()
        results = TrackHost.current()
        assertEquals("Mira Stone", results.supportActionBar!!.title)
        idleUntil { TrackHost.idle(); TrackHost.titles().isNotEmpty() }
        assertTrue("Iron Bloom" in TrackHost.titles())
    }

    @Test
    fun similarOpensTheSimilarTracksOfThatTrack() {
        val mine = TrackHost.open(R.id.audiosFragment)
        act(mine, 1, R.id.similar)
        val similar = TrackHost.current()
        assertTrue(similar is RecommendationsFragment)
        assertEquals("Echo Lane - Harbour Lights", similar.supportActionBar!!.subtitle)
        idleUntil { TrackHost.idle(); TrackHost.titles().isNotEmpty() }
        // The similar list must equal the server's recommendations for that track, in the same
        // order.
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.getRecommendations", "target_audio=1_2")), TrackHost.titles())
    }

    @Test
    fun copyLinkCopyNameAndDownloadOnPhone() {
        val mine = TrackHost.open(R.id.audiosFragment)
        rows(mine)
        val track = mine.adapter!!.getItem(2) as AudioEntity
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        act(mine, 2, R.id.share_link)
        assertEquals(track.url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        act(mine, 2, R.id.copy_name)
        assertEquals("Mira Stone - Copper Sky", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The download title is the performer and title joined by " - ", with .mp3 appended.
        act(mine, 2, R.id.download_on_phone)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Ids from 0 through requestCount are tried and the misses are dropped, so the last queued
        // request is found whether ids start at 0 or 1.
        val request = shadowOf((0L..downloads.requestCount).mapNotNull { downloads.getRequest(it) }.last())
        assertEquals(track.url, request.uri.toString())
        assertEquals("Mira Stone - Copper Sky.mp3", request.title.toString())
    }

    @Test
    fun loadFromStorageOpensTheAudioPickerAndAResultWithoutAFileSaysSo() {
        val mine = TrackHost.open(R.id.audiosFragment)
        rows(mine)
        assertTrue(TrackHost.menu().performIdentifierAction(R.id.nav_load_from_storage, 0))
        // The audio picker is wrapped in a chooser, so its ACTION_GET_CONTENT intent is read from
        // EXTRA_INTENT.
        val started = shadowOf(TrackHost.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        @Suppress("DEPRECATION")
        val picker = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("audio/mpeg", picker.type)

        // An OK result with an empty Intent carries no file URI, and the screen must answer with
        // exactly one toast.
        shadowOf(TrackHost.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        TrackHost.idle()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aPlaylistsTracksShowWithAHeaderAboveEachAlbumPart() {
        val playlist = TrackHost.open(
            R.id.playlistSongsFragment,
            bundleOf("title" to "Paper Lanterns", "playlist_id" to 4, "owner_id" to -1, "plays" to 3500),
        )
        rows(playlist)
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.get", "owner_id=-1&playlist_id=4")), TrackHost.titles())
        assertEquals("Paper Lanterns", playlist.supportActionBar!!.title)
        val list = playlist.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list must have exactly one decoration, an AlbumPartDecoration whose positions are
        // the rows that get a header.
        assertEquals(1, list.itemDecorationCount)
        // Parts 1, 2 and 3: a header above each of the three rows.
        assertEquals(listOf(0, 1, 2), (list.getItemDecorationAt(0) as AlbumPartDecoration).positions.toList())
        // Row 1's header space must push it below row 0's bottom edge.
        assertTrue(list.getChildAt(1).top > list.getChildAt(0).bottom)
    }
}
