package com.ralriren.RalriRenAndroid.common.base

import androidx.fragment.app.FragmentActivity

/**
 * A view that can hand its view model the activity it is shown in (written from its callers, the
 * travel card's views): null when it is not shown in a FragmentActivity.
 */
interface FragmentActivityHost {
    fun getFragmentActivity(): FragmentActivity?
}
