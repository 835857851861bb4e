package com.ralriren.databinding.features.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The app's main sections, as the bottom navigation names them (written from its one caller). */
enum class BottomNavigationTab {
    BOOK,
    MORE
}

/**
 * The bottom navigation under the book-a-flight screen (written from its caller): a screen opened
 * from a shortcut or a hero marks its own tab as selected without starting that tab's screen again.
 */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var selectedTab: BottomNavigationTab? = null
        private set

    fun setNavigationTabNoRestart(tab: BottomNavigationTab) {
        selectedTab = tab
    }

    /** Marks [tab] selected (the flight tracker's shortcut marks More). */
    fun setNavigationTab(tab: BottomNavigationTab) {
        selectedTab = tab
    }
}
