package storage

import android.app.RecoverableSecurityException
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/** MediaStore requests the app can't carry out itself. */
object MediaStoreUtils {
    /**
     * Deletes the audio file behind a MediaStore uri the app may not delete itself: from Android 11
     * through the system's delete request, on Android 10 through the consent its
     * RecoverableSecurityException carries, before that directly. The system dialog's result comes
     * to the launcher's callback.
     */
    @JvmStatic
    fun requestDelete(context: Context, launcher: ActivityResultLauncher<IntentSenderRequest>, uri: Uri) {
        val resolver = context.contentResolver
        if (Build.VERSION.SDK_INT >= 30) {
            val request = MediaStore.createDeleteRequest(resolver, listOf(uri))
            launcher.launch(IntentSenderRequest.Builder(request.intentSender).build())
        } else if (Build.VERSION.SDK_INT == 29) {
            try {
                resolver.delete(uri, null, null)
            } catch (e: RecoverableSecurityException) {
                launcher.launch(IntentSenderRequest.Builder(e.userAction.actionIntent.intentSender).build())
            }
        } else {
            resolver.delete(uri, null, null)
        }
    }
}
