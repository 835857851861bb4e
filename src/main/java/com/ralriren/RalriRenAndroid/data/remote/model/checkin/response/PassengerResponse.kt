/*
 * Gson maps check-in JSON onto this passenger model by the @SerializedName keys, and the getters
 * below work out check-in state and which extra details still have to be collected. Most
 * requirement getters read the nested regDocInfo with safe calls and compare to true. A missing
 * regDocInfo, or a null flag inside it, therefore reads as false rather than throwing. The class
 * is open, so subclasses inherit both the mapped fields and these computed getters.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

open class PassengerResponse {
    @SerializedName("baggageAllowance")
    var baggageAllowance = 0

    @SerializedName("baggageDetails")
    var baggageDetails: List<BaggageDetails>? = null

    @SerializedName("childIndicator")
    @JvmField
    var childIndicator = false

    @SerializedName("duplicateNameInParty")
    var duplicateNameInParty = false

    @SerializedName("exstOwnerPassengerOrdinal")
    var exstOwnerPassengerOrdinal: String? = null

    @SerializedName("exstPassengerOrdinals")
    var exstPassengerOrdinals: List<String>? = null

    @SerializedName("firstName")
    @JvmField
    var firstName: String? = null

    @SerializedName("flights")
    @JvmField
    var flights: List<PassengerFlightResponse>? = null

    @SerializedName("fqtvUpdateAllowed")
    var fqtvUpdateAllowed = false

    @SerializedName("lastName")
    @JvmField
    var lastName: String? = null

    @SerializedName("ordinal")
    @JvmField
    var ordinal: String? = null

    // region Check-in
    @SerializedName("selectable")
    var selectable = false

    @SerializedName("selected")
    var selected = false

    @SerializedName("checkinStatus")
    var checkinStatus: String? = null

    @SerializedName("umnrAllowed")
    var umnrAllowed = false

    @SerializedName("infant")
    @JvmField
    var infant: InfantResponse? = null

    /**
     * Nullable even though it starts as false, so readers must still handle null.
     */
    @SerializedName("carryOnBagNotAllowed")
    var carryOnBagNotAllowed: Boolean? = false

    /**
     * The JSON key vcrBaggageAllowance fills the property vcrBaggage, and it stays null when the
     * key is absent.
     */
    @SerializedName("vcrBaggageAllowance")
    var vcrBaggage: Int? = null

    var needsCheckInSeatAdapterUpdated = false
    // endregion Check-in

    // region Additional Info
    @SerializedName("fqtvInfo")
    var fqtvInfo: FqtvInfoResponse? = null

    @SerializedName("stayReason")
    @JvmField
    var stayReason: StayReasonResponse? = null

    @SerializedName("regDocInfo")
    @JvmField
    var regDocInfo: RegDocInfoResponse? = null

    @SerializedName("regDocStatus")
    var regDocStatus: String? = null

    // endregion Additional Info
    @SerializedName("type")
    var type: String? = null

    @SerializedName("dateOfBirth")
    @JvmField
    var dateOfBirth: String? = null

    /**
     * The JSON key collectGender fills isGenderRequired, and the key collectDob below fills
     * isDobRequired.
     */
    @SerializedName("collectGender")
    var isGenderRequired = false

    @SerializedName("collectDob")
    var isDobRequired = false

    /**
     * True when any of six flags holds: the two collect flags read from JSON, plus four regDocInfo
     * flags (residency, document, secondary document, destination). With regDocInfo null only date
     * of birth and gender count. Visa, emergency contact, stay reason and return date are not part
     * of this check.
     */
    val isAdditionlInfoRequired: Boolean
        get() = isDobRequired || isGenderRequired || isResidencyDataRequired ||
                isDocumentDataRequired || isSecondaryDocumentDataRequired || isDestinationDataRequired

    /**
     * True only for CHECKED_IN_PRINTED, CHECKED_IN_NOT_PRINTED or STANDBY, compared ignoring case.
     * For example, "standby" gives true, while NOT_CHECKED_IN, OFFLOADED or a null status give
     * false. OFFLOADED is matched exactly, not ignoring case.
     */
    val isCheckedIn: Boolean
        get() = !("NOT_CHECKED_IN".equals(checkinStatus, ignoreCase = true) || "OFFLOADED" == checkinStatus) &&
            ("CHECKED_IN_PRINTED".equals(checkinStatus, ignoreCase = true) ||
                    "CHECKED_IN_NOT_PRINTED".equals(checkinStatus, ignoreCase = true) ||
                    "STANDBY".equals(checkinStatus, ignoreCase = true))

    /**
     * The safe calls make a missing regDocInfo, a missing visaDocumentData or a null required all
     * read as false.
     */
    val isVisaDataRequired: Boolean
        get() = regDocInfo?.visaDocumentData != null && regDocInfo?.visaDocumentData?.required == true

    /**
     * Null when regDocInfo or its visaDocumentData is missing.
     */
    val defaultVisaTypes: List<DefaultVisaTypes>?
        get() = regDocInfo?.visaDocumentData?.defaultVisaTypes

    /**
     * This getter and the similar ones below it pass a regDocInfo flag through. Comparing to true
     * turns a null regDocInfo into false.
     */
    val isDocumentDataRequiredAndComplete: Boolean
        get() = regDocInfo?.isDocumentDataRequiredAndComplete == true

    val isSecondaryDocumentDataRequired: Boolean
        get() = regDocInfo?.isSecondaryDocumentDataRequired == true

    val isDocumentDataRequired: Boolean
        get() = regDocInfo?.isDocumentDataRequired == true

    val isDestinationDataRequiredAndComplete: Boolean
        get() = regDocInfo?.isDestinationDataRequiredAndComplete == true

    val isDestinationDataRequired: Boolean
        get() = regDocInfo?.isDestinationDataRequired == true

    val isEmergencyContactRequiredAndComplete: Boolean
        get() = regDocInfo?.isEmergencyContactRequiredAndComplete == true

    val isEmergencyContactRequired: Boolean
        get() = regDocInfo?.isEmergencyContactRequired == true

    val isStayReasonRequiredAndComplete: Boolean
        get() = regDocInfo?.isStayReasonRequiredAndComplete == true

    val isStayReasonRequired: Boolean
        get() = regDocInfo?.isStayReasonRequired == true

    val isResidencyDataRequiredAndComplete: Boolean
        get() = regDocInfo?.isResidencyDataRequiredAndComplete == true

    val isResidencyDataRequired: Boolean
        get() = regDocInfo?.isResidencyDataRequired == true

    /**
     * Worked out here instead of read from regDocInfo. It needs the return-date flag to be true
     * and dateOfReturn to be neither null nor empty. A required date that is still empty gives
     * false.
     */
    val isReturnDateRequiredAndComplete: Boolean
        get() = regDocInfo?.isReturnDateRequired == true && !regDocInfo?.dateOfReturn.isNullOrEmpty()

    val isReturnDateRequired: Boolean
        get() = regDocInfo?.isReturnDateRequired == true

    /**
     * Compares type to EXTRA_SEAT ignoring case, and a null type gives false.
     */
    val isExtraSeat: Boolean
        get() = "EXTRA_SEAT".equals(type, ignoreCase = true)
}
