package util

import storage.AppSettings

object LoadChecks {
    /** Loading from the server makes sense: someone is signed in and the device is online. */
    @JvmStatic
    fun canLoad(): Boolean = AppSettings.userId() != -1 && Network.isAvailable()
}
