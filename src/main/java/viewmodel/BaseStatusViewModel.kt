package viewmodel

/** The base of the view models whose load is told by a status (LoadState). */
open class BaseStatusViewModel : BaseViewModel()
