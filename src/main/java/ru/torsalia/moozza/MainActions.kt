package ru.torsalia.moozza

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import io.appmetrica.analytics.AppMetrica
import network.ApiProvider
import storage.AppSettings

/** Brings the signed-in user's tracks from the server into the database the lists read. */
suspend fun MainActivity.updateFromServer() {
    val userId = AppSettings.userId()
    try {
        val tracks = ApiProvider.get().audios.get(userId).items
        AppContext.database.audios().replaceLibrary(userId, tracks)
    } catch (e: Exception) {
        Log.w("MainActivity", "Sync failed", e)
    }
}

/** Hands a crash's stack trace on to the app the user picks to send it with. */
fun MainActivity.reportCrash(trace: String?) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.crash_dialog_title))
        .putExtra(Intent.EXTRA_TEXT, trace)
    startActivity(Intent.createChooser(send, getString(R.string.send_report)))
}

/** The user confirmed that the track lists work. */
fun MainActivity.onTrackListsChecked() {
    AppMetrica.reportEvent("track_lists_checked")
}

/** Opens the app's page in the store, to rate it. */
fun openRating(activity: Activity) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
}
