/*
 * Shows the playlists of PlaylistsViewModel's source, with a search field in the top bar. Sheet
 * actions work through the repository and database on the IO dispatcher in the view model's scope,
 * so they outlive this composition but not the view model. Deleting asks first: the chosen
 * playlist sits in deleting, and the dialog shows while it is set.
 */
package ru.torsalia.moozza

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.compose.showPlaylistDialog
import android.app.Activity
import ru.torsalia.moozza.service.CacheDownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playlist.sheet.PlaylistScreenContent
import repository.PlaylistRepository
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import storage.AppSettings
import viewmodel.PlaylistsViewModel

/**
 * An owner's playlists: synced from the server on each visit, filtered by the search field. A tap
 * opens a playlist; a long press opens its sheet, whose actions act on it here.
 */
@Composable
fun PlaylistsScreen(viewModel: PlaylistsViewModel) {
    val context = LocalContext.current
    val view = LocalView.current
    val playlists by viewModel.playlists.collectAsState()
    // The field both shows and writes queryState, so the search text lives in the view model
    // across recompositions.
    val query by viewModel.queryState.collectAsState()
    val playlistState = remember { mutableStateOf<PlaylistEntity?>(null) }
    var deleting by remember { mutableStateOf<PlaylistEntity?>(null) }
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // This reloads on every resume, so returning from the edit screen shows the changes.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadPlaylists() }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                OutlinedTextField(
                    query,
                    { viewModel.queryState.value = it },
                    placeholder = { Text(stringResource(R.string.playlists_search)) },
                    singleLine = true,
                )
            },
            scrollBehavior = scrollBehavior,
        )
    }) { padding ->
        PlaylistScreenContent(
            padding = padding,
            playlistState = playlistState,
            context = context,
            onAdd = { context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link(it)), null)) },
            onCache = { playlist ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // getTracks fetches the tracks and stores them as the user's copy of the
                    // playlist before the download starts. runCatching drops any failure, so a
                    // failed fetch downloads nothing.
                    runCatching { CacheDownloadService.downloadAll(context as Activity, PlaylistRepository.getTracks(playlist)) }
                }
            },
            onRemoveCache = { playlist ->
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // This removes the offline copies of the rows stored for this user and
                    // playlist, as getTracks writes them; tracks without a cache key are skipped.
                    AppContext.database.audios().getByPlaylist(AppSettings.userId(), playlist.id).forEach { track -> track.cacheKey()?.let(AppContext.audioCache::remove) }
                }
            },
            onEdit = { context.startActivity(Intent(context, CreatePlaylistActivity::class.java).putExtra("only_edit", true).putExtra("playlist", it)) },
            onCopyLink = { copy(context, link(it)) },
            onDelete = { deleting = it },
            isOwner = viewModel.sourceId == AppSettings.userId(),
            scrollBehavior = scrollBehavior,
            playlists = playlists,
            listState = rememberLazyListState(),
            playlistTitle = stringResource(R.string.playlists_title),
            onOpen = { view.findNavController().navigate(R.id.playlist, bundleOf("playlist" to it)) },
        )
    }
    // The dialog stays shown while deleting holds a playlist, and dismissing it clears that.
    deleting?.let { playlist ->
        showPlaylistDialog(playlist, onConfirm = {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // The list reloads only when the server deletion succeeds, so a failure leaves it
                // as it was.
                runCatching { PlaylistRepository.delete(playlist) }.onSuccess { viewModel.loadPlaylists() }
            }
        }, onDismissRequest = { deleting = null })
    }
}

/** The playlist's address on the service. */
private fun link(playlist: PlaylistEntity) = "https://vk.com/music/playlist/${playlist.ownerId}_${playlist.id}_${playlist.accessKey}"

/**
 * The link is both the clip's label and its text, and a short toast confirms the copy.
 */
private fun copy(context: Context, text: String) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
    Toast.makeText(context, R.string.link_copied, Toast.LENGTH_SHORT).show()
}
