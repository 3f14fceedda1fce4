package ui.navigation

import androidx.navigation.NavController
import ru.torsalia.moozza.R

/** Opens a main screen from a header (merged lambda); kind 2: the user's tracks. */
class NavigateAction(val navController: NavController, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(R.id.audiosFragment)
    }
}
