package viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import network.ApiProvider

/** The QR login: the server trades the scanned code for a token, which is then applied. */
class QrViewModel : AuthViewModel() {
    fun login(qrUrl: String) {
        loadState.value = LoadState.LOADING
        viewModelScope.launch(dispatcher) {
            try {
                applyAccessToken(this@QrViewModel, ApiProvider.get().auth.checkQrLogin(qrUrl))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showError(this@QrViewModel, e.message ?: e.toString())
                loadState.value = LoadState.ERROR
            }
        }
    }
}
