package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.PlaylistRepository
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import storage.AppSettings
import viewmodel.LoadState

/** Saves a new playlist, or the changed title and description of one, on the server. */
class CreatePlaylistViewModel : ViewModel() {
    private val mutableState = MutableLiveData(LoadState.IDLE)
    val state: LiveData<LoadState> = mutableState

    /** The last failure, shown when [state] is ERROR. */
    var error: Throwable? = null

    /** A new playlist of the user's, with these of the user's tracks. */
    fun create(title: String, description: String, audioIds: Collection<Int>) = save {
        PlaylistRepository.create(title, description, audioIds.joinToString(",") { "${AppSettings.userId()}_$it" })
    }

    fun edit(playlist: PlaylistEntity, title: String, description: String) = save {
        PlaylistRepository.edit(playlist, title, description)
    }

    private fun save(block: suspend () -> Unit) {
        mutableState.value = LoadState.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
                mutableState.postValue(LoadState.SUCCESS)
            } catch (e: Exception) {
                error = e
                mutableState.postValue(LoadState.ERROR)
            }
        }
    }
}
