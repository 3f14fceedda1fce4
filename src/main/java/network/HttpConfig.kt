package network

import storage.AppSettings

/** What every HTTP request of the app carries, and where the API lives. */
class HttpConfig {
    fun userAgent(): String = "Moozza (Android)"

    /** The API's base address, a setting ("api_url"). */
    fun apiUrl(): String = AppSettings.getString("api_url", DEFAULT_API_URL)

    companion object {
        const val DEFAULT_API_URL = "http://127.0.0.1:8765/"
        const val API_VERSION = "5.131"

        @JvmField
        val instance = HttpConfig()
    }
}
