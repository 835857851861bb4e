/*
 * Holds Gson-parsed enrollment data. The start time stays an unparsed string, and either field may
 * be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class EnrollmentInfo(
    @SerializedName("EnrolledStartDateTime")
    val enrolledStartDateTime: String?,
    @SerializedName("EnrolledStatus")
    val enrolledStatus: Boolean?
)
