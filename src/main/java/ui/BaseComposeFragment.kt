package ui

import androidx.fragment.app.Fragment

/** The base of the fragments whose view is a ComposeView. */
open class BaseComposeFragment : Fragment()
