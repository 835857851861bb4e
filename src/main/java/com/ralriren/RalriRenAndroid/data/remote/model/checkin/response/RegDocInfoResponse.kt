/*
 * Holds a check-in's registration-document state as parsed by Gson and works out whether every
 * section the server marks as required has been filled in. Each section has a "required" test and
 * a "required and complete" test: document, residency, destination, emergency contact, stay
 * reason, secondary document, visa and return date. isComplete combines these tests so that a
 * section that is not required never blocks completion. The *Updated flags and
 * documentTypesAllowed are kept as received and are not read by any of these checks.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RegDocInfoResponse {
    @JvmField
    @SerializedName("destinationData")
    var destinationData: DestinationDataResponse? = null

    @SerializedName("docVerificationComplete")
    var docVerificationComplete: Boolean? = null

    @JvmField
    @SerializedName("documentData")
    var documentData: DocumentDataResponse? = null

    @SerializedName("documentDataUpdated")
    var documentDataUpdated: Boolean? = null

    @SerializedName("documentTypesAllowed")
    var documentTypesAllowed: List<String>? = null

    @JvmField
    @SerializedName("emergencyContact")
    var emergencyContact: EmergencyContactResponse? = null

    @SerializedName("knownTravelerNumberPresent")
    var knownTravelerNumberPresent: Boolean? = null

    @SerializedName("redressNumberPresent")
    var redressNumberPresent: Boolean? = null

    @JvmField
    @SerializedName("residencyData")
    var residencyData: ResidencyDataResponse? = null

    @JvmField
    @SerializedName("stayReason")
    var stayReason: StayReasonResponse? = null

    /**
     * This is non-null with a false default, so a payload without this key means no return date is
     * needed.
     */
    @SerializedName("dateOfReturnRequired")
    var isReturnDateRequired: Boolean = false
    @JvmField
    @SerializedName("dateOfReturn")
    var dateOfReturn: String? = null
    /**
     * Only a null dateOfReturn counts as missing here; an empty string passes, unlike the text
     * checks below, which use isNullOrEmpty.
     */
    private val isReturnDateRequiredAndComplete: Boolean
        get() = isReturnDateRequired && dateOfReturn != null
    val isResidencyDataRequired: Boolean
        get() = residencyData != null && residencyData!!.required == true
    /**
     * Residency counts as complete once countryName is non-null; countryCode is not consulted.
     */
    val isResidencyDataRequiredAndComplete: Boolean
        get() = residencyData != null && residencyData!!.required == true && residencyData!!.countryName != null
    val isDestinationDataRequired: Boolean
        get() = destinationData?.required == true
    /**
     * If destinationData is null, required == true is false, so this test and the required test
     * are both false.
     */
    val isDestinationDataRequiredAndComplete: Boolean
        get() = destinationData?.required == true && !destinationData?.destinationType.isNullOrEmpty()
    val isDocumentDataRequired: Boolean
        get() = documentData != null && documentData!!.required == true
    /**
     * Both documentNumber and dateOfExpiry must be non-empty, so a document number without an
     * expiry still leaves this section incomplete.
     */
    val isDocumentDataRequiredAndComplete: Boolean
        get() = documentData?.required == true && !documentData?.documentNumber.isNullOrEmpty() && !documentData?.dateOfExpiry.isNullOrEmpty()
    val isEmergencyContactRequired: Boolean
        get() = emergencyContact?.required == true
    /**
     * All four contact fields must be non-empty; a single blank field, such as an empty
     * relationship, makes the contact incomplete.
     */
    val isEmergencyContactRequiredAndComplete: Boolean
        get() = emergencyContact?.required == true && !emergencyContact?.contactName.isNullOrEmpty() && !emergencyContact?.phoneNumber.isNullOrEmpty() && !emergencyContact?.relationship.isNullOrEmpty() && !emergencyContact?.countryCode.isNullOrEmpty()
    val isStayReasonRequired: Boolean
        get() = stayReason != null && stayReason!!.required == true
    val isStayReasonRequiredAndComplete: Boolean
        get() = stayReason != null && stayReason!!.required == true && !stayReason!!.stayType.isNullOrEmpty()

    @JvmField
    @SerializedName("secondaryDocumentData")
    var secondaryDocumentData: SecondaryDocumentDataResponse? = null

    @SerializedName("secondaryDocumentDataUpdated")
    var secondaryDocumentDataUpdated: Boolean? = null
    val isSecondaryDocumentDataRequired: Boolean
        get() = secondaryDocumentData != null && secondaryDocumentData!!.required == true
    private val isSecondaryDocumentDataRequiredAndComplete: Boolean
        get() = secondaryDocumentData != null && secondaryDocumentData!!.required == true && !secondaryDocumentData?.documentType.isNullOrEmpty()

    @SerializedName("stayReasonUpdated")
    var stayReasonUpdated: Boolean? = null

    @JvmField
    @SerializedName("visaDocumentData")
    var visaDocumentData: VisaDocumentDataResponse? = null

    @SerializedName("visaDocumentDataUpdated")
    var visaDocumentDataUpdated: Boolean? = null

    /**
     * The visa is required only when visaDocumentData is present and its required flag is exactly
     * true.
     */
    private fun isVisaRequired(): Boolean {
        return visaDocumentData != null && visaDocumentData!!.required == true
    }

    private val isVisaRequiredAndComplete: Boolean
        get() = isVisaRequired() && !visaDocumentData?.documentNumber.isNullOrEmpty() && !visaDocumentData?.dateOfExpiry.isNullOrEmpty()
    /**
     * Each clause reads "not required, or required and complete". Example: if the document is
     * required with a number but an empty dateOfExpiry, the clause gives false || false, so
     * isComplete is false. If visaDocumentData is null, the visa clause gives !false, which is
     * true, and passes.
     */
    val isComplete: Boolean
        get() = (!isDocumentDataRequired || isDocumentDataRequiredAndComplete)
                && (!isResidencyDataRequired || isResidencyDataRequiredAndComplete)
                && (!isDestinationDataRequired || isDestinationDataRequiredAndComplete)
                && (!isEmergencyContactRequired || isEmergencyContactRequiredAndComplete)
                && (!isStayReasonRequired || isStayReasonRequiredAndComplete)
                && (!isSecondaryDocumentDataRequired || isSecondaryDocumentDataRequiredAndComplete)
                && (!isVisaRequired() || isVisaRequiredAndComplete)
                && (!isReturnDateRequired || isReturnDateRequiredAndComplete)
}
