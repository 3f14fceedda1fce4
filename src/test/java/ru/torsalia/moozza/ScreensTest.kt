/*
 * Robolectric tests of the track editor, the track info fragment, the settings, the about screen
 * and a test screen. Tracks are built from JSON by track() and stored in the Room database where a
 * screen reads them. Each screen is started from the intent its caller records, so it gets the
 * extras a caller sends. waitFor idles the main looper and sleeps between checks so background
 * work can land; results are read from views, the database, AppSettings and the tracks' own source
 * and cover. setUp resets the stub server and signs in before each test.
 */
package ru.torsalia.moozza

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.core.os.bundleOf
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import app.dialogs.ImageDialogFragment
import network.ApiProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.torsalia.moozza.api.itunes.TrackInfo
import ru.torsalia.moozza.data.db.entity.AudioEntity
import storage.AppSettings
import ui.playlist.AppDirectoryAction

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.reset()
        StubServer.signIn()
    }

    /**
     * friend_id and playlist_id are set after parsing because the JSON doesn't carry them; the
     * defaults give friend 1 and playlist 0. Artist and title go into the JSON unescaped, so they
     * must not contain quotes.
     */
    private fun track(id: Int, artist: String, title: String, friendId: Int = 1, playlistId: Int = 0) =
        AudioEntity(JSONObject("""{"id":$id,"owner_id":2,"artist":"$artist","title":"$title","url":"http://x/$id.mp3"}""")).also {
            it.friend_id = friendId
            it.playlist_id = playlistId
        }

    /**
     * Idles before each check, up to 300 times with 20 ms sleeps, then throws AssertionError
     * naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    // ---- Track editor ----

    @Test
    fun editingATrackSavesTheNewTitleAndArtistToEveryCopyOfIt() {
        // A known genre of 18, so the test can show that an unusable genre entry leaves it as it
        // was.
        val audio = track(10, "Echo Lane", "Paper Lanterns").also { it.genre = 18 }
        val other = track(11, "Mira Stone", "Copper Sky")
        // A second copy of id 10, in playlist 5, which the edit must also reach.
        AppContext.database.audios().insert(listOf(audio, other, track(10, "Echo Lane", "Paper Lanterns", playlistId = 5)))
        val list = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // start only records an intent; the editor is built from it and so gets the extras that
        // start puts in.
        EditTrackActivity.start(list, audio)
        val intent = shadowOf(list).nextStartedActivity
        val editor = Robolectric.buildActivity(EditTrackActivity::class.java, intent).setup().get()
        assertEquals("Paper Lanterns", editor.findViewById<EditText>(R.id.title_input).text.toString())
        editor.findViewById<EditText>(R.id.title_input).setText("Paper Boats")
        editor.findViewById<EditText>(R.id.artist_input).setText("Echo Lane & Friends")
        editor.findViewById<EditText>(R.id.genre_input).setText("Rock") // not a genre id: the genre stays
        editor.findViewById<View>(R.id.save_text).performClick()

        // Checked without a wait: the test expects the save to finish within the click.
        assertTrue(editor.isFinishing)
        val rows = AppContext.database.audios().libraryOf(1)
        // Only two rows come back, although both copies of id 10 have friend 1, and toString gives
        // "artist - title".
        assertEquals(listOf("Echo Lane & Friends - Paper Boats", "Mira Stone - Copper Sky"), rows.map { it.toString() })
        assertEquals(18, rows[0].genre)
        val db = AppContext.database.openHelper.readableDatabase
        // Raw SQL reads the playlist copy, which libraryOf(1) leaves out.
        db.query("SELECT title FROM audios WHERE id = 10 AND playlist_id = 5").use {
            it.moveToFirst()
            assertEquals("Paper Boats", it.getString(0))
        }
    }

    // ---- Track info ----

    private fun showInfo(audio: AudioEntity): View {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The track travels as a fragment argument under the key "audio".
        val fragment = TrackInfoFragment().apply { arguments = bundleOf("audio" to audio) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // The progress view going away marks the end of the lookup, whether it found a match or
        // not.
        waitFor("track info") { view.findViewById<View>(R.id.progress).visibility == View.GONE }
        return view
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun trackInfoShowsTheItunesDetailsAndKeepsThemForTheCovers() {
        val audio = track(20, "Echo Lane", "Paper Lanterns")
        val view = showInfo(audio)
        assertEquals("Paper Lanterns", view.text(R.id.track_title))
        // The expected text is the format string filled with the genre.
        assertEquals(app.getString(R.string.track_info_genre, "Indie Pop"), view.text(R.id.track_genre))
        assertEquals(app.getString(R.string.track_info_country, "USA"), view.text(R.id.track_country))
        assertEquals(app.getString(R.string.track_info_number, 1), view.text(R.id.track_number))
        assertEquals(View.GONE, view.findViewById<View>(R.id.message).visibility)
        val artwork = view.findViewById<ImageView>(R.id.artwork)
        // The artwork loads asynchronously, so the test waits for a drawable.
        waitFor("artwork") { artwork.drawable != null }

        // Tapping the artwork shows it in the image dialog.
        artwork.performClick()
        // Looked up in the framework fragment manager, not the support one, under the tag "image".
        val dialog = (view.context as Activity).fragmentManager.findFragmentByTag("image") as ImageDialogFragment
        assertTrue(dialog.dialog!!.isShowing)

        // Stored under the track's cache key: the iTunes cover provider now finds it.
        AppSettings.put("itunes", "cover_provider")
        // The cover string is also the failure message, so a wrong value shows up in the test
        // report.
        assertTrue(audio.cover(), audio.cover().endsWith("/album4/200x200-150.jpg"))
    }

    @Test
    fun trackInfoWithNoMatchSaysSo() {
        val view = showInfo(track(21, "Nobody Known", "Silent Room"))
        assertEquals(app.getString(R.string.track_info_not_found), view.text(R.id.message))
        assertEquals(View.GONE, view.findViewById<View>(R.id.info_layout).visibility)
    }

    @Test
    fun offlineTrackInfoShowsWhatIsStoredElseAnError() {
        val stored = track(22, "Kofi Brass", "Blue Steps")
        // The stored info gets the track's cache key, which is what the offline lookup matches on.
        AppContext.database.tracksInfo().insert(TrackInfo(JSONObject("""{"primaryGenreName":"Jazz","country":"USA","trackNumber":3}""")).also {
            it.audioCacheKey = stored.cacheKey()
        })
        // The API now points at a loopback port where no server is expected, so network lookups
        // fail.
        AppSettings.put("http://127.0.0.1:9/", "api_url")
        ApiProvider.get()
        assertEquals(app.getString(R.string.track_info_genre, "Jazz"), showInfo(stored).text(R.id.track_genre))
        // Track 23 has nothing stored, so with the network failing it gets the error message.
        assertEquals(app.getString(R.string.track_info_error), showInfo(track(23, "Kofi Brass", "Late Set")).text(R.id.message))
    }

    // ---- Settings ----

    /** Opens the settings the way the app does (AppDirectoryAction kind 0). */
    private fun settings(): PreferenceFragmentCompat {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Kind 0 records the settings intent, and the settings activity is built from that intent.
        AppDirectoryAction(from, 0).invoke()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat
    }

    /** Taps the row with this title, and in the list dialog it opens, the entry with this text. */
    private fun choose(fragment: PreferenceFragmentCompat, title: String, entry: String? = null) {
        val list = fragment.listView
        // An exact 1080 by 20000 px measure makes the RecyclerView bind every row;
        // findViewHolderForAdapterPosition returns null for a row that isn't bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000) // tall enough to hold every row
        val adapter = list.adapter as PreferenceGroupAdapter
        // first throws if no row has this title.
        val position = (0 until adapter.itemCount).first { adapter.getItem(it)?.title == title }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        if (entry == null) return
        // A list preference opens an AlertDialog whose ListView holds the entries.
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
        val index = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == entry }
        // Clicking at the entry's index selects it as a tap would, and the dialog stores the
        // value.
        items.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSettingChangedInSettingsIsWhatTheTracksThenUse() {
        val audio = track(30, "Echo Lane", "Paper Lanterns")
        // With the default quality, the source is the track's plain URL.
        assertEquals("http://x/30.mp3", audio.source())
        val fragment = settings()
        // Index 1 of the quality entries, the one this test names 128 kbps.
        val kbps128 = app.resources.getStringArray(R.array.audio_quality_entries)[1]
        choose(fragment, app.getString(R.string.pref_audio_quality), kbps128)
        // After the choice, the source goes through a compression endpoint with the bitrate and
        // the track's URL path in it.
        assertEquals("https://api.music-service.example/compress/libshine/128/x/30.mp3", audio.source())
        // The row's summary now shows the chosen entry.
        assertEquals(kbps128, fragment.findPreference<Preference>("audio_quality")!!.summary)
    }

    @Test
    fun playerSettingsAreStoredInTheFormThePlayerReads() {
        // Stored as an Int, and the summary reads it as the index into the entries.
        AppSettings.put(1, "repeat_mode") // as the player stores it
        val fragment = settings()
        val repeatModes = app.resources.getStringArray(R.array.repeat_mode_entries)
        assertEquals(repeatModes[1], fragment.findPreference<Preference>("repeat_mode")!!.summary)
        choose(fragment, app.getString(R.string.pref_repeat_mode), repeatModes[2])
        // No entry: this row is a switch, and a tap turns it on.
        choose(fragment, app.getString(R.string.pref_skip_silence))
        // The choice is stored as the Int index 2 of the chosen entry, not as its text.
        assertEquals(2, AppSettings.prefs.getInt("repeat_mode", 0))
        assertTrue(AppSettings.skipSilence)
    }

    // ---- About and test screens ----

    @Test
    fun aboutRowsOpenTheirOwnLinksAndTheVersionShows() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The title joins the version name with the build number.
        assertEquals("2.1.4 GP (build: 314)", about.findViewById<TextView>(R.id.title).text.toString())
        val links = mapOf(
            AboutActivity.siteId to "https://example.org/", AboutActivity.vkId to "https://example.org/vk",
            AboutActivity.githubId to "https://example.org/github", AboutActivity.donateId to "https://example.org/donate",
            AboutActivity.translatorsId to "https://example.org/translators", AboutActivity.emailId to "mailto:author@example.org",
            AboutActivity.telegramId to "https://example.org/telegram",
        )
        // nextStartedActivity takes each recorded intent, so each pass of the loop reads the
        // intent for its own row.
        for ((id, link) in links) {
            about.findViewById<View>(id).performClick()
            val opened = shadowOf(about).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(link, opened.dataString)
        }
    }

    @Test
    fun theTestScreenShowsItsContent() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The ComposeView's first child is its root, which implements ViewRootForTest; the
        // unmerged tree keeps each text in its own node.
        val root = (activity.findViewById<ComposeView>(R.id.container).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.unmergedRootSemanticsNode
        // Depth first: a node's own texts come before those of its children.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap(::texts)
        assertNotNull(root)
        // Exactly the title and then the text, in that order.
        assertEquals(listOf(app.getString(R.string.test_screen_title), app.getString(R.string.test_screen_text)), texts(root))
    }
}
