/*
 * Lays out a scrolling list of playlists in a LazyColumn linked to the top bar's scroll behaviour
 * through nested scrolling. The list starts with the title. For the owner only, a row that opens
 * CreatePlaylistActivity comes next. Then there is one row per playlist with its cover, title and
 * subtitle. A tap passes the playlist to onClick, and a long press stores it in playlistState.
 */
package playlist.sheet

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import image.CoverImage
import ru.torsalia.moozza.CreatePlaylistActivity
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ui.SummaryText
import ui.TitleText
import util.playlistSubtitle

/**
 * The playlists under [title]; the owner's own list starts with "Create playlist". A tap opens a
 * playlist, a long press opens its sheet (through [playlistState]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlaylistsList(
    isOwner: Boolean,
    scrollBehavior: TopAppBarScrollBehavior,
    playlists: List<PlaylistEntity>,
    listState: LazyListState,
    title: String,
    onClick: (PlaylistEntity) -> Unit,
    playlistState: MutableState<PlaylistEntity?>,
) {
    val context = LocalContext.current
    // listState comes from the caller, so the scroll position outlives this composable and can be
    // read or restored outside it.
    LazyColumn(Modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection), state = listState) {
        item {
            Text(title, Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
        }
        if (isOwner) {
            item {
                Text(
                    stringResource(R.string.create_playlist),
                    Modifier.fillMaxWidth()
                        .clickable { context.startActivity(Intent(context, CreatePlaylistActivity::class.java)) }
                        .padding(16.dp),
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        }
        // Each key joins the owner id and playlist id, so two playlists with the same id but
        // different owners still get different keys; owner 5 with id 12 gives 5_12. LazyColumn
        // throws on a repeated key, and stable keys let rows keep their state when the list
        // changes.
        items(playlists, key = { "${it.ownerId}_${it.id}" }) { playlist ->
            Row(
                Modifier.fillMaxWidth()
                    .combinedClickable(onClick = { onClick(playlist) }, onLongClick = { playlistState.value = playlist })
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CoverImage(playlist.photo, 56.dp)
                Spacer(Modifier.width(16.dp))
                // The text column takes the width left after the 56 dp cover and the 16 dp gap.
                Column(Modifier.weight(1f)) {
                    TitleText(playlist.title)
                    SummaryText(playlistSubtitle(playlist))
                }
            }
        }
    }
}
