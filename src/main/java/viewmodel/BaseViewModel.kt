package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

/** The base of the view models that load from the server: where loading stands, its last error, the dispatcher it runs on. */
open class BaseViewModel : ViewModel() {
    @JvmField
    val loadState = MutableStateFlow(LoadState.IDLE)

    @JvmField
    val error = MutableStateFlow<Throwable?>(null)

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
