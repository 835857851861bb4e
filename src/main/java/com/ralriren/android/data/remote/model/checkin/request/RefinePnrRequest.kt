/*
 * Carries five nullable fields sent to refine a booking lookup.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each annotation on the backing field, where Gson reads it.
 */
class RefinePnrRequest(@field:SerializedName("recordLocator") var recordLocator: String?,
                       @field:SerializedName("flightNumber") var flightNumber: String?,
                       @field:SerializedName("firstName") var firstName: String?,
                       @field:SerializedName("lastName") var lastName: String?,
                       @field:SerializedName("dateOfBirth") var dateOfBirth: String?)
