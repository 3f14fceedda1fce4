/*
 * Drives AudioPlayerService and NowPlayingFragment under Robolectric against StubServer, with a
 * raw-audio codec so the served WAV tracks can be decoded and played. Each test starts playback
 * through AudioPlayerService.startPlayback. deliverStart then takes the resulting start intent
 * from the shadow application and builds the service once per test. It also registers the
 * service's binder, so the fragment's later bind reaches that same instance. Waits run the main
 * looper in small steps while the player's own thread works. setUp must run before any play,
 * because it sets up the WorkManager whose clock follows the looper, so the sleep timer's delays
 * pass with idleFor.
 */
package ru.torsalia.moozza

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.squareup.picasso.PicassoProvider
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.service.AudioPlayerService
import storage.AppSettings

/** The older player: AudioPlayerService (ExoPlayer 2), NowPlayingFragment and the sleep timer. */
@RunWith(RobolectricTestRunner::class)
class OldPlayerTest {
    /**
     * The Robolectric application, whose shadow records started and stopped service intents and
     * hands out the binder registered for bindService.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Null until the first deliverStart; later starts in the same test reuse it, so every start
     * command reaches one service instance, which tearDown destroys.
     */
    private var controller: ServiceController<AudioPlayerService>? = null
    /**
     * Incremented before each start command, so ids within a test run 1, 2, 3 and so on.
     */
    private var startId = 0

    @Before
    fun setUp() {
        // Each test gets a fresh server state, so a like made by one test cannot show up in
        // another.
        StubServer.reset()
        StubServer.signIn()
        // The test tracks last two seconds: each one repeats, so the song under test stays current.
        AppSettings.put(Player.REPEAT_MODE_ONE, "repeat_mode")
        // The host's media codecs: a raw-audio "decoder" that passes the WAV's PCM through.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/raw") }
        // This only lists the codec for the audio/raw format; the decoder registered under the
        // same name below supplies its behaviour.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
        // Picasso's provider, which the system starts from the merged manifest, hands it the context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Input and output buffers of 64 KiB (65536 bytes) each. Every input buffer is copied
        // unchanged to the output, which is enough for PCM. The name must match the one listed
        // above.
        ShadowMediaCodec.addDecoder("test.raw.decoder", ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024) { input, output -> output.put(input) })
        // WorkManager runs work in the app's default process only: the system names the process.
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        // Its clock is the looper's (the host's wall clock does not move when a test lets minutes pass).
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }
            .setClock { SystemClock.elapsedRealtime() }.build()
        // A fresh WorkManager for each test, as work-testing's helper makes one (no 2.10 release of it is served).
        val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
            .getMethod("createTestWorkManager", Context::class.java, Configuration::class.java, TaskExecutor::class.java)
        // The helper is found by reflection. setDelegate makes WorkManager lookups return this
        // instance, whose direct executors run work on the calling thread.
        WorkManagerImpl.setDelegate(create.invoke(null, app, config, WorkManagerTaskExecutor(config.taskExecutor)) as WorkManagerImpl)
    }

    /**
     * The controller is set only once a start was delivered; destroying it ends the service and
     * its player before the next test.
     */
    @After
    fun tearDown() {
        // A test that never delivered a start leaves controller null, so nothing is destroyed.
        controller?.destroy()
    }

    /**
     * Polls at most 1500 times. Each miss advances the main looper 10 ms and sleeps 2 ms of real
     * time so the player's thread can progress, which gives about 15 s of looper time before
     * failing with the name of what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(1500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Delivers the start that startPlayback asked for to the service, as the system would. */
    private fun deliverStart(): AudioPlayerService {
        // This takes the recorded start and consumes it, so each play call must be followed by
        // exactly one deliverStart.
        val intent = shadowOf(app).nextStartedService
        assertEquals(AudioPlayerService::class.java.name, intent.component!!.className)
        // The service is built and created only on the first start. Its onBind result is
        // registered for the component name so that later binds, such as the fragment's, get this
        // instance.
        val service = controller ?: Robolectric.buildService(AudioPlayerService::class.java, intent).create().also {
            controller = it
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioPlayerService::class.java), it.get().onBind(intent))
        }
        // The intent is set again on each call because each start carries its own songs and
        // position.
        service.withIntent(intent).startCommand(0, ++startId)
        return service.get()
    }

    /**
     * Goes through the app's own entry point, so the service receives the intent the app builds.
     */
    private fun play(songs: List<AudioEntity>, position: Int): AudioPlayerService {
        AudioPlayerService.startPlayback(app, songs, position, false)
        return deliverStart()
    }

    /**
     * Hosts the fragment in a plain AppCompatActivity; commitNow attaches it synchronously, and
     * the wait lasts until its bound flag is set.
     */
    private fun nowPlaying(): NowPlayingFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NowPlayingFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("the service connection") { fragment.bound }
        return fragment
    }

    /**
     * The !! fails at once if the id is missing from the fragment's layout.
     */
    private fun text(fragment: NowPlayingFragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    /**
     * Compares constant states rather than drawables, because getDrawable returns a new drawable
     * on each call while drawables loaded from one resource share a constant state.
     */
    private fun liked(fragment: NowPlayingFragment) =
        fragment.like.drawable.constantState == ContextCompat.getDrawable(app, R.drawable.ic_favorite)!!.constantState

    /**
     * Keeps the titles of the server's tracks whose owner_id equals ownerId. For example, after
     * user 1 likes a track of owner 2, that title is listed under both 1 and 2.
     */
    private fun serverTitles(ownerId: Int) = StubServer.state().getJSONArray("tracks").let { all ->
        (0 until all.length()).map { all.getJSONObject(it) }.filter { it.getInt("owner_id") == ownerId }.map { it.getString("title") }
    }

    @Test
    fun startPlaybackPlaysTheSongTogglesPauseOnTheSameIndexAndSeeksToAnother() {
        val songs = PlaybackHost.tracks(1).take(3)
        val service = play(songs, 1)
        waitFor("playback") { service.currentPlayer.isPlaying }
        assertEquals(1, service.currentPlayer.currentMediaItemIndex)
        assertEquals(songs[1].title, service.currentPlayer.mediaMetadata.title.toString())

        // Same list and same index: the service pauses instead of restarting. This is checked
        // through playWhenReady, not isPlaying, and the index stays 1.
        play(songs, 1)
        waitFor("pause") { !service.currentPlayer.playWhenReady }
        assertEquals(1, service.currentPlayer.currentMediaItemIndex)

        // A different index with the same list moves to that song within the queue.
        play(songs, 2)
        waitFor("the other song") { service.currentPlayer.isPlaying && service.currentPlayer.currentMediaItemIndex == 2 }
        assertEquals(songs[2].title, service.currentSong()!!.title())
    }

    @Test
    fun aNewListReplacesTheQueueAndAStartWithoutSongsStopsTheService() {
        // A second, different list replaces the queue: the item count equals the new list's size
        // instead of growing by it.
        val service = play(PlaybackHost.tracks(1).take(2), 0)
        val other = PlaybackHost.tracks(2)
        play(other, 1)
        waitFor("the new list") { service.currentPlayer.isPlaying }
        assertEquals(other.size, service.currentPlayer.mediaItemCount)
        assertEquals(other[1].title, service.currentSong()!!.title())

        // A start without an intent makes the service stop itself.
        service.onStartCommand(null, 0, ++startId)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun afterThePlayerIsRebuiltForABehindLiveWindowErrorTheSameListPlaysAgain() {
        val songs = PlaybackHost.tracks(1).take(2)
        val service = play(songs, 0)
        waitFor("playback") { service.currentPlayer.isPlaying }
        // The error is injected directly. A start with the same songs must then play again, now at
        // index 1, on the rebuilt player.
        service.onPlayerError(PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW))
        play(songs, 1)
        waitFor("the list again") { service.currentPlayer.isPlaying && service.currentPlayer.currentMediaItemIndex == 1 }
    }

    @Test
    fun nowPlayingShowsThePlayingSongAndItsControlsActOnIt() {
        val songs = PlaybackHost.tracks(1).take(3)
        val service = play(songs, 0)
        waitFor("playback") { service.currentPlayer.isPlaying }
        // Opened while playback is under way, so title and artist come from the song already
        // playing.
        val fragment = nowPlaying()
        assertEquals(songs[0].title, text(fragment, R.id.song_player_title))
        assertEquals(songs[0].artist, text(fragment, R.id.song_player_subtitle))

        // Each control is clicked through the fragment and checked on the service's player; next
        // is also checked by the fragment's title changing.
        fragment.requireView().findViewById<ImageButton>(R.id.exo_pause)!!.performClick()
        waitFor("pause") { !service.currentPlayer.isPlaying }
        fragment.requireView().findViewById<ImageButton>(R.id.exo_next)!!.performClick()
        waitFor("the next song") { text(fragment, R.id.song_player_title) == songs[1].title }
        assertEquals(1, service.currentPlayer.currentMediaItemIndex)
        fragment.requireView().findViewById<ImageButton>(R.id.exo_play)!!.performClick()
        waitFor("playback") { service.currentPlayer.isPlaying }
    }

    @Test
    fun likeAddsTheSongToTheUsersTracksAndUnlikeRemovesIt() {
        // A track of owner 2, so a like adds a copy under user 1 while owner 2 keeps its own.
        val song = PlaybackHost.tracks(2).first()
        play(listOf(song), 0)
        val fragment = nowPlaying()
        assertFalse(liked(fragment))

        fragment.like.performClick()
        waitFor("the like") { liked(fragment) }
        assertTrue(song.title in serverTitles(1))

        // Unliking removes only user 1's copy; the title remains under owner 2.
        fragment.like.performClick()
        waitFor("the unlike") { !liked(fragment) }
        assertFalse(song.title in serverTitles(1))
        assertTrue(song.title in serverTitles(2))
    }

    @Test
    fun aRefusedLikeSaysWhyAndLeavesTheSongOut() {
        val song = PlaybackHost.tracks(2).first()
        play(listOf(song), 0)
        val fragment = nowPlaying()
        // The token is replaced after the fragment is set up, so only the like request is refused.
        StubServer.signIn(1, "wrong-token")
        fragment.like.performClick()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("authorization failed"))
        assertFalse(liked(fragment))
        assertFalse(song.title in serverTitles(1))
    }

    /**
     * Opens the timer's list dialog and clicks the item at position, then idles the looper so the
     * click's work runs.
     */
    private fun chooseSleepTimer(fragment: NowPlayingFragment, position: Int) {
        fragment.timer.performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSleepTimerStopsTheServiceWhenItsWorkRuns() {
        play(PlaybackHost.tracks(1).take(2), 0)
        val fragment = nowPlaying()
        // With item 1, nothing stops after 14 minutes, and the stop arrives after one more minute.
        chooseSleepTimer(fragment, 1)
        assertTrue(fragment.timer.isActivated)

        // Moving the looper clock also moves the WorkManager clock set up in setUp, so delayed
        // work becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14))
        assertNull(shadowOf(app).nextStoppedService)
        assertTrue(fragment.timer.isActivated)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(AudioPlayerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(fragment.timer.isActivated)
        // The stored work id is cleared once the work has run.
        assertNull(AppSettings.workId)
    }

    @Test
    fun turningTheSleepTimerOffCancelsIt() {
        play(PlaybackHost.tracks(1).take(2), 0)
        val fragment = nowPlaying()
        chooseSleepTimer(fragment, 2)
        // Choosing item 0 after item 2 cancels the pending work, so after 31 minutes no stop was
        // recorded and no work id is kept.
        chooseSleepTimer(fragment, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        assertNull(shadowOf(app).nextStoppedService)
        assertNull(AppSettings.workId)
    }
}
