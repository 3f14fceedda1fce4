/*
 * Round-trips a track built from JSON through a Parcel and checks the fields that live in nested
 * objects and arrays.
 */
package ru.torsalia.moozza

import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.torsalia.moozza.api.model.Audio

@RunWith(RobolectricTestRunner::class)
class DataTest {
    // A track crosses to the editor and the info screen in a parcel; Robolectric hands extras on unparcelled.
    @Test
    fun anAudioSurvivesAParcel() {
        val json = JSONObject("""{"id":456,"owner_id":123,"artist":"A","title":"T","duration":61,"url":"http://x/a.mp3",
            "genre_id":7,"is_explicit":true,"album":{"id":4,"title":"Al","thumb":{"photo_135":"s","photo_600":"m"}},
            "main_artists":[{"id":"1","name":"A"},{"id":"2","name":"B"}],"podcast_info":{"cover":{"sizes":[{"src":"http://x/p.jpg"}]}}}""")
        val parcel = Parcel.obtain()
        Audio(json).writeToParcel(parcel, 0)
        // Rewinds the parcel so that reading starts at the first written byte.
        parcel.setDataPosition(0)
        val back = Audio.CREATOR.createFromParcel(parcel)
        assertEquals(listOf("A", "B"), back.main_artists.map { it.name })
        assertEquals("Al", back.album.title)
        assertTrue(back.is_explicit)
        // genre is read from genre_id.
        assertEquals(7, back.genre)
        // The key joins id and owner_id, so 456 and 123 give 456_123.
        assertEquals("456_123", back.cacheKey())
        assertEquals("http://x/a.mp3", back.source())
        // The cover comes from the first size of the podcast cover.
        assertEquals("http://x/p.jpg", back.cover())
    }
}
