package ru.torsalia.moozza

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** The player screen's own state: where the position slider is being dragged to. */
class PlayerState {
    /** The dragged fraction of the track, null while the slider follows the player. */
    var seekFraction by mutableStateOf<Float?>(null)
}
