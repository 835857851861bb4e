package com.ralriren.RalriRenAndroid.features.pointinside

import com.ralriren.RalriRenAndroid.core.base.BaseActivity

/**
 * Base of the PointInside venue map screens (written from PointInsideVenueMapActivity, its one
 * caller): the screen is logged under its title text, and the toolbar can show a plain title.
 */
abstract class PointInsideBaseActivity : BaseActivity() {

    /** The name the screen goes by. */
    abstract fun getTitleText(): String

    override fun getScreenName(): String = getTitleText()

    fun setToolbarTitle(title: String) {
        setTitle(title)
        supportActionBar?.title = title
    }
}
