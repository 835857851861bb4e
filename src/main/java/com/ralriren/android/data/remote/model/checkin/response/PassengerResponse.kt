/*
 * Holds one passenger as Gson fills it from JSON, plus read-only properties derived from those
 * fields. Most derived checks read regDocInfo and pass its answer through, yielding false when
 * regDocInfo is null. isCheckedIn, passengerInitials and isReturnDateRequiredAndComplete compute
 * their answers here instead. The class is open and InfantResponse extends it, so an infant
 * carries the same fields and checks, including its own infant slot. Fields without a JSON value
 * keep their Kotlin initializers: null, false or 0.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

open class PassengerResponse {
    @SerializedName("childIndicator")
    @JvmField
    var childIndicator = false

    @SerializedName("dateOfBirth")
    @JvmField
    var dateOfBirth: String? = null

    @SerializedName("flights")
    @JvmField
    var flights: List<PassengerFlightResponse>? = null

    @SerializedName("firstName")
    @JvmField
    var firstName: String? = null

    /**
     * Typed as the subclass InfantResponse, so an infant entry is parsed with every passenger
     * field, a nested infant included.
     */
    @SerializedName("infant")
    @JvmField
    var infant: InfantResponse? = null

    @SerializedName("regDocInfo")
    @JvmField
    var regDocInfo: RegDocInfoResponse? = null

    @SerializedName("stayReason")
    @JvmField
    var stayReason: StayReasonResponse? = null

    @SerializedName("checkinStatus")
    var checkinStatus: String? = null

    @SerializedName("lastName")
    @JvmField
    var lastName: String? = null

    @SerializedName("attested")
    var attested: Boolean? = null

    @SerializedName("ordinal")
    @JvmField
    var ordinal: String? = null

    @SerializedName("fqtvInfo")
    var fqtvInfo: FqtvInfoResponse? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("selectable")
    var selectable = false

    @SerializedName("selected")
    var selected = false
    var needsCheckInSeatAdapterUpdated = false

    @SerializedName(value = "baggageDetails")
    var baggageDetails: List<BaggageDetails>? = null

    /**
     * The Kotlin name differs from the JSON key: collectGender fills isGenderRequired, and
     * collectDob fills isDobRequired below.
     */
    @SerializedName(value = "collectGender")
    var isGenderRequired = false

    @SerializedName(value = "collectDob")
    var isDobRequired = false

    @SerializedName(value = "exstPassengerOrdinals")
    var exstPassengerOrdinals: List<String>? = null

    @SerializedName(value = "exstOwnerPassengerOrdinal")
    var exstOwnerPassengerOrdinal: String? = null

    @SerializedName(value = "duplicateNameInParty")
    var duplicateNameInParty = false

    @SerializedName(value = "fqtvUpdateAllowed")
    var fqtvUpdateAllowed = false

    @SerializedName(value = "umnrAllowed")
    var umnrAllowed = false

    @SerializedName(value = "regDocStatus")
    var regDocStatus: String? = null

    /**
     * Defaults to 0 when the key is absent, whereas vcrBaggage below stays null, so only
     * vcrBaggage can tell a missing value from zero.
     */
    @SerializedName(value = "baggageAllowance")
    var baggageAllowance = 0

    /**
     * Filled from the JSON key vcrBaggageAllowance despite the shorter Kotlin name.
     */
    @SerializedName(value = "vcrBaggageAllowance")
    var vcrBaggage: Int? = null

    @SerializedName(value = "dhpVerified")
    var dhpVerified: Boolean? = null

    /**
     * Nullable with a false default: a missing key leaves false, but an explicit JSON null sets it
     * to null.
     */
    @SerializedName(value = "carryOnBagNotAllowed")
    var carryOnBagNotAllowed: Boolean? = false

    /**
     * Null when regDocInfo or its visaDocumentData is null; otherwise the visa data's
     * defaultVisaTypes, which may itself be null.
     */
    val defaultVisaTypes: List<DefaultVisaTypes>?
        get() = if (regDocInfo?.visaDocumentData != null && regDocInfo != null) {
            val visaDocumentData = regDocInfo?.visaDocumentData
            visaDocumentData?.defaultVisaTypes
        } else {
            null
        }
    /**
     * Case-insensitive, so "extra_seat" matches too; a null type gives false.
     */
    val isExtraSeat: Boolean
        get() = "EXTRA_SEAT".equals(type, ignoreCase = true)

    /**
     * Example: firstName "Ana" and lastName "Lee" give "AL", while an empty or null name on either
     * side gives "--". Only the first UTF-16 character of each name is taken.
     */
    val passengerInitials: String
        get() = if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
            "--"
        } else {
            val f = firstName?.substring(0, 1) ?: "-"
            val l = lastName?.substring(0, 1) ?: "-"
            "$f$l"
        }

    /**
     * Only the two CHECKED_IN_ statuses and STANDBY count as checked in, each compared ignoring
     * case; null or any unlisted status gives false. OFFLOADED is compared case-sensitively, but a
     * differently cased value still lands in else and yields false.
     */
    val isCheckedIn: Boolean
        get() = when {
            "NOT_CHECKED_IN".equals(checkinStatus, ignoreCase = true) -> false
            "OFFLOADED" == checkinStatus -> false
            "CHECKED_IN_PRINTED".equals(checkinStatus, ignoreCase = true) -> true
            "CHECKED_IN_NOT_PRINTED".equals(checkinStatus, ignoreCase = true) -> true
            "STANDBY".equals(checkinStatus, ignoreCase = true) -> true
            else -> false
        }

    /**
     * True if any of six flags is set; the visa, emergency contact, return date and stay reason
     * requirements are not part of this check.
     */
    val isAdditionlInfoRequired: Boolean
        get() = isGenderRequired || isDobRequired || isResidencyDataRequired || isDocumentDataRequired || isSecondaryDocumentDataRequired || isDestinationDataRequired

    /**
     * A required value of null counts as false.
     */
    val isVisaDataRequired: Boolean
        get() = regDocInfo?.visaDocumentData != null && regDocInfo?.visaDocumentData?.required == true

    /**
     * regDocInfo is a mutable property, so Kotlin cannot smart-cast it after the null check; the
     * !! reads in this and the following getters rely on that preceding check.
     */
    val isResidencyDataRequired: Boolean
        get() {
            return regDocInfo != null && regDocInfo!!.isResidencyDataRequired
        }

    val isDocumentDataRequired: Boolean
        get() {
            return regDocInfo != null && regDocInfo!!.isDocumentDataRequired
        }

    val isSecondaryDocumentDataRequired: Boolean
        get() = regDocInfo != null && regDocInfo!!.isSecondaryDocumentDataRequired

    val isDestinationDataRequired: Boolean
        get() = regDocInfo != null && regDocInfo!!.isDestinationDataRequired

    val isResidencyDataRequiredAndComplete: Boolean
        get() {
            return regDocInfo != null && regDocInfo!!.isResidencyDataRequiredAndComplete
        }

    val isDocumentDataRequiredAndComplete: Boolean
        get() {
            return regDocInfo != null && regDocInfo!!.isDocumentDataRequiredAndComplete
        }

    val isEmergencyContactRequired: Boolean
        get() = regDocInfo != null && regDocInfo!!.isEmergencyContactRequired

    val isEmergencyContactRequiredAndComplete: Boolean
        get() = regDocInfo != null && regDocInfo!!.isEmergencyContactRequiredAndComplete

    /**
     * Comparing against Boolean.TRUE makes a null flag count as not required.
     */
    val isReturnDateRequired: Boolean
        get() = regDocInfo != null && java.lang.Boolean.TRUE == regDocInfo!!.isReturnDateRequired

    /**
     * Computed here rather than in regDocInfo: true only when a return date is required and
     * dateOfReturn is neither null nor empty. For example, a required return date with
     * dateOfReturn "" gives false.
     */
    val isReturnDateRequiredAndComplete: Boolean
        get() = isReturnDateRequired && regDocInfo != null && !regDocInfo?.dateOfReturn.isNullOrEmpty()

    val isDestinationDataRequiredAndComplete: Boolean
        get() = regDocInfo != null && regDocInfo!!.isDestinationDataRequiredAndComplete

    val isStayReasonRequired: Boolean
        get() = regDocInfo != null && regDocInfo!!.isStayReasonRequired

    val isStayReasonRequiredAndComplete: Boolean
        get() = regDocInfo != null && regDocInfo!!.isStayReasonRequiredAndComplete
}
