package ru.torsalia.moozza

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import common.PlaybackLauncher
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.torsalia.moozza.PlaybackHost.idleUntil
import ru.torsalia.moozza.service.PlaybackService

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private lateinit var service: ServiceController<PlaybackService>
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.reset()
        StubServer.signIn()
        service = PlaybackHost.start()
    }

    @After
    fun tearDown() {
        service.destroy()
    }

    @Test
    fun aListPlaysFromTheFirstAndMovesThroughTheQueue() {
        val tracks = PlaybackHost.tracks().take(3)
        PlaybackLauncher.play(app, tracks)
        val controller = PlaybackHost.connect()
        val t0 = System.currentTimeMillis()
        idleUntil { controller.isPlaying }
        println("PLAYING after " + (System.currentTimeMillis() - t0) + " pos " + controller.currentPosition)
        assertEquals(0, controller.currentMediaItemIndex)
        assertEquals(3, controller.mediaItemCount)
        assertEquals(tracks[0].title, controller.mediaMetadata.title.toString())
        assertEquals(tracks[0].artist, controller.mediaMetadata.artist.toString())

        controller.seekToNext()
        idleUntil { controller.mediaMetadata.title.toString() == tracks[1].title }
        assertEquals(1, controller.currentMediaItemIndex)
        controller.seekToPrevious()
        idleUntil { controller.mediaMetadata.title.toString() == tracks[0].title }
        assertEquals(0, controller.currentMediaItemIndex)

        controller.pause()
        idleUntil { !controller.isPlaying }
        assertFalse(PlaybackService.player!!.isPlaying)
        controller.release()
    }
}
