/*
 * Binds a track list to RecyclerView rows. The adapter keeps its own copy of the tracks plus a
 * lowercase query, and every count, lookup and bind reads the filtered view built from both.
 * Clicks and long clicks on a row go to the optional listeners with the row's adapter position.
 * The row whose track id equals playingId is tinted.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import audio.TrackUtils
import ru.torsalia.moozza.R
import ru.torsalia.moozza.api.model.BaseSong as Track

/**
 * The rows of a track list: title (with its subtitle), artist, duration, the cached mark, and the
 * playing row highlighted. [filter] shows only the tracks whose artist or title holds the query.
 */
open class TrackAdapter(context: Context?, items: List<Track>) : RecyclerView.Adapter<TrackAdapter.ViewHolder>() {
    /**
     * A mutable copy of the given list. Filtering never removes from it; it only narrows what
     * shown returns.
     */
    val items: MutableList<Track> = ArrayList(items)
    var onItemClickListener: ((View, Int) -> Unit)? = null
    var onItemLongClickListener: ((View, Int) -> Unit)? = null
    var playingPosition = -1
    var playingId = -1
    var hasHeader = false
    var isCompact = false
    private var query = ""

    init {
        setHasStableIds(false)
    }

    /** The rows shown: every track, or those that match the filter. */
    private val shown: List<Track>
        get() = if (query.isEmpty()) items else items.filter { matches(it, query) }

    fun filter(text: String) {
        // Trimmed and lowercased so it can be compared with the lowercased text built by matches.
        // For example, "  Foo " becomes "foo", and blank text clears the filter.
        query = text.trim().lowercase()
        notifyDataSetChanged()
    }

    /**
     * With a header, position 1 is the first shown track and position 0 gives null. A position
     * past the end also gives null.
     */
    fun getItem(position: Int): Track? = shown.getOrNull(position - if (hasHeader) 1 else 0)

    override fun getItemId(position: Int): Long = getItem(position)?.id()?.toLong() ?: RecyclerView.NO_ID

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_audio, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val track = getItem(position) ?: return
        val subtitle = track.subtitle()
        // A track titled "Bar" with subtitle "Live" reads "Bar Live"; a null or empty subtitle
        // leaves just the title.
        holder.title.text = if (subtitle.isNullOrEmpty()) track.title() else "${track.title()} $subtitle"
        holder.summary.text = track.owner()
        holder.duration.text = DateUtils.formatElapsedTime(track.duration().toLong())
        holder.cached.visibility = if (TrackUtils.isCached(track)) View.VISIBLE else View.GONE
        holder.itemView.isActivated = track.id() == playingId
        // Holders are recycled, so every other row must be reset to transparent. PLAYING_COLOR has
        // alpha 0x33, a faint tint.
        holder.itemView.setBackgroundColor(if (holder.itemView.isActivated) PLAYING_COLOR else Color.TRANSPARENT)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.audio_title)
        val summary: TextView = view.findViewById(R.id.audio_summary)
        val duration: TextView = view.findViewById(R.id.audio_duration)
        val cached: View = view.findViewById(R.id.audio_cached_label)

        init {
            view.findViewById<View>(R.id.audio_buffering).visibility = View.GONE
            view.findViewById<View>(R.id.audio_cache_cancel).visibility = View.GONE
            view.setOnClickListener { onItemClickListener?.invoke(it, bindingAdapterPosition) }
            view.setOnLongClickListener {
                onItemLongClickListener?.invoke(it, bindingAdapterPosition)
                // Returns true, which consumes the long press, only when a long-click listener is
                // set.
                onItemLongClickListener != null
            }
            // The overflow button calls the long-click listener, with the button as the view.
            view.findViewById<View>(R.id.overflow).setOnClickListener { onItemLongClickListener?.invoke(it, bindingAdapterPosition) }
        }
    }

    companion object {
        private const val PLAYING_COLOR = 0x3300897B

        /**
         * The query is searched in "owner title", so it can span both fields. For example, owner
         * "Foo" and title "Bar Song" match the query "foo bar".
         */
        fun matches(track: Track, query: String): Boolean =
            "${track.owner()} ${track.title()}".lowercase().contains(query)
    }
}
