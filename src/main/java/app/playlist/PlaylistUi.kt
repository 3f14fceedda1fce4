/*
 * Shows a playlist screen by reading the view model's flows as Compose state and passing them,
 * along with callbacks, to PlaylistUiContent. PlaylistScreen starts a refresh each time it enters
 * composition. It keeps a local isRefreshing flag that onRefresh raises and that is lowered once
 * loadState reports finished. The callbacks forward to the view model, or to the nav controller
 * for artist, album and up navigation. PlaylistInfo separately renders a header for a
 * PlaylistEntity: cover, texts, follow button, an optional description and the play and follower
 * counts.
 */
package app.playlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cover.PlaylistCover
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import screen.PlaylistUiContent
import state.isFinished
import ui.LocalNavController
import ui.navigateToAlbum
import ui.navigateToArtist
import util.DateUtils
import util.playlistSubtitle
import viewmodel.LoadState
import viewmodel.PlaylistViewModel
import java.text.NumberFormat

/**
 * The opt-in is required because rememberPullToRefreshState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistScreen(
    viewModel: PlaylistViewModel,
) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    // Flows read with collectAsState keep collecting for as long as this is composed. loadState
    // and error use collectAsStateWithLifecycle, which stops collecting while the lifecycle is
    // below STARTED.
    val tracks by viewModel.tracks.collectAsState()
    // Until the flow emits, the state reads IDLE.
    val loadState by viewModel.loadState.collectAsStateWithLifecycle(LoadState.IDLE)
    // No initial value is given here, which compiles only if error is a StateFlow, so its current
    // value is read at once.
    val error by viewModel.error.collectAsStateWithLifecycle()
    val searchText by viewModel.searchText.collectAsState()
    val playlist by viewModel.playlist.collectAsState()
    val isFollowing by viewModel.isFollowing.collectAsState()
    val sortOrder by viewModel.sortOrder.collectAsState()
    val count by viewModel.count.collectAsState()
    // messages is passed on as the object itself and is not collected here, so PlaylistUiContent
    // decides how to consume it.
    val messages = viewModel.messages
    val pullToRefreshState = rememberPullToRefreshState()
    // Kept here rather than in the view model. It is true only from an onRefresh call until
    // loadState reports finished.
    var isRefreshing by remember { mutableStateOf(false) }
    // The flag is raised before refresh is called, so the indicator is visible by the time the
    // view model starts changing loadState.
    val onRefresh: () -> Unit = {
        isRefreshing = true
        viewModel.refresh()
    }
    var overflowExpanded by remember { mutableStateOf(false) }
    // Runs once each time this screen enters composition, so the first load also shows the refresh
    // indicator, exactly like a pull.
    LaunchedEffect(Unit) {
        onRefresh()
    }
    // Hide the refresh indicator once loading is over
    if (loadState.isFinished()) {
        // This check runs on every recomposition. Writing false when the flag is already false
        // changes no state, so it does not trigger another recomposition.
        isRefreshing = false
    }

    // sortOrder 0 gives isSorted false and any other value gives true. A count of 0 gives hasCount
    // false. Subtitle and cover are passed as null, and the title is taken from the playlist.
    PlaylistUiContent(
        subtitle = null,
        title = playlist.title,
        playlist = playlist,
        cover = null,
        tracks = tracks,
        selection = viewModel.selection,
        pullToRefreshState = pullToRefreshState,
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        isFollowing = isFollowing,
        error = error,
        overflowExpanded = overflowExpanded,
        searchText = searchText,
        isSorted = sortOrder != 0,
        hasCount = count > 0,
        onSearch = viewModel::changeSearchText,
        onShowMenu = { overflowExpanded = true },
        onHide = { overflowExpanded = false },
        onFollow = viewModel::toggleFollowing,
        onRemove = viewModel::removePlaylist,
        onShuffle = viewModel::changeShuffle,
        onSort = viewModel::changeSortOrder,
        onPlay = { audio -> viewModel.play(audio, tracks) },
        onArtists = viewModel::showArtistsCard,
        onAdd = viewModel::add,
        onPlayNext = { audio -> viewModel.playNext(audio) },
        onDownload = viewModel::download,
        onShare = { audio -> viewModel.share(context, audio) },
        onLongClick = {},
        onSaveToCache = { audio -> viewModel.saveToCache(context as Activity, audio) },
        onDeleteFromCache = viewModel::deleteFromCache,
        onOpenWith = { audio -> viewModel.openWith(context, audio) },
        onCopyTitle = viewModel::copyTitle,
        onCopyLink = viewModel::copyLink,
        onOpenArtist = { audio -> navController.navigateToArtist(audio) },
        onOpenAlbum = { audio -> navController.navigateToAlbum(audio) },
        onBitrate = viewModel::showBitrate,
        onDelete = viewModel::delete,
        onNavigateUp = navController::navigateUp,
        messages = messages,
    )
}

/**
 * Emits three sibling layouts with no wrapping container: the header row, the optional description
 * and the counts row. The caller's layout decides how they stack.
 */
@Composable
fun PlaylistInfo(playlist: PlaylistEntity, isFollowed: Boolean, onToggleFollow: () -> Unit) {
    // Computed again on every recomposition from the entity, with nothing remembered.
    val subtitle = playlistSubtitle(playlist)
    // With genres, this joins them with the default ", " separator and adds "• year" only when
    // year is above 0. For example, [Rock, Pop] and 2020 give "Rock, Pop • 2020", and year 0
    // leaves "Rock, Pop " with a trailing space. Without genres, it shows the updated string with
    // the formatted updateTime, and year is not shown.
    val date =
        (if (playlist.genres.isNotEmpty()) """${playlist.genres.joinToString(transform = { it.toString() })} ${if (playlist.year > 0) "• ${playlist.year}" else ""}""" else {
            // LocalContext is read only on this branch, so the string resource is looked up only
            // when the playlist has no genres.
            LocalContext.current.resources.getString(
                R.string.updated,
                DateUtils.dateFormat.format(playlist.updateTime)
            )
        })
    // The Row is padded less at the bottom (8dp) than at the top, which keeps the description or
    // counts close beneath it.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The cover size comes from a dimension resource, so it scales with the device
        // configuration instead of a fixed dp.
        PlaylistCover(playlist, dimensionResource(R.dimen.playlist_header_cover_size))
        // This fixed 16dp gap separates the cover from the text column.
        Spacer(Modifier.size(16.dp))
        // A Row measures its children in order, so fillMaxWidth here takes only the width left
        // after the cover and spacer. That bounded width is what lets the ellipsis below take
        // effect.
        Column(Modifier.fillMaxWidth()) {
            // Limited to one line so a long title cannot push the subtitle and button down.
            Text(
                playlist.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.size(2.dp))
            // The subtitle uses the primary color so it stands apart from the title and date,
            // which use onSurface.
            Text(
                subtitle,
                color = MaterialTheme.colorScheme.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.size(2.dp))
            Text(
                date,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.size(4.dp))
            // Both buttons call the same toggle. Only the style and label show the current follow
            // state.
            if (isFollowed) {
                // The followed state uses a filled Button and the other state an OutlinedButton.
                // Both use the same shape and compact text-button padding, so switching state does
                // not resize the header.
                Button(
                    onClick = onToggleFollow,
                    shape = MaterialTheme.shapes.medium,
                    contentPadding = ButtonDefaults.TextButtonContentPadding
                ) {
                    Text("Вы подписаны")
                }
            } else {
                OutlinedButton(
                    onClick = onToggleFollow,
                    shape = MaterialTheme.shapes.medium,
                    contentPadding = ButtonDefaults.TextButtonContentPadding
                ) {
                    Text("Подписаться")
                }
            }
        }
    }
    // An empty description takes no space. A long one is cut to three lines with an ellipsis.
    if (playlist.description.length > 0) {
        Text(
            playlist.description,
            Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // Plays and followers share one row. Each count follows a 16dp icon, and the two pairs are
    // separated by a 16dp spacer.
    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.ic_plays), "", Modifier.size(16.dp))
        // NumberFormat.getInstance() uses the default locale's grouping. In an English locale,
        // 1234567 plays show as "1,234,567".
        Text(
            NumberFormat.getInstance().format(playlist.plays),
            Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.size(16.dp))
        Image(painterResource(R.drawable.ic_followers), "", Modifier.size(16.dp))
        // Formatted with the same locale grouping as plays, so in an English locale 2500 followers
        // show as "2,500".
        Text(
            NumberFormat.getInstance().format(playlist.followers),
            Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
