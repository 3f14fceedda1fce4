/*
 * A DialogFragment shows a full-width panel anchored to the bottom, holding two fixed images and a
 * button that dismisses it. onCreateDialog supplies a ThemedDialog, onCreateView inflates and
 * wires the layout, and onStart then sizes and places the window.
 */
package app.dialogs

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import ru.torsalia.moozza.R

class ImageDialogFragment : DialogFragment() {

    /**
     * These view fields stay null until onCreateView runs, and stay null if the inflater passed in
     * is null.
     */
    var imageView: ImageView? = null
    var imageView2: ImageView? = null
    var button: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ThemedDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent the layout root's own layout parameters are not applied, so the
        // window size comes from onStart instead.
        val view = inflater?.inflate(R.layout.dialog_image_layout, null)
        imageView = view?.findViewById(R.id.image)
        imageView2 = view?.findViewById(R.id.image2)
        button = view?.findViewById(R.id.button)
        imageView?.setImageResource(R.drawable.ic_punisher_bg)
        imageView2?.setImageResource(R.drawable.ic_baseline_arrow_back_ios_new_24)
        // TRANSPARENT_COLOR is 0, which as a ColorDrawable is fully transparent, so the window draws
        // no background of its own behind the inflated layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(TRANSPARENT_COLOR))
        button?.setOnClickListener { dismiss() }
        return view
    }

    companion object {
        const val TRANSPARENT_COLOR = Color.TRANSPARENT
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart(), when the dialog's window exists; width fills the window's
        // parent and height follows the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
}
