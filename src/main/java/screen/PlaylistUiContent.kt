/*
 * Draws a playlist screen that keeps almost no state of its own: what it shows arrives as
 * parameters, and user actions leave through callbacks. A Scaffold holds a top bar, whose overflow
 * menu is open while overflowExpanded is true, a snackbar host fed from messages, and a
 * pull-to-refresh list. The list shows the playlist's info, a search field and any error, then one
 * row per track, each row with its own menu of actions.
 */
package screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.playlist.PlaylistInfo
import audio.TrackUtils
import kotlinx.coroutines.flow.Flow
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

/**
 * A playlist's screen: a bar (back, shuffle, sort, more), the playlist's header, a search field
 * and its tracks, each with a menu of what can be done with it. Pull to refresh.
 */
@Composable
fun PlaylistUiContent(
    subtitle: String?,
    title: String,
    playlist: PlaylistEntity,
    cover: String?,
    tracks: List<AudioEntity>,
    selection: List<AudioEntity>,
    pullToRefreshState: PullToRefreshState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    isFollowing: Boolean,
    error: Throwable?,
    overflowExpanded: Boolean,
    searchText: String,
    isSorted: Boolean,
    hasCount: Boolean,
    onSearch: (String) -> Unit,
    onShowMenu: () -> Unit,
    onHide: () -> Unit,
    onFollow: () -> Unit,
    onRemove: () -> Unit,
    onShuffle: () -> Unit,
    onSort: () -> Unit,
    onPlay: (AudioEntity) -> Unit,
    onArtists: (AudioEntity) -> Unit,
    onAdd: (AudioEntity) -> Unit,
    onPlayNext: (AudioEntity) -> Unit,
    onDownload: (AudioEntity) -> Unit,
    onShare: (AudioEntity) -> Unit,
    onLongClick: (AudioEntity) -> Unit,
    onSaveToCache: (AudioEntity) -> Unit,
    onDeleteFromCache: (AudioEntity) -> Unit,
    onOpenWith: (AudioEntity) -> Unit,
    onCopyTitle: (AudioEntity) -> Unit,
    onCopyLink: (AudioEntity) -> Unit,
    onOpenArtist: (AudioEntity) -> Unit,
    onOpenAlbum: (AudioEntity) -> Unit,
    onBitrate: (AudioEntity) -> Unit,
    onDelete: (AudioEntity) -> Unit,
    onNavigateUp: () -> Unit,
    messages: Flow<String>,
) {
    // remember keeps one SnackbarHostState across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // Collection restarts only when a different messages flow is passed in. showSnackbar suspends
    // until each message is dismissed, so messages show one after another.
    LaunchedEffect(messages) { messages.collect { snackbarHostState.showSnackbar(it) } }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(subtitle ?: title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { TextButton(onNavigateUp) { Text(stringResource(R.string.navigate_up)) } },
                actions = {
                    TextButton(onShuffle) { Text(stringResource(R.string.shuffle)) }
                    TextButton(onSort) { Text(stringResource(if (isSorted) R.string.sort_default else R.string.sort_by_title)) }
                    Box {
                        // This button only asks for the menu; the caller must pass
                        // overflowExpanded back as true.
                        TextButton(onShowMenu) { Text(stringResource(R.string.more)) }
                        // Dismissing calls onHide, and the menu stays open until the caller sets
                        // overflowExpanded to false.
                        DropdownMenu(overflowExpanded, onHide) {
                            // The menu is hidden before the removal callback runs.
                            DropdownMenuItem({ Text(stringResource(R.string.remove_playlist)) }, { onHide(); onRemove() })
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        PullToRefreshBox(isRefreshing, onRefresh, Modifier.fillMaxSize().padding(padding), state = pullToRefreshState) {
            LazyColumn(Modifier.fillMaxSize()) {
                // The header and the search field are the first two items, so they scroll with the
                // tracks.
                item { PlaylistInfo(playlist, isFollowing, onFollow) }
                item {
                    // The field is controlled: it shows searchText and sends each keystroke to
                    // onSearch, so the text changes only when the caller passes new text back.
                    OutlinedTextField(
                        searchText, onSearch, Modifier.fillMaxWidth().padding(16.dp),
                        placeholder = { Text(stringResource(R.string.playlist_search)) }, singleLine = true,
                    )
                }
                // An error shows its message, or its toString when the message is null, above the
                // tracks rather than in place of them.
                if (error != null) {
                    item { Text(error.message ?: error.toString(), Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error) }
                }
                // Keys come from cacheKey, with null mapped to an empty string; a LazyColumn
                // throws on duplicate keys, so two tracks with the same key cannot be listed
                // together.
                items(tracks, key = { it.cacheKey() ?: "" }) { audio ->
                    var menu by remember { mutableStateOf(false) }
                    // Tapping the row plays the track; the More button takes its own clicks, so it
                    // opens the menu without playing.
                    Row(Modifier.fillMaxWidth().clickable { onPlay(audio) }.padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Weight 1 gives the title and artist all the width the button leaves.
                        Column(Modifier.weight(1f)) {
                            Text(audio.title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(audio.artist, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                        Box {
                            // The menu flag is remembered per item, so opening one row's menu
                            // leaves the others closed.
                            TextButton({ menu = true }) { Text(stringResource(R.string.more)) }
                            DropdownMenu(menu, { menu = false }) {
                                // Checked when the menu is composed, so the cache entry offers
                                // removal or caching to match the state at that moment.
                                val cached = TrackUtils.isCached(audio)
                                // listOfNotNull drops the album pair when takeIf yields null, so a
                                // track without an album shows 12 of the 13 entries. The cache
                                // slot pairs its label and action from the same flag.
                                listOfNotNull(
                                    R.string.play_next to onPlayNext,
                                    R.string.add_to_my_tracks to onAdd,
                                    R.string.download to onDownload,
                                    R.string.share to onShare,
                                    (if (cached) R.string.remove_cache else R.string.cache) to (if (cached) onDeleteFromCache else onSaveToCache),
                                    R.string.open_with to onOpenWith,
                                    R.string.copy_title to onCopyTitle,
                                    R.string.copy_link to onCopyLink,
                                    R.string.artists to onArtists,
                                    R.string.open_artist to onOpenArtist,
                                    (R.string.open_album to onOpenAlbum).takeIf { audio.album != null },
                                    R.string.bitrate to onBitrate,
                                    R.string.delete to onDelete,
                                ).forEach { (label, action) ->
                                    DropdownMenuItem({ Text(stringResource(label)) }, { menu = false; action(audio) })
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
