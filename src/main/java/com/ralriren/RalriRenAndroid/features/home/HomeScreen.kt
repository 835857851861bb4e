package com.ralriren.RalriRenAndroid.features.home

import android.content.Intent
import com.ralriren.databinding.features.base.view.ProfileToolbar

/**
 * What the home screen's parts see of the activity that hosts them.
 */
interface HomeScreen {
    /** The intent the screen was started with. */
    val launchIntent: Intent

    /** The toolbar with the profile button, once the home fragment has its view. */
    val profileToolbar: ProfileToolbar?

    fun close()
}
