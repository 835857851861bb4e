package com.ralriren.RalriRenAndroid.features.booking

import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.databinding.features.base.view.ProfileToolbar

/*
 * The profile toolbar's member line as the book-a-flight screen sets it (written from its calls):
 * the subtitle holds the member's name while the user UI shows.
 */

/** The screen's profile toolbar (home names its own `profileToolbar`, so this one is not a member). */
fun BaseActivity.getProfileToolbar(): ProfileToolbar? = getToolbar()

/** Hides the member line while another step (travelers) has the toolbar. */
fun ProfileToolbar.setShouldShowUserUi(show: Boolean) {
    if (!show) subtitle = null
}

/** Shows the member's data again; after an expired sign-in there is none to show. */
fun ProfileToolbar.setUserData(signedOut: Boolean) {
    if (signedOut) subtitle = null
}
