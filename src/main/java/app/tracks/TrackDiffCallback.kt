package app.tracks

import androidx.recyclerview.widget.DiffUtil
import ru.torsalia.moozza.api.model.BaseSong as Track

/** Compares two versions of a track list: the same track by id and cache key, the same row by its text. */
class TrackDiffCallback(private val oldList: List<Track>, private val newList: List<Track>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.id() == new.id() && old.cacheKey() == new.cacheKey()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.toString() == new.toString() && old.subtitle() == new.subtitle() && old.duration() == new.duration()
    }
}
