package viewmodel

/** Where a screen's loading stands. */
enum class LoadState {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR,
}
