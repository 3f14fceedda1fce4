/*
 * Robolectric tests that start playback through PlaybackLauncher and check the result from three
 * sides: a media controller from PlaybackHost.connect, the static PlaybackService.player, and the
 * Compose screens of PlayerActivity and the mini player. The service and the screens pick up
 * changes asynchronously, so each step is followed by idleUntil, which waits for a condition
 * instead of asserting at once. The private helpers find Compose nodes by their semantics text
 * through composeNodes, so the tests read and tap the labels a user sees. JUnit applies the rule
 * from SignedInWithPlayer around every test.
 */
package ru.torsalia.moozza

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import java.time.Duration
import common.PlaybackLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.torsalia.moozza.PlaybackHost.idleUntil
import ru.torsalia.moozza.service.PlaybackService

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @get:Rule
    val player = SignedInWithPlayer()
    /**
     * A getter, so the application of the test that is running is read on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aListPlaysFromTheFirstAndMovesThroughTheQueue() {
        // Three tracks, so the middle checks have both a next and a previous item.
        val tracks = PlaybackHost.tracks().take(3)
        PlaybackLauncher.play(app, tracks)
        val controller = PlaybackHost.connect()
        // Waiting for the controller to report playing also covers its connection to the session
        // and its first state update.
        idleUntil { controller.isPlaying }
        assertEquals(0, controller.currentMediaItemIndex)
        // The whole list is queued, not just the first track: index 0 of 3 items.
        assertEquals(3, controller.mediaItemCount)
        assertEquals(tracks[0].title, controller.mediaMetadata.title.toString())
        assertEquals(tracks[0].artist, controller.mediaMetadata.artist.toString())

        controller.pause()
        // The controller shows the pause at once; the service's player has it once it arrives.
        idleUntil { !PlaybackService.player!!.isPlaying }
        assertFalse(controller.isPlaying)
        // The skip happens while paused; the controller's title changes first, and then the
        // service's index is checked.
        controller.seekToNext()
        idleUntil { controller.mediaMetadata.title.toString() == tracks[1].title }
        // Reads the service's own player, so the skip is checked where it acts and not only in the
        // controller's mirrored state.
        assertEquals(1, PlaybackService.player!!.currentMediaItemIndex)
        controller.seekToPrevious()
        idleUntil { controller.mediaMetadata.title.toString() == tracks[0].title }
        assertEquals(0, PlaybackService.player!!.currentMediaItemIndex)
        // Ends this controller's connection to the session.
        controller.release()
    }

    @Test
    fun aNewListReplacesTheQueue() {
        val tracks = PlaybackHost.tracks()
        // The wait below makes sure the first list is playing before the second call replaces it.
        PlaybackLauncher.play(app, tracks.take(2))
        idleUntil { PlaybackService.player!!.isPlaying }
        // Tracks 2 and 3 of the same list; afterwards the queue must hold exactly these two, not
        // four.
        PlaybackLauncher.play(app, tracks.drop(2).take(2))
        val player = PlaybackService.player!!
        // Checks both the new first title and playing, since the switch and the restart can arrive
        // separately.
        idleUntil { player.mediaMetadata.title.toString() == tracks[2].title && player.isPlaying }
        assertEquals(2, player.mediaItemCount)
        assertEquals(tracks[3].title, player.getMediaItemAt(1).mediaMetadata.title.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: the default 470dp leaves no room for the queue
    fun thePlayerScreenShowsThePlayingTrackAndItsControlsActOnThePlayer() {
        val tracks = PlaybackHost.tracks().take(3)
        PlaybackLauncher.play(app, tracks)
        idleUntil { PlaybackService.player!!.isPlaying }
        val player = PlaybackService.player!!
        // setup() runs create, start and resume, so the screen is composed before the wait.
        val activity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        idleUntil { tracks[0].title in texts(activity) }
        assertTrue(tracks[0].artist in texts(activity))
        // Each queue row shows artist and title joined by " - ", the same string used below to tap
        // a row.
        assertTrue(tracks.all { "${it.artist} - ${it.title}" in texts(activity) })

        // The button is tapped by its pause label; the label turning into play shows that the
        // screen received the new state.
        click(activity, activity.getString(R.string.player_pause))
        idleUntil { activity.getString(R.string.player_play) in texts(activity) }
        // A pause sets playWhenReady to false on the service's player.
        assertFalse(player.playWhenReady)
        click(activity, activity.getString(R.string.player_next))
        idleUntil { tracks[1].title in texts(activity) }
        assertEquals(1, player.currentMediaItemIndex)
        // Tapping a queue row jumps straight to the third track.
        click(activity, "${tracks[2].artist} - ${tracks[2].title}")
        idleUntil { tracks[2].title in texts(activity) }
        assertEquals(2, player.currentMediaItemIndex)
    }

    @Test
    fun theMiniPlayerShowsTheCurrentTrackAndOpensThePlayerScreen() {
        val activity = TrackHost.start()
        // Half a second idle with nothing queued: the mini player must show no text at all before
        // any playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(texts(activity).isEmpty())

        val tracks = PlaybackHost.tracks().take(2)
        PlaybackLauncher.play(app, tracks)
        idleUntil { tracks[0].title in texts(activity) }
        assertTrue(tracks[0].artist in texts(activity))
        // The skip goes through the service's player, not the screen, so the mini player must
        // follow changes made elsewhere.
        PlaybackService.player!!.seekToNext()
        idleUntil { tracks[1].title in texts(activity) }

        click(activity, tracks[1].title)
        // Robolectric records the started intent instead of launching it, so the test checks the
        // intent's component.
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The screen's Compose nodes; in MainActivity, its mini player's. */
    private fun nodes(activity: Activity) = composeNodes(activity.findViewById(R.id.compose_view) ?: activity.window.decorView)

    /**
     * A merged node can hold several texts, so one node may add more than one entry.
     */
    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        // first throws if no clickable node has exactly this text, which fails the test.
        val node = nodes(activity).first { node ->
            SemanticsActions.OnClick in node.config &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        // Invoking the OnClick action runs the node's click handler without a touch event.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
