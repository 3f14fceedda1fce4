package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import settings.Prefs
import viewmodel.AllCachedAudiosViewModel

class AllCachedAudiosFragment : CacheListFragment() {
    private val viewModelLazy by viewModels<AllCachedAudiosViewModel>()

    private fun observeData() {
        // Observers are bound to the fragment's lifecycle, not the view's. Both sources only
        // trigger onItemsUpdated, and their values are not read here.
        viewModelLazy.tracks.observe(this) { onItemsUpdated() }
        viewModelLazy.cachedTracks.observe(this) { onItemsUpdated() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        actionBar()!!.title = "Все треки (в базе)"
        // The explanation dialog is shown only once
        if (!Prefs.preferences.getBoolean("all_cached_tracks_info", false)) {
            // The flag is saved before the dialog is shown, so a dismissed or interrupted dialog
            // still counts as seen.
            Prefs.put(true, "all_cached_tracks_info")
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
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_for_tracks, menu)
        setupSearch(menu)
    }

    /**
     * Reloading only registers observers and does not fetch anything itself.
     */
    override fun reload() {
        observeData()
    }
}
