/*
 * Shows the audio files found on the device, with a per-track popup limited to download, open in
 * another app, delete and share. reload runs permission checks and then asks TracksViewModel to
 * load; its tracks LiveData feeds setItems, and its updated LiveData triggers onItemsUpdated.
 * Deleting first tries File.delete and otherwise falls back to a system delete request through
 * deleteFileLauncher, which is registered in onCreate and reloads the list on RESULT_OK.
 * Permission grants for request code 100 also lead back to reload.
 */
package app.tracks

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import adapters.TrackAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import files.FileNames
import ru.torsalia.moozza.api.model.BaseSong as Track
import ru.torsalia.moozza.audio.local.LocalSong as LocalTrack
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.R
import storage.MediaStoreUtils
import util.AndroidUtils
import utils.AudioUtils
import viewmodel.TracksViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference

class TracksListFragment : TrackListFragment() {
    private val viewModel by viewModels<TracksViewModel>()
    /**
     * Assigned in onCreate, so it is set before any menu action can reach
     * MediaStoreUtils.requestDelete.
     */
    lateinit var deleteFileLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Records the adapter position whose deletion was handed to the system request.
     */
    var pendingPosition = 0

    override fun getLayoutId(): Int = R.layout.fragment_tracks

    /**
     * items!! throws NullPointerException if the base class passes a null list.
     */
    override fun createAdapter(items: List<Track>?): TrackAdapter = TrackAdapter(context, items!!)

    @SuppressLint("RestrictedApi")
    override fun showContextMenu(view: View, position: Int, track: Track): PopupMenu {
        val menu = super.showContextMenu(view, position, track)
        menu.menu.apply {
            menu.menuInflater.inflate(R.menu.menu_device_track, this)
            (0 until size()).forEach {
                getItem(it).isVisible = false
            }
            findItem(R.id.action_download).isVisible = true
            findItem(R.id.action_play_with_another_app).isVisible = true
            findItem(R.id.action_delete_from_my_audios).isVisible = true
            findItem(R.id.action_share).isVisible = true
        }
        return menu
    }

    override fun reload() {
        // On API 33 and later, READ_MEDIA_AUDIO is requested first and the refresh spinner is
        // stopped, because loading only happens once onRequestPermissionsResult calls reload after
        // a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_AUDIO), 100)
            refreshLayout.isRefreshing = false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || AndroidUtils.checkStoragePermission(this, 100)) {
            viewModel.loadTracks()
        }
    }

    override fun onItemAction(item: MenuItem, position: Int, track: Track) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets file:// uris be handed to other apps
            try {
                // The method is looked up by reflection; any failure is only printed, and the
                // chosen action still runs.
                StrictMode::class.java.getMethod("disableDeathOnFileUriExposure").invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        when (item.itemId) {
            R.id.action_play_with_another_app -> {
                // The MIME type comes from the file extension; an unknown extension yields null,
                // and the intent then carries no type.
                val type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(FileNames.extension(track.source()))
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(File(track.source())), type)
                requireActivity().startActivity(Intent.createChooser(intent, getString(R.string.android_embed)))
            }
            R.id.action_share -> {
                val activity = requireActivity()
                val title = track.toString()
                val stream = Uri.fromFile(File(track.source()))
                val intent = Intent(Intent.ACTION_SEND)
                // The type is always audio/mp3 whatever the file's extension, and the title is the
                // track's toString.
                intent.type = "audio/mp3"
                intent.putExtra(Intent.EXTRA_TITLE, title)
                intent.putExtra(Intent.EXTRA_STREAM, stream)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_audio)))
            }
            R.id.action_delete_from_my_audios -> {
                // Installs an animator so the notifyItemRemoved call below animates the removal.
                if (recycler.itemAnimator == null)
                    recycler.itemAnimator = DefaultItemAnimator()
                // If checkStoragePermission returns false, this call deletes nothing.
                if (!AndroidUtils.checkStoragePermission(this, 100))
                    return
                val file = File(track.source())
                if (!file.delete()) {
                    // The file can't be removed directly, ask the system to delete it
                    val uri = (track as LocalTrack).contentUri
                    val context = requireContext()
                    // The outcome arrives in the callback registered in onCreate, which reloads
                    // the list on RESULT_OK instead of removing a single row.
                    MediaStoreUtils.requestDelete(context, deleteFileLauncher, uri)
                    pendingPosition = position
                    return
                }
                // Adapter positions count a header row when hasHeader is set, so the list index is
                // one lower: position 3 with a header removes items[2], while notifyItemRemoved
                // takes the adapter position 3.
                adapter!!.items.removeAt(position - if (adapter!!.hasHeader) 1 else 0)
                adapter!!.notifyItemRemoved(position)
                // Broadcasting a scan of the parent directory lets the media store pick up that
                // the file is gone.
                val scanFile = Uri.fromFile(file.parentFile!!)
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanFile)
                AppContext.context.sendBroadcast(intent)
            }
            R.id.action_download -> {
                // Shared between the worker thread and the OK handler. The file is copied to the
                // track's download file.
                val atomicFile = AtomicReference<File>()
                val input = AtomicReference<InputStream>()
                val output = AtomicReference<OutputStream>()

                // A wait dialog with a progress bar stays up while a worker thread copies the
                // track's source file to AudioUtils.getDownloadFile(track).
                MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.android_ago)
                    .setView(R.layout.dialog_wait)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        input.get()?.close()
                        // OK closes the input stream and reloads only when atomicFile is set,
                        // which happens only after copyTo finished without an exception.
                        if (atomicFile.get() != null) reload()
                    }
                    .setNegativeButton(
                        android.R.string.cancel,
                        null
                    ).apply {
                        // The dialog is shown before findViewById because its custom view exists
                        // only once it is shown; the !! throws if dialog_wait has no progressBar.
                        val alert = create()
                        alert.show()
                        val progressBar = alert.findViewById<ContentLoadingProgressBar>(R.id.progressBar)!!
                        progressBar.show()
                        // Any exception during the copy is printed, and the progress bar and
                        // dialog are closed in every case.
                        val takeAudioToCacheThread = Thread {
                            try {
                                input.set(FileInputStream(track.source()))
                                output.set(FileOutputStream(AudioUtils.getDownloadFile(track)))
                                val stream = input.get()
                                val target = output.get()
                                if (stream != null && target != null)
                                    stream.copyTo(target)
                                // Only the output is closed here; the input stays open until the
                                // OK handler closes it.
                                target?.close()
                                // Reached only when opening and copying raised no exception, so it
                                // marks success for the OK handler.
                                atomicFile.set(File(track.source()))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            progressBar.hide()
                            alert.dismiss()
                        }
                        takeAudioToCacheThread.start()
                    }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a grant for request code 100, asked for by the list's load and the delete action, reloads the list.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called, and the search menu would not be
        // set up.
        setHasOptionsMenu(true)
        // The launcher is registered in onCreate because result launchers must be registered
        // before the fragment is started.
        val contract = ActivityResultContracts.StartIntentSenderForResult()
        val callback = ActivityResultCallback<ActivityResult> { result ->
            if (result.resultCode == Activity.RESULT_OK) reload()
        }
        deleteFileLauncher = registerForActivityResult(contract, callback)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_for_tracks, menu)
        setupSearch(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // This screen hides the toolbar that comes from the base layout.
        view.findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        // Observing with viewLifecycleOwner ties each observer to the current view, so a recreated
        // view does not leave old observers behind.
        viewModel.tracks.observe(viewLifecycleOwner, this::setItems)
        viewModel.updated.observe(viewLifecycleOwner) {
            onItemsUpdated()
        }
        return view
    }

    override fun onItemsUpdated() {
        // After each update the adapter has no item click listener.
        adapter?.onItemClickListener = null
    }
}
