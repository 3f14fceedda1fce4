package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import audio.TrackUtils
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.AudioEntity
import ru.torsalia.moozza.api.model.BaseSong as Track

/** The tracks the database holds, and those of them with a whole offline copy. */
class AllCachedAudiosViewModel : ViewModel() {
    val tracks: LiveData<List<AudioEntity>> = AppContext.database.audios().all()

    /** Found again from [tracks] when they change and on [load]. */
    val cachedTracks = MediatorLiveData<List<Track>>()

    init {
        cachedTracks.addSource(tracks) { load() }
    }

    fun load() {
        cachedTracks.value = tracks.value.orEmpty().filter { TrackUtils.isCached(it) }
    }
}
