/*
 * Opens the app's screens under Robolectric and checks what each one lists and where a tap leads.
 * The SignedInWithPlayer rule resets the server, signs in and runs PlaybackService before each
 * test. ScreenHost drives a screen from a navigation destination and waits for its text, while
 * TrackHost shows a single fragment with arguments. Playback is checked through a MediaController
 * from PlaybackHost.connect, which each playing test releases at its end.
 */
package ru.torsalia.moozza

import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * Inside the tests, local vals named player refer to the MediaController, not to this rule.
     */
    @get:Rule
    val player = SignedInWithPlayer()

    /**
     * A 1400dp-tall screen lets the tracks, playlists and recommendations lay out together, so all
     * three titles can show at once.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun theHomeTabShowsTheUsersTracksPlaylistsAndRecommendationsAndOpensThem() {
        val screen = ScreenHost(R.id.homeFragment)
        screen.waitUntil { screen.shows("Harbour Lights") && screen.shows("Morning Mix") && screen.shows("Iron Bloom") }
        screen.click("Morning Mix")
        assertEquals(R.id.playlist, screen.navController.currentDestination!!.id)
        // After each popBackStack the home screen is shown again, so every click first waits for
        // its text.
        screen.navController.popBackStack()
        screen.waitFor("Все")
        screen.click("Все")
        assertEquals(R.id.audiosFragment, screen.navController.currentDestination!!.id)
        screen.navController.popBackStack()

        screen.waitFor("Harbour Lights")
        screen.click("Harbour Lights")
        // The tap starts the track in PlaybackService; the controller reports what that service
        // plays, and the bar text names the artist and title.
        val player = PlaybackHost.connect()
        PlaybackHost.idleUntil { player.isPlaying }
        assertEquals("Harbour Lights", player.mediaMetadata.title.toString())
        screen.waitFor("Играет: Echo Lane - Harbour Lights")
        player.release()
    }

    @Test
    fun aCommunityPageShowsItsTitleAndTheCommunitysTracks() {
        TrackHost.show(R.id.groupPageFragment, bundleOf("title" to "Northern Label", "owner_id" to -1))
        val page = TrackHost.host.childFragmentManager.primaryNavigationFragment as GroupPageFragment
        assertEquals("Northern Label", TrackHost.activity.supportActionBar!!.title)
        val tracks = page.childFragmentManager.fragments.single() as AudiosFragment
        // TrackHost.idle runs inside the poll, so the list's loading moves on between checks.
        PlaybackHost.idleUntil { TrackHost.idle(); TrackHost.titles(tracks).isNotEmpty() }
        // The page must list exactly the titles that audio.get returns for owner_id=-1, in the
        // same order.
        assertEquals(TrackHost.titlesOf(TrackHost.server("audio.get", "owner_id=-1")), TrackHost.titles(tracks))
    }

    @Test
    fun thePagesTabListsTheCountriesOneOpensItsStationsAndAStationPlaysItsStream() {
        val screen = ScreenHost(R.id.pagesFragment)
        screen.waitFor("Россия")
        assertTrue(screen.shows("Казахстан"))
        screen.click("Россия")
        screen.waitFor("Невская волна")
        assertTrue(screen.shows("Тестовое Радио Москва"))
        assertTrue(screen.shows("rock · 192 кбит/с"))
        // A station from another country's list must not appear here.
        assertFalse(screen.shows("Coastline Jazz"))

        screen.click("Невская волна")
        val player = PlaybackHost.connect()
        PlaybackHost.idleUntil { player.isPlaying }
        assertEquals("Невская волна", player.mediaMetadata.title.toString())
        // The playing item's URI ends with that station's own stream file on the server.
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/audio/radio-ru-2.wav"))
        player.release()
    }

    @Test
    fun anUnreachableDirectoryShowsTheErrorAndATapLoadsAgainWhileACountryWithoutStationsSaysSo() {
        // Port 1 on localhost refuses the connection, so the first load fails. The setting is
        // pointed back at the server before the tap that loads again.
        AppSettings.put("http://127.0.0.1:1/", "api_url")
        val screen = ScreenHost(R.id.radioStationsFragment, bundleOf("country" to "us"))
        screen.waitFor("Не удалось загрузить станции. Нажмите, чтобы повторить.")
        AppSettings.put("http://127.0.0.1:${StubServer.PORT}/", "api_url")
        screen.click("Не удалось загрузить станции. Нажмите, чтобы повторить.")
        screen.waitFor("Coastline Jazz")

        // The server has no stations for kz, so the page shows its empty-list message.
        screen.navController.navigate(R.id.radioStationsFragment, bundleOf("country" to "kz"))
        screen.waitFor("Для этой страны станций нет")
    }
}
