package com.google.android.gms.internal.ads

import android.app.Activity
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment

/**
 * A track list's multi-select action mode: [f] the list, [e] its activity, [b] the owner of the
 * tracks, [c] the status bar's colour to give back when it ends, [d] the running mode.
 */
class v90 : ActionMode.Callback {
    @JvmField var b: Int = 0
    @JvmField var c: Int = 0
    @JvmField var d: Any? = null
    @JvmField var e: Activity? = null
    @JvmField var f: Fragment? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        d = mode
        e?.window?.statusBarColor = Color.DKGRAY
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        d = null
        e?.window?.statusBarColor = c
    }
}
