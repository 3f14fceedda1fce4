package files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** A picked file: [path] is its path on the device, or its name where the provider gives no path. */
class UriFile(val uri: Uri, val path: String) {
    companion object {
        @JvmStatic
        fun from(context: Context, uri: Uri): UriFile {
            if (uri.scheme == "file") return UriFile(uri, uri.path ?: "")
            val path = context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val data = cursor.getColumnIndex("_data")
                val name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (data >= 0 && !cursor.isNull(data)) cursor.getString(data)
                else if (name >= 0) cursor.getString(name) else null
            }
            return UriFile(uri, path ?: uri.lastPathSegment ?: "")
        }
    }
}
