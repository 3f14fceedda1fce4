package storage

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import ru.torsalia.moozza.audio.local.LocalSong

/** MediaStore requests the app can't carry out itself. */
object MediaStoreUtils {
    private val AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    private val PROJECTION = arrayOf(
        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
    )

    /** The music files MediaStore knows, by title; durations in seconds. */
    @JvmStatic
    fun queryAudio(context: Context): List<LocalSong> {
        val songs = ArrayList<LocalSong>()
        context.contentResolver.query(AUDIO, PROJECTION, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)?.use {
            while (it.moveToNext()) {
                val id = it.getLong(0)
                songs += LocalSong(id, it.getString(1) ?: "", it.getString(2) ?: "", it.getLong(3), it.getString(4),
                    it.getInt(5) / 1000, ContentUris.withAppendedId(AUDIO, id))
            }
        }
        return songs
    }

    /**
     * Deletes the audio file behind a MediaStore uri the app may not delete itself: from Android 11
     * through the system's delete request, on Android 10 through the consent its
     * RecoverableSecurityException carries, before that directly. The system dialog's result comes
     * to the launcher's callback.
     */
    @JvmStatic
    fun requestDelete(context: Context, launcher: ActivityResultLauncher<IntentSenderRequest>, uri: Uri) {
        val resolver = context.contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val request = MediaStore.createDeleteRequest(resolver, listOf(uri))
            launcher.launch(IntentSenderRequest.Builder(request.intentSender).build())
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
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
