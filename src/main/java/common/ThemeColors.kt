package common

import android.content.Context
import android.graphics.Color
import com.google.android.material.color.MaterialColors

/** Colours taken from the current theme. */
object ThemeColors {
    /** The pull-to-refresh spinner's colours: the theme's primary and secondary colour. */
    @JvmStatic
    fun refreshColors(context: Context): IntArray = intArrayOf(
        MaterialColors.getColor(context, androidx.appcompat.R.attr.colorPrimary, Color.BLUE),
        MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondary, Color.BLUE),
    )
}
