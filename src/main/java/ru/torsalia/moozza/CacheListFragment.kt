package ru.torsalia.moozza

import adapters.TrackAdapter
import app.tracks.TrackListFragment
import ru.torsalia.moozza.api.model.BaseSong as Track

/** The base of the lists of stored tracks: a track list with the plain track rows. */
open class CacheListFragment : TrackListFragment() {
    override fun createAdapter(list: List<Track>?): TrackAdapter = TrackAdapter(context, list!!)

    /** A new list ends a refresh. */
    override fun onItemsUpdated() {
        refreshLayout.isRefreshing = false
    }
}
