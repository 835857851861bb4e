/*
 * Groups EnrollmentInfo and a CustomDefinedData list from the TPA_Extensions object. Either one is
 * null when its key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TpaExtensions(
    @SerializedName("EnrollmentInfo")
    val enrollmentInfo: EnrollmentInfo?,
    @SerializedName("CustomDefinedData")
    val customDefinedData: List<CustomDefinedData>?

)
