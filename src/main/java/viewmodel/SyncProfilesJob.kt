/*
 * Fetches profile data for the given user ids and community data for the given group ids, with one
 * API call for each non-empty set. It maps the results to UserEntity and CommunityEntity rows and
 * inserts them through their DAOs. On failure it sets the error and ERROR on the view model, and
 * it never sets SUCCESS.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import ru.torsalia.moozza.api.vk.service.ApiService
import ru.torsalia.moozza.AppContext
import ru.torsalia.moozza.data.db.entity.CommunityEntity
import ru.torsalia.moozza.data.db.entity.UserEntity

internal class SyncProfilesJob(
    val userIds: HashSet<Int>,
    val groupIds: HashSet<Int>,
    val viewModel: PlaylistsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            // Each fetch is skipped when its id set is empty. The ids are joined comma-separated,
            // so the set {5, 7} is sent as "5,7" or "7,5".
            if (userIds.isNotEmpty()) {
                val users = ApiService.users.get(
                    userIds.joinToString(","),
                    "photo_50,photo_100,photo_200,sex, nickname,bdate,status,screen_name,domain,online,online_mobile,last_seen,verified,is_friend,deactivated,has_mobile,contacts,connections,birthday"
                )
                val db = AppContext.database.userDao()
                db.insert(users.map { UserEntity.from(it) })
            }

            // Both fetches share one try, so an exception in the user step also skips this group
            // step.
            if (groupIds.isNotEmpty()) {
                val groups = ApiService.groups.getById(groupIds.joinToString(","), "")
                val db = AppContext.database.communityDao()
                db.insert(groups.map { CommunityEntity.from(it) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.error.value = e
            viewModel.loadState.value = LoadState.ERROR
        }
    }
}
