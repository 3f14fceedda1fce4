package util

import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.PlaylistEntity

/**
 * The owner of the playlist (of its original, for a followed one) as the stored profiles name it,
 * and its track count: "Anna Volkova · 3 tracks".
 */
fun playlistSubtitle(playlist: PlaylistEntity): String {
    val ownerId = playlist.original?.ownerId ?: playlist.ownerId
    val owner = if (ownerId > 0) {
        AppContext.database.userDao().getById(ownerId)?.let { "${it.firstName} ${it.lastName}" }
    } else {
        AppContext.database.communityDao().getById(-ownerId)?.name
    }
    val count = AppContext.context.resources.getQuantityString(R.plurals.playlist_track_count, playlist.count, playlist.count)
    return listOfNotNull(owner, count).joinToString(" · ")
}
