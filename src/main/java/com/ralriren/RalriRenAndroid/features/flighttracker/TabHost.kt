package com.ralriren.RalriRenAndroid.features.flighttracker

import android.view.View

/** A screen with tabs, as its page-change tracking sees it (written from its callers). */
interface TabHost {
    fun getTabTitle(position: Int): String

    fun getTabView(position: Int): View?

    fun getTabContainer(): View?
}
