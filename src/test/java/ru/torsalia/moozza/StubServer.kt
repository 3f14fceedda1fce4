package ru.torsalia.moozza

import java.io.File
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import network.ApiProvider
import org.json.JSONObject
import storage.AppSettings

/**
 * Starts the stand-in server (stubs/server.py) once for the test run, resets its data and points
 * the app at it (port 8765, or the STUB_PORT environment variable).
 */
object StubServer {
    val PORT = System.getenv("STUB_PORT")?.toInt() ?: 8765
    private var process: Process? = null

    fun reset() {
        if (process == null && !listening()) {
            process = ProcessBuilder("python3", "stubs/server.py", "--port", "$PORT", "--quiet")
                .directory(File(System.getProperty("user.dir"))).inheritIO().start()
            Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
            repeat(100) { if (!listening()) Thread.sleep(100) }
        }
        call("POST", "/__reset")
        AppSettings.put("http://127.0.0.1:$PORT/", "api_url")
        ApiProvider.get()
    }

    /** Signs the given user in the way the app stores a session. */
    fun signIn(userId: Int = 1, token: String = "token-user-$userId") {
        AppSettings.put(userId, "user_id")
        AppSettings.put(token, "access_token")
    }

    fun state(): JSONObject = JSONObject(call("GET", "/__state"))

    private fun call(method: String, path: String): String {
        val connection = URL("http://127.0.0.1:$PORT$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    private fun listening() = runCatching { Socket("127.0.0.1", PORT).close() }.isSuccess
}
