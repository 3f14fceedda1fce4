/*
 * Fetches the user's tracks into a StateFlow on creation and again on each load call. A failed
 * request only prints its stack trace and leaves the previous list in place.
 */
package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.ApiProvider
import ru.torsalia.moozza.data.db.entity.AudioEntity
import storage.AppSettings

/** The home tab's own part: the newest of the user's tracks. */
class HomeViewModel : ViewModel() {
    val tracks = MutableStateFlow<List<AudioEntity>>(emptyList())

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                tracks.value = ApiProvider.get().audios.get(AppSettings.userId(), TRACKS).items
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Passed with the user id to the tracks request.
         */
        const val TRACKS = 5
    }
}
