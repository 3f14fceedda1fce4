package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.ApiProvider
import repository.PlaylistRepository
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.api.vk.model.AccessToken
import ru.torsalia.moozza.data.db.entity.CommunityEntity
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import ru.torsalia.moozza.data.db.entity.UserEntity
import storage.AppSettings

/**
 * The sign-in screen's state. A token the server accepts is stored with its user, then the user's
 * playlists and the profiles of their owners are loaded, and the state becomes SUCCESS.
 */
open class AuthViewModel : ViewModel() {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val loadState = MutableStateFlow(LoadState.IDLE)

    /** The error the screen shows, null when there is none. */
    val error = MutableStateFlow<AuthError?>(null)

    /** Destinations the screen goes to next (the QR login). */
    val routes = Channel<Any>(Channel.UNLIMITED)

    /** The login started by the latest valid QR scan. */
    var qrLoginJob: Job? = null

    private var playlists: List<PlaylistEntity> = emptyList()

    /** Signs in with a token that came from elsewhere (a login result, a confirmed sign-in). */
    fun loginWithToken(token: String) {
        loadState.value = LoadState.LOADING
        viewModelScope.launch(dispatcher, block = TokenLoginTask(this, token, null))
    }

    /** An error, with a help link (its text and address) when it has one. */
    class AuthError(val message: String, val linkText: String? = null, val url: String? = null)

    companion object {
        @JvmStatic
        fun showError(viewModel: AuthViewModel, message: String) {
            viewModel.error.value = AuthError(message)
        }

        @JvmStatic
        suspend fun applyAccessToken(viewModel: AuthViewModel, token: AccessToken?) {
            AppSettings.put(token!!.accessToken, "access_token")
            AppSettings.put(token.userId, "user_id")
            loadPlaylists(viewModel)
            loadOwnerIds(viewModel)
            viewModel.error.value = null
            viewModel.loadState.value = LoadState.SUCCESS
        }

        /** Stores the signed-in user's playlists. */
        @JvmStatic
        suspend fun loadPlaylists(viewModel: AuthViewModel) {
            val userId = AppSettings.userId()
            viewModel.playlists = PlaylistRepository.getPlaylists(userId).map { PlaylistEntity.from(it) }
            AppContext.database.playlistDao().insert(userId, viewModel.playlists)
        }

        /**
         * Stores the profiles of the owners: the user, the owners of their playlists and of the
         * playlists those follow (a community by its negative id).
         */
        @JvmStatic
        suspend fun loadOwnerIds(viewModel: AuthViewModel) {
            val ownerIds = hashSetOf(AppSettings.userId())
            for (playlist in viewModel.playlists) {
                ownerIds.add(playlist.ownerId)
                playlist.original?.let { ownerIds.add(it.ownerId) }
            }
            val api = ApiProvider.get()
            val userIds = ownerIds.filter { it > 0 }.joinToString(",")
            AppContext.database.userDao().insert(api.users.get(userIds, "screen_name,photo_100").map { UserEntity.from(it) })
            val groupIds = ownerIds.filter { it < 0 }.map { -it }
            if (groupIds.isNotEmpty()) {
                val groups = api.groups.getById(groupIds.joinToString(","), "")
                AppContext.database.communityDao().insert(groups.map { CommunityEntity.from(it) })
            }
        }
    }
}
