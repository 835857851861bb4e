package com.ralriren.RalriRenAndroid.common.helpers

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/** Fragment transactions the screens share (written from its caller, the standby list screen). */
object FragmentHelper {

    /** Removes the fragment shown in [containerId], if any; [allowStateLoss] commits even after the state was saved. */
    @JvmStatic
    fun removeFragmentFromContainer(fragmentManager: FragmentManager, @IdRes containerId: Int, allowStateLoss: Boolean) {
        val fragment = fragmentManager.findFragmentById(containerId) ?: return
        val transaction = fragmentManager.beginTransaction().remove(fragment)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
