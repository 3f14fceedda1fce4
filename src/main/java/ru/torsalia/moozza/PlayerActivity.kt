/*
 * Shows the player layout and looks up the navigation controller in its nav_host_main host; the
 * controller is kept only in a local variable.
 */
package ru.torsalia.moozza

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import common.BaseActivity

class PlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        val navHost = supportFragmentManager
            .findFragmentById(R.id.nav_host_main) as NavHostFragment
        val navController = navHost.navController
    }

}
