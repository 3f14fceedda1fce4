/*
 * Turns auth-screen callback values into AuthViewModel actions, and the constructor's kind fixes
 * the branch for every call. Kind 0 logs in with the access_token extra of an activity result.
 * Kind 1 checks a scanned barcode and starts a QR login job, or an error task if the prefix does
 * not match. Any other kind treats the value as a login string and starts a token login when the
 * network is up.
 */
package app.ui.navigation

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.launch
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.R
import tasks.ViewModelTask
import util.Network
import viewmodel.AuthViewModel
import viewmodel.LoadState
import viewmodel.TokenLoginTask

// Callbacks of the auth screen; kind picks the handler (0 login result, 1 QR scan, otherwise token login).
public class AuthCallbackHandler(
    @JvmField val viewModel: AuthViewModel,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the value is not an ActivityResult, so kind must match the
                // callback it is wired to. A result with null data is ignored.
                val result = value as ActivityResult
                val data = result.data
                if (data != null) {
                    // The !! throws when the intent has no access_token string extra.
                    viewModel.loginWithToken(data.getStringExtra("access_token")!!)
                }
            }

            1 -> {
                val qrResult = value as Barcode
                val qrUrl = qrResult.rawValue
                if (qrUrl != null) {
                    // A null raw value does nothing. A value without the expected prefix launches
                    // the error task instead of a login.
                    if (!qrUrl.startsWith("https://qr.vk.com/")) {
                        viewModel.viewModelScope.launch(
                            block = ViewModelTask(
                                viewModel,
                                "Неверный формат QR-кода",
                                "Где найти QR-код?",
                                "https://id.vk.com/about/faq/users/registration_and_login/login/QR/20314",
                                null,
                                13
                            )
                        )
                    } else {
                        // The previous job is cancelled first, so a new scan replaces any QR login
                        // still running.
                        viewModel.qrLoginJob?.cancel(null)
                        viewModel.qrLoginJob =
                            viewModel.viewModelScope.launch(
                                viewModel.dispatcher,
                                block = ViewModelTask(qrUrl, viewModel, null, 12)
                            )
                    }
                }
            }

            else -> {
                val overrideLogin = value as String
                // Without network, only an error message is shown and loadState stays as it was.
                if (!Network.isAvailable()) {
                    val message = AppContext.instance.getString(R.string.auth_no_internet)
                    AuthViewModel.showError(viewModel, message)
                } else {
                    viewModel.loadState.value = LoadState.LOADING
                    AppContext.selectClient("official")
                    viewModel.viewModelScope.launch(
                        viewModel.dispatcher,
                        block = TokenLoginTask(viewModel, overrideLogin, null)
                    )
                }
            }
        }
    }

}
