package com.ralriren.RalriRenAndroid.common.extensions.fragment

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Adds [fragment] to the container [containerId] under [tag] (written from its callers). */
fun FragmentActivity.addFragment(@IdRes containerId: Int, fragment: Fragment, tag: String) {
    supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
}
