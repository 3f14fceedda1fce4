package tasks

import android.net.Uri
import app.ui.navigation.QrRoute
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import viewmodel.AuthViewModel

/**
 * Steps of the sign-in screen, by kind: 13 shows an error with its help link, 12 opens the QR
 * login for a scanned code.
 */
class ViewModelTask private constructor(
    private val viewModel: AuthViewModel,
    private val kind: Int,
    private val text: String,
    private val linkText: String?,
    private val url: String?
) : suspend (CoroutineScope) -> Unit {
    constructor(
        viewModel: AuthViewModel,
        message: String,
        linkText: String,
        url: String,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
        kind: Int
    ) : this(viewModel, kind, message, linkText, url)

    constructor(
        qrUrl: String,
        viewModel: AuthViewModel,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
        kind: Int
    ) : this(viewModel, kind, qrUrl, null, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            12 -> {
                // The code's hash is its last path segment; its query may ask for a long-lived
                // session, the revoke of other sessions, or a forced sign-in.
                val uri = Uri.parse(text)
                viewModel.routes.send(
                    QrRoute(
                        text,
                        uri.lastPathSegment ?: "",
                        uri.getBooleanQueryParameter("long_life", false),
                        uri.getBooleanQueryParameter("revoke", false),
                        uri.getBooleanQueryParameter("force", false)
                    )
                )
            }

            else -> viewModel.error.value = AuthViewModel.AuthError(text, linkText, url)
        }
    }
}
