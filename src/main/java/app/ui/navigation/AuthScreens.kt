/*
 * Draws three auth screens in Compose. The first signs in by typed token, by QR scan or through
 * the sign-in app, the second confirms a scanned QR code, and the third confirms a token for a
 * service. The public entry points aren't @Composable; they run a composable lambda with the
 * Composer and change flags their caller passes. Each screen reads its view model's loadState and
 * error flows and disables sign-in while loading. OpenMainWhenSignedIn turns SUCCESS into opening
 * the main activity and finishing this one.
 */
package app.ui.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import coil.load
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import ru.torsalia.moozza.R
import viewmodel.AuthViewModel
import viewmodel.LoadState
import viewmodel.QrViewModel
import viewmodel.SignInViewModel

/** The sign-in app the login result comes from: it answers a token in the "access_token" extra. */
private const val APP_LOGIN_ACTION = "com.vkontakte.android.action.SDK_AUTH"
/**
 * Setting this package makes the login intent go only to that app.
 */
private const val APP_LOGIN_PACKAGE = "com.vkontakte.android"

/** The sign-in screen: a typed token, a scanned QR code, or a login result from the sign-in app. */
fun AuthRoute(navigator: NavController, viewModel: AuthViewModel, composer: Composer, changed: Int) {
    // At run time a @Composable lambda takes a Composer and change flags, so the cast invokes it
    // with the caller's ones.
    val content = @Composable { AuthContent(navigator, viewModel) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** The QR login of a scanned code: signs in with it once the user agrees. */
fun QrScreen(
    controller: NavController,
    qrUrl: String,
    id: String,
    longLife: Boolean,
    revoke: Boolean,
    force: Boolean,
    onBack: () -> Unit,
    viewModel: QrViewModel,
    composer: Composer,
    changed: Int
) {
    val content = @Composable { QrContent(qrUrl, id, onBack, viewModel) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** Asks whether to sign in to a service with the given token. */
fun SignInScreen(
    token: String,
    service: String,
    appLogo: String,
    onBack: () -> Unit,
    viewModel: SignInViewModel,
    composer: Composer,
    changed: Int
) {
    val content = @Composable { SignInContent(token, service, appLogo, onBack, viewModel) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
private fun AuthContent(navigator: NavController, viewModel: AuthViewModel) {
    val context = LocalContext.current
    val loadState by viewModel.loadState.collectAsState()
    val error by viewModel.error.collectAsState()
    // One handler per source, told apart by the number. 0 is the launcher's result callback, 1
    // gets a scanned barcode, and 2 gets the typed token. Keyed to viewModel, they are rebuilt
    // only when it changes.
    val onLoginResult = remember(viewModel) { AuthCallbackHandler(viewModel, 0) }
    val onQrScanned = remember(viewModel) { AuthCallbackHandler(viewModel, 1) }
    val onLogin = remember(viewModel) { AuthCallbackHandler(viewModel, 2) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onLoginResult)
    // Saveable, so a half-typed token survives recreation of the activity.
    var token by rememberSaveable { mutableStateOf("") }
    // Keyed to viewModel, so the loop runs once per view model while the screen is composed. It
    // navigates to each route received from viewModel.routes.
    LaunchedEffect(viewModel) {
        for (route in viewModel.routes) navigator.navigate(route)
    }
    OpenMainWhenSignedIn(loadState)
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(
            value = token,
            onValueChange = { token = it },
            label = { Text(stringResource(R.string.auth_token_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Disabled while loading, so a second request can't start during one already running.
        Button(onClick = { onLogin(token) }, enabled = loadState != LoadState.LOADING, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.auth_sign_in))
        }
        OutlinedButton(
            onClick = { GmsBarcodeScanning.getClient(context).startScan().addOnSuccessListener(OnSuccessListener { onQrScanned(it) }) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.auth_scan_qr))
        }
        // Launching throws when no installed app answers the intent, and runCatching turns that
        // into a click that does nothing.
        TextButton(onClick = { runCatching { launcher.launch(Intent(APP_LOGIN_ACTION).setPackage(APP_LOGIN_PACKAGE)) } }) {
            Text(stringResource(R.string.auth_with_app))
        }
        Progress(loadState)
        ErrorText(error)
    }
}

@Composable
private fun QrContent(qrUrl: String, id: String, onBack: () -> Unit, viewModel: QrViewModel) {
    val loadState by viewModel.loadState.collectAsState()
    val error by viewModel.error.collectAsState()
    OpenMainWhenSignedIn(loadState)
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.auth_qr_title), style = MaterialTheme.typography.headlineMedium)
        Text(id)
        // Signs in with the scanned URL itself; id is only displayed above.
        Button(onClick = { viewModel.login(qrUrl) }, enabled = loadState != LoadState.LOADING, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.auth_sign_in))
        }
        TextButton(onClick = onBack) { Text(stringResource(android.R.string.cancel)) }
        Progress(loadState)
        ErrorText(error)
    }
}

@Composable
private fun SignInContent(token: String, service: String, appLogo: String, onBack: () -> Unit, viewModel: SignInViewModel) {
    val loadState by viewModel.loadState.collectAsState()
    val error by viewModel.error.collectAsState()
    OpenMainWhenSignedIn(loadState)
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The ImageView is created once, and the image is loaded from appLogo on each update.
        AndroidView({ ImageView(it) }, Modifier.size(64.dp)) { it.load(appLogo) }
        Text(stringResource(R.string.auth_sign_in_to, service), style = MaterialTheme.typography.headlineMedium)
        Button(onClick = { viewModel.loginWithToken(token) }, enabled = loadState != LoadState.LOADING, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.auth_sign_in))
        }
        TextButton(onClick = onBack) { Text(stringResource(android.R.string.cancel)) }
        Progress(loadState)
        ErrorText(error)
    }
}

/** Once signed in, the main screen replaces this one. */
@Composable
private fun OpenMainWhenSignedIn(loadState: LoadState) {
    // These screens must sit directly in an Activity context, or this cast fails.
    val activity = LocalContext.current as Activity
    // Keyed to loadState, so it runs again on every change, but only SUCCESS acts.
    LaunchedEffect(loadState) {
        if (loadState == LoadState.SUCCESS) {
            // The main activity is named by a string, so this file doesn't depend on its class.
            activity.startActivity(Intent().setClassName(activity, "ru.torsalia.moozza.MainActivity"))
            // Finishing removes the sign-in activity from the back stack, so Back doesn't return
            // to it.
            activity.finish()
        }
    }
}

@Composable
private fun Progress(loadState: LoadState) {
    if (loadState == LoadState.LOADING) CircularProgressIndicator()
}

@Composable
private fun ErrorText(error: AuthViewModel.AuthError?) {
    // Nothing is drawn while there is no error.
    if (error == null) return
    val context = LocalContext.current
    Text(error.message, color = MaterialTheme.colorScheme.error)
    // The link button appears only with link text, and it opens error.url in whatever app handles
    // viewing it.
    if (error.linkText != null) {
        TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(error.url))) }) {
            Text(error.linkText)
        }
    }
}
