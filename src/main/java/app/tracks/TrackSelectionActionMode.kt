package app.tracks

import android.app.Activity
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment

/**
 * A track list's multi-select action mode: [fragment] the list, [activity] its activity, [ownerId]
 * the owner of the tracks, [statusBarColor] the status bar's colour to give back when it ends,
 * [actionMode] the running mode.
 */
class TrackSelectionActionMode : ActionMode.Callback {
    @JvmField var ownerId: Int = 0
    @JvmField var statusBarColor: Int = 0
    @JvmField var actionMode: ActionMode? = null
    @JvmField var activity: Activity? = null
    @JvmField var fragment: Fragment? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        actionMode = mode
        activity?.window?.statusBarColor = Color.DKGRAY
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        activity?.window?.statusBarColor = statusBarColor
    }
}
