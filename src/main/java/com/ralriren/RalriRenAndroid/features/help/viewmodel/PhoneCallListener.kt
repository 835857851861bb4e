package com.ralriren.RalriRenAndroid.features.help.viewmodel

import android.net.Uri

/** Told which contact number was tapped, and whether it can be called only from a landline. */
interface PhoneCallListener {
    fun onPhoneNumberSelected(phoneNumber: Uri, landlineOnly: Boolean)
}
