package app.ui.navigation

import androidx.navigation.NavController

/** Back from an auth destination; kind 0 pops the back stack, any other kind navigates up. */
class NavControllerCallback(private val controller: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) controller.popBackStack() else controller.navigateUp()
    }
}
