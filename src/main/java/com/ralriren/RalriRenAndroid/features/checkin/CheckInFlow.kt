package com.ralriren.RalriRenAndroid.features.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DestinationDataResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.EmergencyContactResponse

/** The listeners the additional information form reports to (written from the form's views). */
object CheckInFlow {

    /** Hears whether the form's required fields are all filled. */
    interface FieldsFilledListener {
        fun onFieldsFilled(isFilled: Boolean)
    }

    /** Keeps one traveler's emergency contact and destination to fill in for the travelers that follow. */
    interface CopyAdditionalInfoListener {
        val emergencyContact: EmergencyContactResponse?
        val destinationData: DestinationDataResponse?
        fun storeEmergencyContact(emergencyContact: EmergencyContactResponse)
        fun applyDestinationData(destinationData: DestinationDataResponse)
    }
}
