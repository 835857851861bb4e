package com.ralriren.RalriRenAndroid.features.booking

import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.databinding.features.base.view.ProfileToolbar

/** The screen's profile toolbar (home names its own `profileToolbar`, so this one is not a member). */
fun BaseActivity.getProfileToolbar(): ProfileToolbar? = getToolbar()

/** Shows or hides the toolbar's profile and sign-in buttons (the travelers step hides them). */
fun ProfileToolbar.setShouldShowUserUi(show: Boolean) {
    shouldShowUserUi = show
}
