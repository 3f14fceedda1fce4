/*
 * Builds the Compose content for three navigation destinations, and kind picks which one every
 * call renders. Each branch gets a ViewModelStoreOwner from the composition local and takes its
 * screen's view model from that owner's store. The QR and sign-in branches also decode typed route
 * arguments from the back-stack entry. Those two screens get a back callback kept in the
 * composer's remembered slot, so the same instance lasts across recompositions.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import viewmodel.AuthViewModel
import viewmodel.QrViewModel
import viewmodel.SignInViewModel

// Content of the auth destinations; kind picks the screen (0 auth, 1 QR, otherwise sign-in).
public class NavRouteContent(
    @JvmField val navigator: NavController,
    @JvmField val kind: Int
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        when (kind) {
            0 -> {
                // The composition local is read through a composable lambda called with this
                // composer. A missing owner is an error, not a fallback.
                val owner: ViewModelStoreOwner = (@Composable { LocalViewModelStoreOwner.current } as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Owners that supply default creation extras pass them to the factory; other
                // owners get empty extras.
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                // The view model lives in the owner's store, so recomposing with the same owner
                // reuses the same AuthViewModel instance.
                val viewModel = (@Composable { viewModel(AuthViewModel::class, owner, extras = extras) } as (Composer, Int) -> AuthViewModel)(composer, 0)
                // The auth route is given the controller itself, not a remembered back callback.
                AuthRoute(navigator, viewModel, composer, 0)
            }

            1 -> {
                val owner: ViewModelStoreOwner = (@Composable { LocalViewModelStoreOwner.current } as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                val viewModel = (@Composable { viewModel(QrViewModel::class, owner, extras = extras) } as (Composer, Int) -> QrViewModel)(composer, 0)
                // toRoute decodes the entry's arguments into a QrRoute. Its five fields are
                // unpacked and passed to QrScreen in order.
                val route = backStackEntry.toRoute<QrRoute>()
                val qrUrl = route.qrUrl
                val id = route.id
                val longLife = route.longLife
                val revoke = route.revoke
                val force = route.force
                // Remembered callback, recreated when the controller changes
                val invalid = composer.changedInstance(navigator)
                var onBack: Any? = composer.rememberedValue()
                // Composer.Empty marks a slot that was never written, so the first composition
                // always creates the callback. Later compositions reuse it unless changedInstance
                // saw a different navigator.
                if (invalid || onBack === Composer.Empty) {
                    // Argument 1 picks the NavControllerCallback variant for the QR screen; the
                    // sign-in branch below uses 0.
                    onBack = NavControllerCallback(navigator, 1)
                    composer.updateRememberedValue(onBack)
                }
                QrScreen(
                    navigator,
                    qrUrl,
                    id,
                    longLife,
                    revoke,
                    force,
                    onBack as () -> Unit,
                    viewModel,
                    composer,
                    0
                )
            }

            else -> {
                val owner: ViewModelStoreOwner = (@Composable { LocalViewModelStoreOwner.current } as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                val viewModel = (@Composable { viewModel(SignInViewModel::class, owner, extras = extras) } as (Composer, Int) -> SignInViewModel)(composer, 0)
                // Sign-in arguments come from a SignInRoute, and the token, service and app logo
                // are passed to SignInScreen unchanged.
                val route = backStackEntry.toRoute<SignInRoute>()
                val token = route.token
                val service = route.service
                val appLogo = route.appLogo
                // Remembered callback, recreated when the controller changes
                val invalid = composer.changedInstance(navigator)
                var onBack: Any? = composer.rememberedValue()
                // Same remember pattern as the QR branch, with variant 0.
                if (invalid || onBack === Composer.Empty) {
                    onBack = NavControllerCallback(navigator, 0)
                    composer.updateRememberedValue(onBack)
                }
                SignInScreen(
                    token,
                    service,
                    appLogo,
                    onBack as () -> Unit,
                    viewModel,
                    composer,
                    0
                )
            }
        }
    }

}
