package app.dialogs

import android.app.Activity
import android.app.Dialog
import ru.torsalia.moozza.R

/** A dialog in the app's dialog theme. */
open class ThemedDialog(activity: Activity?) : Dialog(activity!!, R.style.ThemeOverlay_Material3_Dialog)
