package app.state

/** An action a dialog hands back to its screen. */
fun interface Dispatch {
    operator fun invoke()
}
