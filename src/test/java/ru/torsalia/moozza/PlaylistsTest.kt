/*
 * Robolectric tests of the playlists screens against StubServer. They cover the list syncing from
 * the server and filtering as typed, the opening of a playlist, and the long-press sheet's copy,
 * edit, cache, uncache, delete and share actions. Each test builds a bare AppCompatActivity
 * holding a NavHostFragment with the main navigation graph, started at the playlists destination,
 * and then works only through Compose semantics: texts reads the shown labels, click and longClick
 * invoke a node's actions, and idleUntil polls the looper until a condition holds or a bound runs
 * out. setUp resets the stub server and signs in before each test; tearDown destroys the screen
 * and the playback service if a test started them, with a looper idle between the two so Compose
 * has no frame left pending. Results are checked in the stub's state, the Room database, the
 * clipboard and the intents Robolectric records.
 */
package ru.torsalia.moozza

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.WindowManagerGlobal
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import audio.TrackUtils
import errors.ApiException
import storage.AppSettings
import viewmodel.LoadState
import viewmodel.PlaylistsViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ru.torsalia.moozza.service.CacheDownloadService
import ru.torsalia.moozza.service.PlaybackService

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class PlaylistsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Turns a string resource id into its text, for the many label lookups below.
     */
    private fun s(id: Int) = app.getString(id)
    private lateinit var activity: AppCompatActivity
    /**
     * Nullable, unlike activity, so tearDown can tell whether a test opened a screen; a test that
     * never calls openPlaylists leaves it null.
     */
    private var screen: ActivityController<AppCompatActivity>? = null
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment
    /**
     * Set only by a test that starts the playback service, so tearDown destroys the service only
     * then.
     */
    private var service: ServiceController<PlaybackService>? = null

    @Before
    fun setUp() {
        StubServer.reset()
        StubServer.signIn()
    }

    @After
    fun tearDown() {
        // Compose's UI dispatcher outlives the test: leave it no frame pending, or it waits for it in every later test
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        service?.destroy()
    }

    /** The main screen's graph in a host, started at the playlists of [ownerId] (-1: the user's). */
    private fun openPlaylists(ownerId: Int = -1) {
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = screen!!.get()
        host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController is ready on the next
        // line; as primary navigation fragment it also takes back presses.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        nav = host.navController
        // The graph's own start destination is replaced, so the screen opens at the playlists.
        val graph = nav.navInflater.inflate(R.xml.main_navigation).apply { setStartDestination(R.id.playlistsFragment) }
        // For -1 no arguments are passed; any other id is passed as owner_id.
        nav.setGraph(graph, if (ownerId == -1) null else bundleOf("owner_id" to ownerId))
    }

    /**
     * Up to 300 rounds; each round idles 20 ms of looper time and sleeps 10 ms of real time so
     * background work can land. That gives about 6 s of looper time and 3 s of real time before
     * the failure names what was awaited.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** The nodes on screen: the activity's, or the latest dialog's (a sheet, a confirmation) while one shows. */
    private fun nodes(): List<SemanticsNode> {
        // takeIf drops the latest dialog once it no longer shows, and the activity's nodes are
        // read again.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return composeNodes(dialog?.window?.decorView ?: activity.window.decorView)
    }

    private fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * first throws if no node has the text, which is why click and longClick wait for the text
     * before calling this.
     */
    private fun node(text: String) = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun waitFor(text: String) = idleUntil(text) { text in texts() }

    private fun click(text: String) {
        waitFor(text)
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        // Idling runs what the click posted, such as a navigation or a sheet opening.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun longClick(text: String) {
        waitFor(text)
        node(text).config[SemanticsActions.OnLongClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the menu button in the row of the track [title]. */
    private fun openMenuOf(title: String) {
        // Every row has its own identical menu button, so the button is picked by position: its
        // center must lie within the vertical bounds of the row's title.
        val row = node(title).boundsInRoot
        nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == app.getString(R.string.more) } && n.boundsInRoot.center.y in row.top..row.bottom }
            .config[SemanticsActions.OnClick].action!!()
        // Runs a bounded number of steps rather than idling, because the open popup keeps asking
        // for frames.
        steps()
    }

    /** Runs the main looper's next tasks, a bounded number: an open popup asks for every frame, so idling never ends. */
    private fun steps() = repeat(50) { shadowOf(Looper.getMainLooper()).takeIf { it.nextScheduledTaskTime != Duration.ZERO }?.runOneTask() }

    /** The texts and nodes of the popup menus that show. */
    private fun menuNodes(): List<Pair<String, SemanticsNode>> = WindowManagerGlobal.getInstance().let { windows -> windows.viewRootNames.map { windows.getRootView(it) } }
        .filter { it != activity.window.decorView }.flatMap { composeNodes(it) }
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to n } }

    private fun type(field: SemanticsNode, text: String) {
        // SetText replaces the field's whole content at once, with no key events.
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun serverPlaylists(): List<JSONObject> =
        StubServer.state().getJSONArray("playlists").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }

    @Test
    fun myPlaylistsSyncFromTheServerShowAndFilterAsTyped() {
        openPlaylists()
        waitFor("Morning Mix")
        assertTrue(texts().containsAll(listOf("Evening Jazz", "Paper Lanterns", s(R.string.create_playlist))))
        // Road Trip is listed when owner 2's playlists are opened, and it must not be among the
        // user's own.
        assertFalse("Road Trip" in texts())
        // stored as the owner's list
        assertEquals(3, runBlocking { AppContext.database.playlistDao().bySource(1).first() }.size)

        // The search field is the only node with a SetText action; the capitals check that the
        // filter ignores case.
        type(nodes().first { SemanticsActions.SetText in it.config }, "JAZZ")
        // Waits for an item to disappear, since the match was already on screen.
        idleUntil("the filter") { "Morning Mix" !in texts() }
        assertTrue("Evening Jazz" in texts())
        // the owners' profiles came with the sync
        waitFor("Anna Volkova · " + app.resources.getQuantityString(R.plurals.playlist_track_count, 2, 2))
    }

    @Test
    fun anOpenedPlaylistShowsItsHeaderAndTracksAndATrackPlays() {
        // The service runs before the screen, so a tap on a track has a session to play in, and
        // tearDown destroys the service.
        service = PlaybackHost.start()
        openPlaylists()
        click("Morning Mix")
        // The click navigated to the playlist destination.
        assertEquals(R.id.playlist, nav.currentDestination!!.id)
        waitFor("Songs for the way to work")
        // the header: title, owner and count, description, plays
        assertTrue(texts().containsAll(listOf("Morning Mix", "Anna Volkova · " + app.resources.getQuantityString(R.plurals.playlist_track_count, 3, 3), "12")))
        // The test expects the tracks with ids 1, 3 and 5 from PlaybackHost.tracks(1) in this
        // playlist.
        val tracks = PlaybackHost.tracks(1).filter { it.id in setOf(1, 3, 5) }
        tracks.forEach { waitFor(it.title) }

        click(tracks[0].title)
        val controller = PlaybackHost.connect()
        idleUntil("playback") { controller.isPlaying }
        assertEquals(tracks[0].title, controller.mediaMetadata.title.toString())
        controller.release()

        // a track's menu offers its album only where it has one, and that opens the album as a playlist
        openMenuOf(tracks.first { it.album == null }.title)
        // menuNodes reads the popup windows, which sit outside the activity's decorView.
        assertFalse(app.getString(R.string.open_album) in menuNodes().map { it.first })
        openMenuOf(tracks.first { it.id == 1 }.title)
        menuNodes().first { it.first == app.getString(R.string.open_album) }.second.config[SemanticsActions.OnClick].action!!()
        steps() // the playlist's screen goes, and its menus with it
        // This text appears on the album's screen.
        waitFor("The first album of Echo Lane")
    }

    @Test
    fun theSheetsActionsDoWhatTheirLabelsSay() {
        openPlaylists()
        // The long press opens the sheet in a dialog, and from then on nodes reads the dialog.
        longClick("Morning Mix")
        waitFor(s(R.string.copy_link))
        // the user's own playlist: editable and deletable, nothing to share it with
        assertTrue(texts().containsAll(listOf(s(R.string.cache), s(R.string.edit), s(R.string.delete))))
        assertFalse(s(R.string.share) in texts())
        click(s(R.string.copy_link))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        idleUntil("the sheet to close") { s(R.string.copy_link) !in texts() }
        assertEquals("https://vk.com/music/playlist/1_1_pk1", clipboard.primaryClip!!.getItemAt(0).text.toString())

        longClick("Morning Mix")
        click(s(R.string.edit))
        // nextStartedActivity takes the recorded intent; the editor is only requested, never
        // opened.
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(CreatePlaylistActivity::class.java.name, editor.component!!.className)
        assertTrue(editor.getBooleanExtra("only_edit", false))
        assertEquals("Morning Mix", editor.getParcelableExtra<PlaylistEntity>("playlist")!!.title)
        idleUntil("the sheet to close") { s(R.string.edit) !in texts() }

        longClick("Morning Mix")
        click(s(R.string.cache))
        // the system runs the download service for each track the sheet hands it
        val downloads = mutableListOf<Intent>()
        // Gathers started-service intents until three are for CacheDownloadService;
        // nextStartedService returns null when none are left, which ends each sequence, and
        // intents for other services are dropped.
        idleUntil("the downloads") { downloads += generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == CacheDownloadService::class.java.name }; downloads.size == 3 }
        // Robolectric records started services but does not run them, so each intent is handed to
        // a service built by hand, created and sent one start command.
        downloads.forEach { Robolectric.buildService(CacheDownloadService::class.java, it).create().startCommand(0, 1) }
        // All three of the playlist's rows must be stored as cached before the next action.
        idleUntil("the offline copies") { AppContext.database.audios().getByPlaylist(1, 1).let { it.size == 3 && it.all(TrackUtils::isCached) } }
        idleUntil("the sheet to close") { s(R.string.cache) !in texts() }
        longClick("Morning Mix")
        click(s(R.string.remove_cache))
        // After the removal, none of the three rows may count as cached.
        idleUntil("the removal") { AppContext.database.audios().getByPlaylist(1, 1).none(TrackUtils::isCached) }
        idleUntil("the sheet to close") { s(R.string.remove_cache) !in texts() }

        longClick("Morning Mix")
        click(s(R.string.delete))
        // Delete first asks for confirmation in a dialog; only OK sends the delete.
        waitFor(s(R.string.playlist_dialog_title))
        click("OK")
        // The playlist must first go from the stub server's state and then from the shown list.
        idleUntil("the delete") { serverPlaylists().none { it.getInt("owner_id") == 1 && it.getInt("id") == 1 } }
        idleUntil("the list") { "Morning Mix" !in texts() }
    }

    @Test
    fun anotherOwnersPlaylistIsSharedNotEditedOrDeleted() {
        openPlaylists(2)
        longClick("Road Trip")
        waitFor(s(R.string.share))
        // On another owner's playlist, neither the owner's actions nor the create entry may show.
        assertFalse(s(R.string.edit) in texts() || s(R.string.delete) in texts() || s(R.string.create_playlist) in texts())
        click(s(R.string.share))
        // Share starts a chooser; the shared intent sits inside the chooser's EXTRA_INTENT, and it
        // carries the link as EXTRA_TEXT.
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://vk.com/music/playlist/2_5_pk5", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aCreatedPlaylistIsSavedAndListedAndEditChangesIt() {
        // The editor is built on its own, without the playlists screen.
        val create = Robolectric.buildActivity(CreatePlaylistActivity::class.java).setup().get()
        create.binding.titleInput.setText("Gym")
        create.binding.descriptionInput.setText("Fast ones")
        // The activity finishing marks the end of the save.
        create.binding.button.performClick()
        idleUntil("saving") { create.isFinishing }
        // Found by title, since the server assigns the new id.
        val saved = serverPlaylists().first { it.getString("title") == "Gym" }
        assertEquals("Fast ones", saved.getString("description"))
        openPlaylists()
        waitFor("Gym")

        // Built with the same extras as the sheet's edit action sends, using an entity made from
        // the server's JSON.
        val intent = Intent(app, CreatePlaylistActivity::class.java).putExtra("only_edit", true).putExtra("playlist", PlaylistEntity.from(saved))
        val edit = Robolectric.buildActivity(CreatePlaylistActivity::class.java, intent).setup().get()
        // The fields come prefilled from the playlist passed in.
        assertEquals("Gym", edit.binding.titleInput.text.toString())
        assertEquals("Fast ones", edit.binding.descriptionInput.text.toString())
        edit.binding.titleInput.setText("Gym and run")
        edit.binding.button.performClick()
        idleUntil("saving") { edit.isFinishing }
        val edited = serverPlaylists().first { it.getInt("id") == saved.getInt("id") }
        assertEquals("Gym and run", edited.getString("title"))
        // The description is kept, since only the title was changed.
        assertEquals("Fast ones", edited.getString("description"))
    }

    @Test
    fun syncNeedsASignedInUserAndAFailureEndsInError() {
        // With user_id set to -1, loadPlaylists does nothing and the state stays IDLE, so no wait
        // is needed.
        AppSettings.put(-1, "user_id")
        val signedOut = PlaylistsViewModel(1)
        signedOut.loadPlaylists()
        assertEquals(LoadState.IDLE, signedOut.loadState.value)

        StubServer.signIn()
        // Owner 999 is not known to the stub, so the request fails, and the state must end in
        // ERROR with an ApiException.
        val unknownOwner = PlaylistsViewModel(999)
        unknownOwner.loadPlaylists()
        idleUntil("the failure") { unknownOwner.loadState.value == LoadState.ERROR }
        assertTrue(unknownOwner.error.value is ApiException)
    }
}

