package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

/**
 * Gson model of enrollment state; the start time stays a raw string and the status is a nullable
 * Boolean.
 */
data class EnrollmentInfo(@SerializedName("EnrolledStartDateTime") val enrolledStartDateTime: String?,
                          @SerializedName("EnrolledStatus") val enrolledStatus: Boolean?)
