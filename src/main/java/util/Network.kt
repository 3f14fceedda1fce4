/*
 * Checks connectivity through the app-wide context, so callers need no context.
 */
package util

import android.content.Context
import android.net.ConnectivityManager
import ru.torsalia.moozza.AppContext

object Network {
    /** Whether the device has a connected network. */
    @JvmStatic
    fun isAvailable(): Boolean {
        val manager = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
