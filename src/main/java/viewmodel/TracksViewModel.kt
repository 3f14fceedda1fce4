package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.api.model.BaseSong as Track
import storage.MediaStoreUtils

/** The audio files stored on the device, read from MediaStore. */
class TracksViewModel : ViewModel() {
    private val _tracks = MutableLiveData<List<Track>>()
    val tracks: LiveData<List<Track>> = _tracks

    /** Set after each load, once the list has been handed on. */
    private val _updated = MutableLiveData<Unit>()
    val updated: LiveData<Unit> = _updated

    fun loadTracks() {
        viewModelScope.launch {
            _tracks.value = withContext(Dispatchers.IO) { MediaStoreUtils.queryAudio(AppContext.context) }
            _updated.value = Unit
        }
    }
}
