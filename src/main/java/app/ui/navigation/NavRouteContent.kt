package app.ui.navigation

import androidx.lifecycle.HasDefaultViewModelCreationExtras
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import viewmodel.AuthViewModel
import viewmodel.QrViewModel
import viewmodel.SignInViewModel

// Content of the auth destinations; kind picks the screen (0 auth, 1 QR, otherwise sign-in).
public class NavRouteContent(
    @JvmField val navigator: p8.f0_2,
    @JvmField val kind: Int
) : (z.j_2, NavBackStackEntry, j1.r_2, Int) -> Unit {
    override fun invoke(
        scope: z.j_2,
        backStackEntry: NavBackStackEntry,
        composer: j1.r_2,
        changed: Int
    ) {
        // Each branch resolves its own view model through the same owner and extras steps; only
        // the view model type and the screen differ.
        when (kind) {
            0 -> {
                // With no store owner this throws, so the screen is never composed without one.
                val owner: ViewModelStoreOwner = p5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // Factories always get a non-null extras object, even from owners that supply no
                // defaults.
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelCreationExtras) owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                // The lookup is keyed by AuthViewModel's class, so the cast matches the type that
                // was requested.
                val viewModel = ke.r9_2.b(AuthViewModel::class, owner, extras, composer) as AuthViewModel
                AuthRoute(navigator, viewModel, composer, 0)
            }

            1 -> {
                val owner: ViewModelStoreOwner = p5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelCreationExtras) owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                val viewModel = ke.r9_2.b(QrViewModel::class, owner, extras, composer) as QrViewModel
                // The arguments are decoded as QrRoute, so this entry must come from a destination
                // registered with that type.
                val route = backStackEntry.toRoute<QrRoute>()
                val qrUrl = route.qrUrl
                val id = route.id
                val longLife = route.longLife
                val revoke = route.revoke
                val force = route.force
                val controller = navigator
                // Remembered callback, recreated when the controller changes
                val invalid = composer.h(controller)
                var onBack: Any? = composer.K()
                // Otherwise the stored callback is reused, so recomposition passes the same lambda
                // instance to QrScreen.
                if (invalid || onBack === j1.m_2.a) {
                    onBack = NavControllerCallback(controller, 1)
                    composer.h0(onBack)
                }
                QrScreen(
                    controller,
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
                val owner: ViewModelStoreOwner = p5.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras =
                    if (owner is HasDefaultViewModelCreationExtras) owner.defaultViewModelCreationExtras
                    else CreationExtras.Empty
                val viewModel = ke.r9_2.b(SignInViewModel::class, owner, extras, composer) as SignInViewModel
                // The arguments are decoded as SignInRoute, so this entry must come from a
                // destination of that type.
                val route = backStackEntry.toRoute<SignInRoute>()
                val token = route.token
                val service = route.service
                val appLogo = route.appLogo
                val controller = navigator
                // Remembered callback, recreated when the controller changes
                val invalid = composer.h(controller)
                var onBack: Any? = composer.K()
                // Same rule as the QR branch, but the callback is built with kind 0.
                if (invalid || onBack === j1.m_2.a) {
                    onBack = NavControllerCallback(controller, 0)
                    composer.h0(onBack)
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
