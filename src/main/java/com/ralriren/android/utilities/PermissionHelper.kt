package com.ralriren.android.utilities

import android.app.AlertDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Asks for runtime permissions the way the settings screen does: a dialog says why, then the system request follows. */
object PermissionHelper {

    /**
     * Shows [titleRes] and [messageRes]; continuing hands [permissions] to [launcher], whose callback gets the answer.
     * Cancelling asks nothing, and the launcher is not called.
     */
    fun requestPermissions(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Array<String>>,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        permissions: Array<String>
    ) {
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> launcher.launch(permissions) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
