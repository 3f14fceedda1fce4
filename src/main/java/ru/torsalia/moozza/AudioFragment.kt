package ru.torsalia.moozza

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tracks.TrackListFragment
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.api.model.BaseSong as Track

/**
 * The base of the lists of an owner's tracks: a track list whose rows come from [updateList] and
 * whose loading is [loadAudios].
 */
open class AudioFragment : TrackListFragment() {
    val optionsMenu: Menu?
        get() = menu

    open fun findListView(): View? = recycler

    fun refreshLayout(): SwipeRefreshLayout = refreshLayout

    open fun setupMenuItems(itemView: View, position: Int, song: Track): PopupMenu =
        super.showContextMenu(itemView, position, song)

    override fun showContextMenu(view: View, position: Int, track: Track): PopupMenu =
        setupMenuItems(view, position, track)

    fun updateList(list: List<AudioEntity>?) = setItems(list)

    /** An owner who hides their tracks: the list gives way to nothing. */
    fun showAccessDenied(denied: Boolean) {
        recycler.visibility = if (denied) View.GONE else View.VISIBLE
    }

    open fun loadAudios() {}

    override fun reload() = loadAudios()
}
