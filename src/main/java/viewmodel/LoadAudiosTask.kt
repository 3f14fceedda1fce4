package viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider
import ru.torsalia.moozza.AppContext

/**
 * Loads the owner's tracks from the service into the database, where the list reads them. Without
 * [refresh] a list already stored is kept as it is.
 */
class LoadAudiosTask(
    private val viewModel: AudiosViewModel,
    private val refresh: Boolean,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val dao = AppContext.database.audios()
            if (refresh || dao.libraryOf(viewModel.ownerId).isEmpty()) {
                dao.replaceLibrary(viewModel.ownerId, ApiProvider.get().audios.get(viewModel.ownerId).items)
            }
            viewModel.stateData.postValue(BaseViewModel.LoadingState.LOADED)
        } catch (e: Exception) {
            viewModel.errorData.postValue(e)
            viewModel.stateData.postValue(BaseViewModel.LoadingState.ERROR)
        }
    }
}
