package ui

import androidx.fragment.app.Fragment

/** The base of the fragments that show a list of [T]. */
open class BaseListFragment<T> : Fragment()
