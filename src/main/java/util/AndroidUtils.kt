package util

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.TypedValue
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import config.Flags
import errors.ApiException
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.R
import java.io.File
import java.io.IOException

object AndroidUtils {
    /** Opens a link (web page, mailto: ...) in the app that handles it. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    @JvmStatic
    fun copyToClipboard(text: String?) {
        val clipboard = AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }

    /** Hands [url] to the system's download manager, saved in Downloads as "name.extension". */
    @JvmStatic
    fun downloadFile(context: Context, url: String, name: String, extension: String) {
        val fileName = "$name.$extension"
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /** Hands [url] to the system's download manager, saved to [file]; its id, -1 when it can't be enqueued. */
    @JvmStatic
    fun enqueueDownload(context: Context, title: String, description: String, url: String, mimeType: String, file: File): Long =
        runCatching {
            val request = DownloadManager.Request(Uri.parse(url)).setTitle(title).setDescription(description).setMimeType(mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationUri(Uri.fromFile(file))
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        }.getOrDefault(-1)

    /**
     * Whether the app may read the device's files; asks for the permission (answered with
     * [requestCode]) when it may not. From Android 13 on, audio files need no such permission
     * to be picked.
     */
    @JvmStatic
    fun checkStoragePermission(fragment: Fragment, requestCode: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) return true
        fragment.requestPermissions(arrayOf(permission), requestCode)
        return false
    }

    @JvmStatic
    fun isOnline(): Boolean = Network.isAvailable()

    /** Whether the app shows ads (the "ads_enabled" setting). */
    @JvmStatic
    fun adsEnabled(): Boolean = Flags.isAdsEnabled()

    @JvmStatic
    fun showToast(activity: Activity, text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(activity: Activity, resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    /** Tells the user what went wrong: no connection, or the service's own message. */
    @JvmStatic
    fun showError(context: Context, error: Throwable) {
        val text = when (error) {
            is ApiException -> error.message ?: error.toString()
            is IOException -> context.getString(R.string.err_no_internet)
            else -> error.toString()
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** The colour a theme attribute (e.g. android.R.attr.textColorSecondary) gives in this context. */
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
