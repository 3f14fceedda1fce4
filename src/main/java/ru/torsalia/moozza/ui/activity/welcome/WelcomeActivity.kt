/*
 * Shows a Compose navigation host that starts at AuthHome and has three destinations. Each
 * destination's content comes from NavRouteContent, given the nav controller and the index 0, 1 or
 * 2 for AuthHome, QrRoute or SignInRoute, and is then called in place.
 */
package ru.torsalia.moozza.ui.activity.welcome

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.currentComposer
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.navigation.AuthHome
import app.ui.navigation.NavRouteContent
import app.ui.navigation.QrRoute
import app.ui.navigation.SignInRoute

/** Sign-in: hosts the auth destinations; a signed-in user goes on to the main screen. */
class WelcomeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface {
                    // rememberNavController keeps the same controller across recompositions, so
                    // the back stack survives redraws.
                    val navController = rememberNavController()
                    NavHost(navController, startDestination = AuthHome) {
                        composable<AuthHome> { NavRouteContent(navController, 0)(this, it, currentComposer, 0) }
                        composable<QrRoute> { NavRouteContent(navController, 1)(this, it, currentComposer, 0) }
                        composable<SignInRoute> { NavRouteContent(navController, 2)(this, it, currentComposer, 0) }
                    }
                }
            }
        }
    }
}
