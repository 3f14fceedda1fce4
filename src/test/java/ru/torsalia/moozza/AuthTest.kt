/*
 * Drives the welcome screen end to end against the test server: signing in with a typed token,
 * with a login result from another app and with a scanned QR code, along with the failures of each
 * path. Each test starts a fresh WelcomeActivity, and the server is reset and the scanned text
 * cleared before each test. Tokens follow the pattern token-user-N, which assertOpensMain expects
 * to find stored for user N; a user id of -1 means nobody is signed in.
 */
package ru.torsalia.moozza

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import auth.LoginDialog
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import ru.torsalia.moozza.ui.activity.welcome.WelcomeActivity
import storage.AppSettings

@RunWith(RobolectricTestRunner::class)
class AuthTest : ComposeScreen {
    override lateinit var activity: Activity

    @Before
    fun setUp() {
        StubServer.reset()
        // Each QR test sets the text the scanner returns before calling start.
        GmsBarcodeScanning.scannedText = null
    }

    private fun start() {
        activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idle()
    }

    private fun s(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun type(label: String, text: String) {
        // single() fails the test unless exactly one node carries the label; the text goes in
        // through the SetText semantics action, as typing would.
        nodes(label).single().config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }

    /** Signed in: the main screen was started by name, and this one closed. */
    private fun assertOpensMain(userId: Int) {
        waitUntil { activity.isFinishing }
        assertEquals("ru.torsalia.moozza.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(userId, AppSettings.userId())
        // For example, assertOpensMain(2) expects user id 2 and the stored token token-user-2.
        assertEquals("token-user-$userId", AppSettings.accessToken())
    }

    @Test
    fun aTypedTokenSignsInStoresTheUserAndTheirPlaylistsAndOpensMain() {
        start()
        type(s(R.string.auth_token_hint), "token-user-1")
        click(s(R.string.auth_sign_in))
        assertOpensMain(1)
        val playlists = runBlocking { AppContext.database.playlistDao().bySource(1).first() }
        assertEquals(listOf("Morning Mix", "Evening Jazz", "Paper Lanterns"), playlists.map { it.title })
        // The owners: the user, and the community whose album the third playlist follows.
        assertEquals("Anna", AppContext.database.userDao().getById(1).firstName)
        assertEquals("Northern Label", AppContext.database.communityDao().getById(1).name)
    }

    @Test
    fun aWrongTokenShowsTheServersErrorAndOfflineShowsOnlyTheOfflineMessage() {
        start()
        type(s(R.string.auth_token_hint), "token-nobody")
        click(s(R.string.auth_sign_in))
        // The server's refusal text is shown as it stands, and nothing is stored.
        waitUntil { shows("User authorization failed: invalid access_token") }
        assertEquals(-1, AppSettings.userId())

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        type(s(R.string.auth_token_hint), "token-user-1")
        click(s(R.string.auth_sign_in))
        // A fixed wait rather than waitUntil: the check is that nothing else happens, so there is
        // no state to wait for.
        Thread.sleep(300)
        idle()
        assertTrue(shows(s(R.string.auth_no_internet)))
        // Not loading: the button stays enabled, and nothing was stored or opened.
        assertFalse(nodes(s(R.string.auth_sign_in)).single().config.contains(SemanticsProperties.Disabled))
        assertEquals(-1, AppSettings.userId())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLoginResultWithATokenSignsInAndOneWithoutDataIsIgnored() {
        start()
        click(s(R.string.auth_with_app))
        // A cancelled result with no data must leave the screen open and nobody signed in.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(-1, AppSettings.userId())

        click(s(R.string.auth_with_app))
        // The token is read from the access_token extra of an OK result.
        val result = Intent().putExtra("access_token", "token-user-2")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        assertOpensMain(2)
    }

    @Test
    fun aQrCodeFromElsewhereShowsTheFormatErrorWithItsHelpLinkAndStartsNoLogin() {
        // A QR link from another host must be refused before any login starts.
        GmsBarcodeScanning.scannedText = "https://example.com/qr-hash-user-1"
        start()
        click(s(R.string.auth_scan_qr))
        waitUntil { shows("Неверный формат QR-кода") }
        // The help link under the error opens through ACTION_VIEW.
        click("Где найти QR-код?")
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://id.vk.com/about/faq/users/registration_and_login/login/QR/20314", help.dataString)
        assertFalse(shows(s(R.string.auth_qr_title)))
        assertEquals(-1, AppSettings.userId())
    }

    @Test
    fun aValidQrCodeOpensTheQrLoginWhichSignsInThroughTheServer() {
        GmsBarcodeScanning.scannedText = "https://qr.vk.com/qr-hash-user-1"
        start()
        click(s(R.string.auth_scan_qr))
        // The QR screen replaces the token form, so the hint must be gone.
        waitUntil { shows(s(R.string.auth_qr_title)) && !shows(s(R.string.auth_token_hint)) }
        // The part of the scanned link after the host is shown on the QR screen.
        assertTrue(shows("qr-hash-user-1"))
        click(s(R.string.auth_sign_in))
        assertOpensMain(1)
    }

    @Test
    fun theLoginDialogOpensTheSignInScreen() {
        start()
        val dialog = LoginDialog(activity).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The dialog's positive button starts the welcome screen again.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
