package cache

/** Whether a list's tracks all have offline copies. */
sealed interface CacheStatus

object Cached : CacheStatus

object NotCached : CacheStatus
