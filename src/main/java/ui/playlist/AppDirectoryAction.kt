/*
 * Runs one of two actions chosen by kind. Kind 1 or 2 returns the context's cache directory after
 * calling mkdirs on it, and kind 0 or any other value starts SettingsActivity and returns Unit.
 */
package ui.playlist

import android.content.Context
import android.content.Intent
import ru.torsalia.moozza.SettingsActivity

class AppDirectoryAction(
    val context: Context,
    val kind: Int
): Function0<Any> {

    /**
     * The result is either Unit or a File depending on kind, so callers must cast it by kind.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                context.startActivity(Intent(context, SettingsActivity::class.java))
                Unit
            }
            1 -> {
                val cacheDir = context.cacheDir
                // A null cacheDir ends the call with IllegalStateException instead of returning
                // null.
                if (cacheDir == null) {
                    throw IllegalStateException("cacheDir == null")
                }
                cacheDir.mkdirs()
                cacheDir
            }
            2 -> {
                val cacheDir = context.cacheDir
                if (cacheDir == null) {
                    throw IllegalStateException("cacheDir == null")
                }
                cacheDir.mkdirs()
                cacheDir
            }
            else -> {
                context.startActivity(Intent(context, SettingsActivity::class.java))
                Unit
            }
        }
    }
}
