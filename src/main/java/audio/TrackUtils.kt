package audio

import androidx.media3.session.MediaController
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.api.model.BaseSong
import ru.torsalia.moozza.data.db.entity.AudioEntity
import storage.AppSettings

object TrackUtils {
    /** The tracks of the user's own list that are the same song (artist and title) as [audio]. */
    @JvmStatic
    fun findDuplicates(audio: AudioEntity): Collection<AudioEntity> =
        AppContext.database.audios().libraryOf(AppSettings.userId()).filter {
            it.artist.equals(audio.artist, true) && it.title.equals(audio.title, true)
        }

    /** Whether the whole track is stored for offline play. */
    @JvmStatic
    fun isCached(track: BaseSong): Boolean = track.availableCache() && AppContext.audioCache.isCached(track.cacheKey())

    /** The track the player plays now, as the queue carries it (PlaybackLauncher puts it under "entity"). */
    @JvmStatic
    fun currentTrack(player: MediaController): BaseSong? {
        val extras = player.mediaMetadata.extras ?: return null
        extras.classLoader = AudioEntity::class.java.classLoader
        @Suppress("DEPRECATION")
        return extras.getParcelable("entity") as? BaseSong
    }
}
