package com.ralriren.RalriRenAndroid.features.help.adapter

import android.net.Uri
import com.ralriren.RalriRenAndroid.features.help.viewmodel.PhoneCallListener

/** One row of the contact-us list: the country, its number, and who is told when it is tapped. */
data class PhoneNumberItem(
    val country: String,
    val phoneNumber: Uri,
    val landlineOnly: Boolean,
    val listener: PhoneCallListener
) {
    fun onClick() = listener.onPhoneNumberSelected(phoneNumber, landlineOnly)
}
