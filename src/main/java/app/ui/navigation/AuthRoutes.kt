package app.ui.navigation

import kotlinx.serialization.Serializable

/** The sign-in screen, where the auth destinations start. */
@Serializable
object AuthHome

/** The QR login for a scanned code: its URL, its hash and what its query asks for. */
@Serializable
data class QrRoute(val qrUrl: String, val id: String, val longLife: Boolean, val revoke: Boolean, val force: Boolean)

/** Confirms a sign-in with a token to a service, shown with its logo (an image address). */
@Serializable
data class SignInRoute(val token: String, val service: String, val appLogo: String)
