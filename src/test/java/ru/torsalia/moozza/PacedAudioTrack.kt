package ru.torsalia.moozza

import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The host's audio output (registered in robolectric.properties): Robolectric's AudioTrack takes
 * every write at once and reports it played at once, which would end a queue of 2 s tracks in a
 * moment. This one plays in Robolectric's clock, as a device does in real time: its head moves
 * from play() at the track's sample rate until paused, and a write takes only what its buffer has
 * room for, so the player's thread is never held up.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var written = 0L
    private var playedBeforeStart = 0L
    private var startedAt = -1L

    private fun head(): Long {
        val playing = if (startedAt < 0) 0L else (SystemClock.uptimeMillis() - startedAt) * track.sampleRate / 1000
        return minOf(written, playedBeforeStart + playing)
    }

    private fun take(bytes: Int): Int {
        val frameSize = track.format.frameSizeInBytes
        val room = (track.bufferSizeInFrames - (written - head())).coerceAtLeast(0L)
        val frames = minOf(bytes.toLong() / frameSize, room)
        written += frames
        return (frames * frameSize).toInt()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()

    @Implementation
    override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean): Int = take(size)

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int = take(size)

    @Implementation
    protected fun native_start() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        playedBeforeStart = head()
        startedAt = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        written = head()
    }
}
