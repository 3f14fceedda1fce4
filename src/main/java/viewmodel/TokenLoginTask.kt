package viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider
import ru.torsalia.moozza.api.vk.model.AccessToken

/**
 * Signs in with a typed token: the server checks it and names its user, then the token is
 * applied. A refusal or a failed request shows its message and sets ERROR.
 */
class TokenLoginTask(
    private val viewModel: AuthViewModel,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val user = ApiProvider.get().auth.validateToken(token)
            AuthViewModel.applyAccessToken(viewModel, AccessToken(token, user.getInt("user_id")))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AuthViewModel.showError(viewModel, e.message ?: e.toString())
            viewModel.loadState.value = LoadState.ERROR
        }
    }
}
