package storage

/** Hands picked items from one screen to another in memory, by key. */
object SelectionStore {
    @JvmStatic
    val items = HashMap<String, Any?>()

    @JvmStatic
    fun put(value: Any?, key: String) {
        items[key] = value
    }
}
