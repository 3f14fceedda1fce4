package state

import viewmodel.LoadState

/** Loading is over, well or not. */
fun LoadState.isFinished(): Boolean = this == LoadState.SUCCESS || this == LoadState.ERROR
