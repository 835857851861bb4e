package com.ralriren.RalriRenAndroid.ui.fragment.transaction

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** How a fragment shown with [FragmentTransactions.showFragment] comes in and goes out. */
enum class FragmentTransition(val enter: Int, val exit: Int) {
    FADE(android.R.anim.fade_in, android.R.anim.fade_out)
}

/** Shows a fragment in a container of an activity (written from its callers). */
object FragmentTransactions {

    /**
     * Replaces what the container shows with [fragment] under [tag]; with [addToBackStack], back (or
     * popping the back stack) brings the earlier content back.
     */
    fun showFragment(
        activity: FragmentActivity,
        @IdRes containerId: Int,
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean = false,
        transition: FragmentTransition? = null
    ) {
        activity.supportFragmentManager.beginTransaction().apply {
            transition?.let { setCustomAnimations(it.enter, it.exit, it.enter, it.exit) }
            replace(containerId, fragment, tag)
            if (addToBackStack) {
                addToBackStack(tag)
            }
            commit()
        }
    }
}
