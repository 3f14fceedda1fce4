/*
 * Tests the device-library screens against FakeMediaStore, a content provider registered under the
 * MediaStore authority. Each test adds rows to it alongside real tagged WAV files in app storage.
 * LocalSongsFragment's menu is checked for editing tags, opening with another app and deleting.
 * LocalPagesFragment's device page is checked for open, share, delete, copying, the audio
 * permission request and the system delete request. The work under test runs on background
 * threads, so waitFor steps the main looper and real time until a condition holds. Rows come back
 * in the order they were added.
 */
package ru.torsalia.moozza

import android.Manifest
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.tracks.TracksListFragment
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertArrayEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import ru.torsalia.moozza.service.PlaybackService
import utils.AudioUtils

/** The device's MediaStore audio table: the rows a test puts in, the deletes it is asked for. */
class FakeMediaStore : ContentProvider() {
    companion object {
        /**
         * Shared by every provider instance and every test; setUp clears it.
         */
        val rows = mutableListOf<Map<String, Any?>>()

        fun add(id: Long, artist: String, title: String, path: String) {
            // Album id, duration and music flag are the same for each row, and the display name is
            // the file name, e.g. First.wav.
            rows += mapOf(
                MediaStore.Audio.Media._ID to id, MediaStore.Audio.Media.ARTIST to artist,
                MediaStore.Audio.Media.TITLE to title, MediaStore.Audio.Media.ALBUM_ID to 1L,
                MediaStore.Audio.Media.DATA to path, MediaStore.Audio.Media.DURATION to 1000,
                MediaStore.Audio.Media.DISPLAY_NAME to File(path).name, MediaStore.Audio.Media.IS_MUSIC to 1,
            )
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // Without a projection, the columns are the first row's keys; with no rows and no
        // projection, the cursor has no columns.
        val columns = projection ?: rows.firstOrNull()?.keys?.toTypedArray() ?: emptyArray()
        val cursor = MatrixCursor(columns)
        // Selection, arguments and sort order are ignored, so every row comes back in insertion
        // order; a projected column that a row lacks reads as null.
        rows.forEach { row -> cursor.addRow(columns.map { row[it] }) }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        // Takes the id from the URI's last segment, so a URI ending in 4 gives 4; a non-numeric
        // segment gives null, which matches no row's id.
        val id = uri.lastPathSegment?.toLongOrNull()
        // Reports 1 for any match, however many rows were removed.
        return if (rows.removeIf { it[MediaStore.Audio.Media._ID] == id }) 1 else 0
    }

    /** MediaStore.createDeleteRequest: the system's consent screen, as a PendingIntent. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
        // The PendingIntent goes under the key result and wraps an intent whose action is consent.
        // followed by the method name.
        putParcelable("result", PendingIntent.getActivity(context, 0, Intent("consent.$method"), PendingIntent.FLAG_IMMUTABLE))
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class LocalLibraryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val music = File(app.filesDir, "Music").apply { mkdirs() }

    @Before
    fun setUp() {
        FakeMediaStore.rows.clear()
        // Registered under MediaStore's authority, so the app's MediaStore queries and deletes
        // reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // Granted by default; the permission test denies it first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }

    /** A short silent WAV file, tagged with artist and title, in MediaStore under [id]. */
    private fun song(id: Long, artist: String, title: String): File {
        val file = File(music, "$title.wav")
        // 8000 zero bytes make 4000 silent 16-bit mono samples, which is half a second at 8000 Hz.
        val samples = ByteArray(8000)
        val wav = ByteBuffer.allocate(44 + samples.size).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8-byte header: 36 header bytes plus the
        // data, 8036 here.
        wav.put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVE".toByteArray())
        // A PCM fmt chunk of 16 bytes: format 1, 1 channel, 8000 samples a second, a byte rate of
        // 16000 (8000 × 2 bytes), block align 2 and 16 bits.
        wav.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
        wav.put("data".toByteArray()).putInt(samples.size).put(samples)
        file.writeBytes(wav.array())
        AudioFileIO.read(file).apply {
            // A bare WAV has no tag, so the first write creates one; after that, tag is non-null.
            tagOrCreateAndSetDefault.setField(FieldKey.ARTIST, artist)
            tag.setField(FieldKey.TITLE, title)
            // Writes the tags into the file before the MediaStore row points at it.
            commit()
        }
        FakeMediaStore.add(id, artist, title, file.absolutePath)
        return file
    }

    private fun <T : Fragment> start(fragment: T): T {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before start returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Runs the main looper until [done] holds; the work under test runs on its own threads. */
    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds of 20 ms looper time plus 5 ms of real sleep, about 4 s of looper
        // time, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private fun tags(file: File) = AudioFileIO.read(file).tag.let { it.getFirst(FieldKey.ARTIST) to it.getFirst(FieldKey.TITLE) }

    @Test
    fun localSongsEditTagsShowsTheFilesTagsAndSavesTheEditedOnesIntoIt() {
        val file = song(7, "Old Artist", "Old Title")
        val fragment = start(LocalSongsFragment())
        waitFor { fragment.adapter != null && fragment.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val row = fragment.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Old Title", row.findViewById<TextView>(R.id.audio_title)!!.text.toString())

        val popup = fragment.createPopupMenu(row, 0, fragment.adapter.getItem(0))
        val shown = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
        // Exactly these four items, in this order, are visible for a device song.
        assertEquals(listOf(R.id.action_share, R.id.action_open_with, R.id.action_edit_local_track, R.id.action_delete_from_device), shown)
        popup.menu.performIdentifierAction(R.id.action_edit_local_track, 0)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val artist = dialog.findViewById<TextView>(R.id.input_tag_artist)!!
        val title = dialog.findViewById<TextView>(R.id.input_tag_title)!!
        // The fields are filled from the file in the background, so the test waits for the title.
        waitFor { title.text.isNotEmpty() }
        assertEquals("Old Artist", artist.text.toString())
        assertEquals("Old Title", title.text.toString())

        artist.text = "New Artist"
        title.text = "New Title"
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Saving closes the dialog, and the file's tags are checked after that.
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("New Artist" to "New Title", tags(file))
    }

    @Test
    fun localSongsEditTagsOfAFileThatCantBeReadClosesTheDialogWithAToast() {
        // A row whose file doesn't exist, so its tags can't be read.
        FakeMediaStore.add(8, "Artist", "Gone", File(music, "gone.mp3").absolutePath)
        val fragment = start(LocalSongsFragment())
        waitFor { fragment.adapter != null && fragment.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val row = fragment.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        fragment.createPopupMenu(row, 0, fragment.adapter.getItem(0)).menu.performIdentifierAction(R.id.action_edit_local_track, 0)

        val dialog = ShadowDialog.getLatestDialog()
        // The dialog opens and then closes on the read failure.
        waitFor { !dialog.isShowing }
        assertEquals(app.getString(R.string.tags_not_read), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun localSongsOpenWithHandsOnTheFilesUriAndDeleteRemovesTheFileAndItsOwnRow() {
        val first = song(1, "A", "First")
        val second = song(2, "B", "Second")
        val fragment = start(LocalSongsFragment())
        waitFor { fragment.adapter != null && fragment.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val top = fragment.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        fragment.createPopupMenu(top, 0, fragment.adapter.getItem(0)).menu.performIdentifierAction(R.id.action_open_with, 0)
        // Open with passes the file's own URI in the chooser's intent.
        assertEquals(Uri.fromFile(first), chosen().first.data)

        val row = fragment.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        fragment.createPopupMenu(row, 1, fragment.adapter.getItem(1)).menu.performIdentifierAction(R.id.action_delete_from_device, 0)

        // Deleting row 1 removes only the second file and its row.
        assertFalse(second.exists())
        assertTrue(first.exists())
        assertEquals(listOf("First"), fragment.adapter.items.map { it.title() })
    }

    private var service: ServiceController<PlaybackService>? = null

    @After
    fun tearDown() {
        // Destroys the player service only for tests that started it.
        service?.destroy()
    }

    /** The library's device page as LocalPagesFragment shows it, once its list has [count] rows. */
    private fun devicePage(count: Int): TracksListFragment {
        service = PlaybackHost.start() // the track lists connect to the player
        val pages = start(LocalPagesFragment())
        val pager = pages.requireView().findViewById<ViewPager>(R.id.pager)
        // The pager's titles must match the library_pages_titles array, page by page.
        assertEquals(app.resources.getStringArray(R.array.library_pages_titles).toList(), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        // The device page is found by its type once its list has the expected row count.
        waitFor { pages.childFragmentManager.fragments.any { it is TracksListFragment && it.adapter?.itemCount == count } }
        return pages.childFragmentManager.fragments.first { it is TracksListFragment } as TracksListFragment
    }

    private fun TracksListFragment.act(position: Int, action: Int) {
        // Falls back to the fragment's whole view when the row isn't laid out, so the menu can
        // still be anchored.
        val row = view!!.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)?.itemView ?: view!!
        showContextMenu(row, position, adapter!!.getItem(position)!!).menu.performIdentifierAction(action, 0)
    }

    /** The intent a chooser offers, and the chooser's title. */
    private fun chosen(): Pair<Intent, String> {
        val chooser = shadowOf(app).nextStartedActivity
        // Fails unless the last started activity is a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! to chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString()
    }

    @Test
    fun theLibraryListsTheDevicesTracksAndOpensSharesAndDeletesTheirFiles() {
        val first = song(1, "A", "First")
        val second = song(2, "B", "Second")
        val page = devicePage(2)
        assertEquals(listOf("First", "Second"), page.adapter!!.items.map { it.title() })

        page.act(0, R.id.action_play_with_another_app)
        val (open, openTitle) = chosen()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.fromFile(first), open.data)
        assertEquals(app.getString(R.string.android_embed), openTitle)

        // Row 1 is Second, because rows keep the order in which their songs were added.
        page.act(1, R.id.action_share)
        val (share, shareTitle) = chosen()
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        assertEquals(Uri.fromFile(second), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(app.getString(R.string.share_audio), shareTitle)

        page.act(1, R.id.action_delete_from_my_audios)
        assertFalse(second.exists())
        assertTrue(first.exists())
        assertEquals(listOf("First"), page.adapter!!.items.map { it.title() })
    }

    @Test
    fun theDevicePageAsksForTheAudioPermissionAndItsGrantLoadsTheList() {
        // Denied before the page starts, so the page must ask for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        song(1, "A", "First")
        service = PlaybackHost.start()
        val pages = start(LocalPagesFragment())
        val activity = pages.requireActivity()
        waitFor { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Grants what was asked, then delivers the result as the system would after the user
        // allows it.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { pages.childFragmentManager.fragments.any { it is TracksListFragment && it.adapter?.itemCount == 1 } }
    }

    @Test
    fun copyingADeviceTrackWritesItsFileToTheTracksDownloadFile() {
        val file = song(3, "C", "Third")
        val page = devicePage(1)
        val track = page.adapter!!.getItem(0)!!
        // The copy shows a dialog, which closes when the copy is done.
        page.act(0, R.id.action_download)
        val dialog = ShadowDialog.getLatestDialog()
        waitFor { !dialog.isShowing }
        // The track's download file must hold the same bytes as the source.
        assertArrayEquals(file.readBytes(), AudioUtils.getDownloadFile(track).readBytes())
    }

    @Test
    fun aTrackThePlainDeleteCantRemoveGoesToTheSystemsDeleteRequestAndItsYesReloadsTheList() {
        song(1, "A", "First")
        FakeMediaStore.add(4, "D", "Elsewhere", File(music, "elsewhere.mp3").absolutePath) // no file to delete
        val page = devicePage(2)
        // Row 1 is the row without a file, so the plain delete can't remove it; the system's
        // delete request is sent instead, and the list stays at 2.
        page.act(1, R.id.action_delete_from_my_audios)
        val request = shadowOf(page.requireActivity()).lastIntentSenderRequest
        assertEquals(2, page.adapter!!.itemCount)

        FakeMediaStore.rows.removeIf { it[MediaStore.Audio.Media._ID] == 4L } // what the system does on the user's yes
        // The user's yes, delivered as an OK result for the request's code, makes the page reload.
        shadowOf(page.requireActivity()).callOnActivityResult(request.requestCode, android.app.Activity.RESULT_OK, null)
        waitFor { page.adapter!!.itemCount == 1 }
        assertEquals(listOf("First"), page.adapter!!.items.map { it.title() })
    }
}
