/*
 * Builds a new playlist or edits an existing one: a title, a description and a set of picked
 * tracks. Picked ids live in selectedAudioIds. loadSelectedTracks copies them into trackIds, and
 * initAdapter resolves each id against the local database for display. initAdapter then publishes
 * the set to SelectionStore, so a selection screen can read it and hand a new set back through
 * onActivityResult. Saving goes to the view model, whose LoadState drives the button and closes
 * the screen on success.
 */
package ru.torsalia.moozza

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.TrackAdapter
import common.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.widget.Toast
import repository.PlaylistRepository
import viewmodel.LoadState
import storage.AppSettings
import storage.SelectionStore
import viewmodels.CreatePlaylistViewModel
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ru.torsalia.moozza.databinding.ActivityPlaylistCreateBinding

@SuppressLint("NonConstantResourceId", "CheckResult")
class CreatePlaylistActivity : BaseActivity() {

    val viewModel by viewModels<CreatePlaylistViewModel>()
    lateinit var binding: ActivityPlaylistCreateBinding

    lateinit var adapter: TrackAdapter
    /**
     * Ids the user has picked. Because this is a HashSet, duplicates collapse and iteration order
     * is not the order of picking.
     */
    val selectedAudioIds = HashSet<Int>()
    /**
     * Ordered copy of selectedAudioIds, handed to the adapter and to create. It is rebuilt from
     * the set on every load, so its order follows the set's iteration order.
     */
    val trackIds = ArrayList<Int>()

    var onlyEdit = false
    var playlist: PlaylistEntity? = null

    /**
     * Only alpha changes here, so this must be called after every isEnabled change: 1.0 when
     * enabled, 0.6 when not.
     */
    fun updateSaveButton() {
        binding.button.alpha = if (binding.button.isEnabled) 1.0f else 0.6f
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 600) {
            // Take over the ids picked on the selection screen
            selectedAudioIds.clear()
            val ids = SelectionStore.items["playlist_audio_ids"] as HashSet<Int>?
            selectedAudioIds.addAll(ids!!)
            lifecycleScope.launch { loadSelectedTracks() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlaylistCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onlyEdit = intent.getBooleanExtra("only_edit", false)
        playlist = intent.getParcelableExtra("playlist")

        setSupportActionBar(binding.root.findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setTitle(R.string.create_playlist)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateSaveButton()

        if (onlyEdit) {
            supportActionBar?.setTitle(R.string.edit_playlist)
            binding.button.setText(R.string.save)
        }

        binding.button.setOnClickListener { onSaveClicked() }
        binding.titleInput.addTextChangedListener {
            onTitleChanged()
        }
        binding.layout.setOnClickListener { onCancelClicked() }

        if (onlyEdit) {
            // setText fires the listener registered above, so a non-blank stored title enables the
            // save button.
            binding.titleInput.setText(playlist?.title)
            binding.descriptionInput.setText(playlist?.description)

            // Runs on IO; loadPlaylistTracks switches to Main itself before touching the sets or
            // views.
            lifecycleScope.launch(Dispatchers.IO) { loadPlaylistTracks() }
        }

        viewModel.state.observe(this, ::onStateChanged)
        lifecycleScope.launchWhenStarted { reloadTracks() }
    }

    /** Saving needs a title. */
    fun onTitleChanged() {
        binding.button.isEnabled = !binding.titleInput.text.isNullOrBlank()
        updateSaveButton()
    }

    fun onSaveClicked() {
        val title = binding.titleInput.text.toString()
        val description = binding.descriptionInput.text.toString()
        // Edit passes only title and description; create also passes the current trackIds.
        if (onlyEdit) viewModel.edit(playlist!!, title, description) else viewModel.create(title, description, trackIds)
    }

    /** Drops the picked tracks. */
    fun onCancelClicked() {
        selectedAudioIds.clear()
        lifecycleScope.launch { loadSelectedTracks() }
    }

    /** Shows the picked tracks. */
    suspend fun loadSelectedTracks() {
        trackIds.clear()
        trackIds.addAll(selectedAudioIds)
        reloadTracks()
    }

    /** In edit mode: the playlist's tracks as the server has them now. */
    suspend fun loadPlaylistTracks() {
        // Any failure becomes an empty list, so the screen shows no tracks instead of crashing.
        // The ids below are added to any already picked rather than replacing them.
        val ids = runCatching { PlaylistRepository.getTracks(playlist!!).map { it.id } }.getOrDefault(emptyList())
        withContext(Dispatchers.Main) {
            selectedAudioIds.addAll(ids)
            loadSelectedTracks()
        }
    }

    suspend fun reloadTracks() {
        initAdapter(this, trackIds)
    }

    /** Saving: done closes the screen; a failure says why. */
    fun onStateChanged(state: LoadState) {
        // LOADING disables the button; every other state enables it.
        binding.button.isEnabled = state != LoadState.LOADING
        updateSaveButton()
        if (state == LoadState.SUCCESS) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (state == LoadState.ERROR) {
            Toast.makeText(this, viewModel.error?.message ?: getString(R.string.playlist_save_failed), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SelectionStore.items.remove("playlist_audio_ids")
    }

    companion object {

        /**
         * Database lookups run on the caller's thread. Ids with no stored audio for the current
         * user are dropped by mapNotNull, so the list can be shorter than trackIds.
         */
        @JvmStatic
        fun initAdapter(activity: CreatePlaylistActivity, list: ArrayList<Int>) {
            // The picked tracks as stored for the user (in the library or a playlist).
            activity.adapter = TrackAdapter(activity, list.mapNotNull { AppContext.database.audios().anyById(it, AppSettings.userId()) })

            activity.binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                this.adapter = activity.adapter
            }

            SelectionStore.put(activity.selectedAudioIds, "playlist_audio_ids")
        }

    }
}
