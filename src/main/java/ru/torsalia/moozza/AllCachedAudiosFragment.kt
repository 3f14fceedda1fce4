/*
 * Lists every cached track from AllCachedAudiosViewModel, reusing CacheListFragment's view and
 * search menu. When the view is created, it subscribes to the view model, sets a fixed action bar
 * title, and shows an explanation dialog only the first time, as recorded by the
 * all_cached_tracks_info preference. reload asks the view model to load again, and the observers
 * deliver the results: cachedTracks goes to setItems, and tracks only triggers onItemsUpdated.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import storage.AppSettings
import viewmodel.AllCachedAudiosViewModel

class AllCachedAudiosFragment : CacheListFragment() {
    private val viewModel by viewModels<AllCachedAudiosViewModel>()

    private fun observeData() {
        // Bound to the view's lifecycle: each view observes once, and the cached tracks fill the list.
        viewModel.tracks.observe(viewLifecycleOwner) { onItemsUpdated() }
        viewModel.cachedTracks.observe(viewLifecycleOwner) { setItems(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        observeData()
        supportActionBar!!.title = "Все треки (в базе)"
        // The explanation dialog is shown only once
        if (!AppSettings.prefs.getBoolean("all_cached_tracks_info", false)) {
            // The flag is saved before the dialog appears, so the dialog counts as seen even if it
            // is dismissed without pressing OK.
            AppSettings.put(true, "all_cached_tracks_info")
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.all_cached_tracks_title)
                .setMessage(R.string.all_cached_tracks_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
        return view
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This flag makes onCreateOptionsMenu run, which inflates the tracks menu and wires search
        // through setupSearch.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_for_tracks, menu)
        setupSearch(menu)
    }

    /** Finds the cached tracks again. */
    override fun reload() {
        // The results come back through the observers registered in observeData, not through a
        // return value.
        viewModel.load()
    }
}
