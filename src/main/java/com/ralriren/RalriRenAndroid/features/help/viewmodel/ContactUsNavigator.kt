package com.ralriren.RalriRenAndroid.features.help.viewmodel

import android.net.Uri
import androidx.annotation.StringRes

/** What the contact-us screen does for its view model: dial a number, or show a message about it. */
interface ContactUsNavigator {
    fun callNumber(phoneNumber: Uri)

    fun showMessage(@StringRes titleResId: Int, message: String, onDismiss: () -> Unit)
}
