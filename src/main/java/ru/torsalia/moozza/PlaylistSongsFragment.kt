/*
 * Lists a playlist's tracks through TrackListFragment, with a toolbar showing the playlist title
 * and a pluralized track count. onCreate reads the title, playlist id, owner id and count from the
 * arguments, and onCreateView relies on them being set. reload fetches the playlist on the IO
 * dispatcher and passes the result to setItems on the main thread. onItemsUpdated then rebuilds
 * the album-part header decoration from the new items.
 */
package ru.torsalia.moozza

import adapter.AudioAdapter
import adapters.TrackAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import decoration.AlbumPartDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.api.model.BaseSong as Track
import app.tracks.TrackListFragment
import util.AndroidUtils

class PlaylistSongsFragment : TrackListFragment() {

    private var title: String? = null
    private var playlistId: Int = -1
    private var ownerId: Int = -1
    /**
     * Track count for the subtitle, taken from the "plays" argument; -1 when absent.
     */
    private var plays = -1


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar2)
        // Installs this layout's toolbar as the action bar, which the supportActionBar!! calls
        // below rely on.
        setSupportActionBar(toolbar)
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Uses the count from the arguments, not the number of loaded items.
        val subtitle = resources.getQuantityString(R.plurals.n_tracks, plays, plays)
        supportActionBar!!.subtitle = subtitle
        supportActionBar!!.elevation = resources.getDimension(R.dimen.s4)

        return view
    }

    override fun getLayoutId(): Int = R.layout.fragment_playlist


    override fun onItemsUpdated() {
        // Reset from the same argument count, so the subtitle does not follow the number of loaded
        // items.
        supportActionBar!!.subtitle = resources.getQuantityString(R.plurals.n_tracks, plays, plays)
        // Each update adds a single decoration, so removing index 0 drops the previous headers
        // before new ones are added.
        if (recycler.itemDecorationCount > 0) recycler.removeItemDecorationAt(0)
        // The cast throws if the adapter holds anything other than AudioEntity.
        val songs = adapter!!.items.map { it as AudioEntity }
        // Headers are added only when the first track's part number is above 0; otherwise the list
        // has no decoration.
        if (songs.isNotEmpty() && songs[0].albumPartNumber > 0) {
            // All header positions shift by one when the adapter is compact.
            val offset = if (adapter!!.isCompact) 1 else 0
            val positions = mutableListOf<Int>()
            val itemCount = songs.size
            // The first track always gets a header.
            positions.add(offset)
            // a header goes before every track that starts a new album part
            for (i in 0 until itemCount) {
                val part = songs[i].albumPartNumber
                val nextIndex = i + 1
                if (nextIndex < songs.size) {
                    val nextPart = songs[nextIndex].albumPartNumber
                    // For parts [1,1,2,2,3] with offset 0, i=1 adds 2 and i=3 adds 4, giving
                    // positions 0, 2, 4; a drop between neighbours adds nothing.
                    if (part < nextPart) {
                        positions.add(i + offset + 1)
                    }
                }
            }
            recycler.addItemDecoration(AlbumPartDecoration(context, layoutInflater, recycler, *positions.toIntArray()))
        }
    }

    override fun createAdapter(list: List<Track>?): TrackAdapter = AudioAdapter(context, list!!)


    override fun reload() {
        // When offline, returns before the refresh indicator is shown.
        if (!AndroidUtils.isOnline()) {
            AndroidUtils.toast(requireActivity(), R.string.err_no_internet)
            return
        }

        refreshLayout.isRefreshing = true

        lifecycleScope.launch(Dispatchers.IO) {
            // On failure the error is shown and songs becomes null, which is still passed to
            // setItems.
            val songs = try {
                ApiProvider.get().audios.get(ownerId, playlistId = playlistId).items
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { AndroidUtils.showError(requireContext(), e) }
                null
            }
            // The indicator and the list are changed only on the main thread.
            withContext(Dispatchers.Main) {
                refreshLayout.isRefreshing = false
                setItems(songs)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the search menu inflated in onCreateOptionsMenu.
        setHasOptionsMenu(true)
        val args = requireArguments()
        // Defaults are an empty title and -1 for the ids and the count.
        this.title = args.getString("title", "")
        playlistId = args.getInt("playlist_id", -1)
        ownerId = args.getInt("owner_id", -1)
        plays = args.getInt("plays", -1)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        setupSearch(menu)
    }
}
