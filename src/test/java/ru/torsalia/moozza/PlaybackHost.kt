package ru.torsalia.moozza

import android.content.ComponentName
import android.content.Intent
import android.media.MediaFormat
import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.service.PlaybackService

/**
 * The host's part of playback under Robolectric: a raw-audio codec (the stand-in server's WAV files
 * are 16-bit PCM), an audio output that takes its data in time ([PacedAudioTrack]), and the
 * system's part of binding, which hands a controller's bind the running PlaybackService's binder.
 */
object PlaybackHost {
    fun start(): ServiceController<PlaybackService> {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_RAW) }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("raw.decoder").setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder("raw.decoder", ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> output.put(input) })

        val service = Robolectric.buildService(PlaybackService::class.java).create()
        val app = RuntimeEnvironment.getApplication()
        val binder = service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        return service
    }

    /** Runs the main looper (and lets the player's own thread work) until [done] holds. */
    fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        if (!done()) fail("timed out")
    }

    /** A controller connected through the app's PlaybackService.connect. */
    fun connect(): MediaController {
        var controller: MediaController? = null
        PlaybackService.connect(RuntimeEnvironment.getApplication()) { controller = it }
        idleUntil { controller != null }
        return controller!!
    }

    /** The user's tracks as the stand-in server lists them, parsed the way the app parses them. */
    fun tracks(ownerId: Int = 1): List<AudioEntity> {
        val url = "http://127.0.0.1:${StubServer.PORT}/method/audio.get?owner_id=$ownerId&access_token=token-user-1&v=5.131"
        val items = JSONObject(URL(url).readText()).getJSONObject("response").getJSONArray("items")
        return (0 until items.length()).map { AudioEntity(items.getJSONObject(it)) }
    }
}

/** For each test: the stand-in server afresh with user 1 signed in, and the running PlaybackService. */
class SignedInWithPlayer : ExternalResource() {
    private lateinit var service: ServiceController<PlaybackService>

    override fun before() {
        StubServer.reset()
        StubServer.signIn()
        service = PlaybackHost.start()
    }

    override fun after() {
        service.destroy()
    }
}
