package ru.torsalia.moozza

import android.os.Parcel
import errors.ApiException
import kotlinx.coroutines.runBlocking
import network.ApiProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.PlaylistRepository
import ru.torsalia.moozza.api.model.Audio
import ru.torsalia.moozza.data.AudioRepository
import ru.torsalia.moozza.data.db.entity.AudioEntity

@RunWith(RobolectricTestRunner::class)
class DataTest {
    @Before
    fun setUp() {
        StubServer.reset()
        StubServer.signIn()
    }

    private fun serverTracks(ownerId: Int) =
        StubServer.state().getJSONArray("tracks").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .filter { it.getInt("owner_id") == ownerId }.map { it.getString("title") }

    @Test
    fun audioReadsTheApiJsonAndSurvivesAParcel() {
        val json = JSONObject("""{"id":456,"owner_id":123,"artist":"A","title":"T","duration":61,"url":"http://x/a.mp3",
            "genre_id":7,"is_explicit":true,"album":{"id":4,"title":"Al","thumb":{"photo_135":"s","photo_600":"m"}},
            "main_artists":[{"id":"1","name":"A"},{"id":"2","name":"B"}]}""")
        val audio = Audio(json)
        assertEquals("456_123", audio.cacheKey())
        assertEquals("A - T", audio.toString())
        assertEquals("s", audio.cover())
        assertEquals("m", audio.coverMedium())
        assertEquals("http://x/a.mp3", audio.source())
        val parcel = Parcel.obtain()
        audio.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Audio.CREATOR.createFromParcel(parcel)
        assertEquals(listOf("A", "B"), back.main_artists.map { it.name })
        assertEquals("Al", back.album.title)
        assertTrue(back.is_explicit)
        assertEquals(7, back.genre)
        assertEquals("456_123", back.cacheKey())
    }

    @Test
    fun addDeleteAndRestoreChangeTheServerAndTheDatabase() = runBlocking {
        val foreign = AudioEntity(JSONObject("""{"id":7,"owner_id":2,"artist":"Northern Static","title":"Iron Bloom"}"""))
        AudioRepository.add(foreign)
        assertTrue("Iron Bloom" in serverTracks(1))
        val added = AppContext.database.audios().libraryOf(1).single()
        assertEquals("Iron Bloom", added.title)
        assertEquals(1, added.owner_id)
        assertEquals(added.id.toString() + "_1", added.cacheKey())

        AudioRepository.delete(added)
        assertFalse("Iron Bloom" in serverTracks(1))
        assertTrue(AppContext.database.audios().libraryOf(1).isEmpty())

        AudioRepository.restore(added)
        assertTrue("Iron Bloom" in serverTracks(1))
        assertEquals("Iron Bloom", AppContext.database.audios().libraryOf(1).single().title)
    }

    @Test
    fun playlistsAreTheOwners() = runBlocking {
        val playlists = PlaylistRepository.getPlaylists(1)
        assertEquals(listOf("Morning Mix", "Evening Jazz"), playlists.map { it.getString("title") }.take(2))
        assertTrue(playlists.all { it.getInt("owner_id") == 1 })
        assertEquals(listOf(-1), PlaylistRepository.getPlaylists(-1).map { it.getInt("owner_id") })
    }

    @Test(expected = ApiException::class)
    fun anErrorAnswerThrows() = runBlocking<Unit> {
        StubServer.signIn(1, "wrong-token")
        try {
            ApiProvider.get().audios.delete(1, 1)
        } catch (e: ApiException) {
            assertEquals(5, e.code)
            throw e
        }
    }
}
