/*
 * Draws a part header above chosen rows of a RecyclerView, reusing one inflated TextView for every
 * header. getItemOffsets reserves space above each listed row, and onDraw paints the header into
 * that gap. Both go through bindHeader, which resets the text and size before each use.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torsalia.moozza.R

/** Puts a header ("Part N") above each row at [positions]: the first rows of an album's parts. */
class AlbumPartDecoration(
    context: Context?,
    inflater: LayoutInflater,
    parent: RecyclerView,
    vararg val positions: Int,
) : RecyclerView.ItemDecoration() {
    private val header: TextView = inflater.inflate(R.layout.audio_part, parent, false) as TextView
    private val context = context ?: parent.context

    /**
     * The header is never attached to the list, so it gets no layout pass of its own; it is
     * measured at the list's exact width with free height and laid out at the origin here.
     */
    private fun bindHeader(part: Int, width: Int): View {
        header.text = context.getString(R.string.album_part, part)
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With positions 0, 12 and 25, a row at adapter position 12 gives index 1, so its header
        // reads part 2 and its top offset is the header's height. Rows that are not listed are
        // left untouched.
        val part = positions.indexOf(parent.getChildAdapterPosition(view))
        if (part >= 0) outRect.top = bindHeader(part + 1, parent.width).measuredHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val part = positions.indexOf(parent.getChildAdapterPosition(child))
            if (part < 0) continue
            val view = bindHeader(part + 1, parent.width)
            canvas.save()
            // Moves the canvas so the header's bottom meets the child's top, inside the gap made
            // by getItemOffsets.
            canvas.translate(0f, (child.top - view.measuredHeight).toFloat())
            view.draw(canvas)
            canvas.restore()
        }
    }
}
