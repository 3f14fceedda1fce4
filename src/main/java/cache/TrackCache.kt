package cache

import ru.torsalia.moozza.api.vk.service.ApiService

/** The API the track lists fetch through, kept for the app's lifetime. */
class TrackCache(val api: ApiService)
