package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

/** The base of the app's view models: where their loads run, and how far a load has got. */
open class BaseViewModel : ViewModel() {
    enum class LoadingState { LOADING, LOADED, ERROR }

    @JvmField
    val loadState = MutableStateFlow(LoadState.IDLE)

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
