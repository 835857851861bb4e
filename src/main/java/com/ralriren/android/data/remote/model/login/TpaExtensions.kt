/*
 * Groups enrollment info with a list of custom-defined data entries; the list itself may be null.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TpaExtensions(
    @field:SerializedName("EnrollmentInfo") val enrollmentInfo: EnrollmentInfo?,
    @field:SerializedName("CustomDefinedData") val customDefinedData: List<CustomDefinedData>?
)
