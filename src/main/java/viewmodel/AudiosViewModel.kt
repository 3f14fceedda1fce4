/*
 * Holds one owner's track-list state, meaning the loading state, the last error and one-off
 * events, each as a writable source with a read-only view.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import storage.AppSettings

/** The tracks of one owner; 0 stands for the signed-in user. */
class AudiosViewModel(ownerId: Int) : BaseViewModel() {
    /**
     * Resolved once at construction, so 0 means whoever is signed in at that moment.
     */
    val ownerId: Int = if (ownerId == 0) AppSettings.userId() else ownerId

    val stateData = MutableLiveData<LoadingState>()
    val state: LiveData<LoadingState> = stateData
    val errorData = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorData
    val eventsData = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = eventsData

    enum class Event { MORE_AUDIOS_BLOCKED }

    /**
     * Passes the owner id to the view model the provider creates.
     */
    class Factory(private val ownerId: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AudiosViewModel(ownerId) as T
    }
}
