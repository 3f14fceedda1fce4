package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.ApiProvider
import ru.torsalia.moozza.api.model.Community
import storage.AppSettings

/**
 * The community pages the user's music comes from: the owners of the user's playlists and of the
 * playlists they follow, where those are communities (negative owner ids).
 */
class PagesViewModel : ViewModel() {
    val communities = MutableStateFlow<List<Community>>(emptyList())

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            try {
                val api = ApiProvider.get()
                val ownerIds = api.audios.getPlaylists(AppSettings.userId()).items.flatMap {
                    listOf(it.optInt("owner_id"), it.optJSONObject("original")?.optInt("owner_id") ?: 0)
                }
                val groupIds = ownerIds.filter { it < 0 }.map { -it }.distinct()
                if (groupIds.isNotEmpty()) {
                    communities.value = api.groups.getById(groupIds.joinToString(","), "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
