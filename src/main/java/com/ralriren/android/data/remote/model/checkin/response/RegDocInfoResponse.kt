/*
 * Gson-mapped record of which travel document sections a passenger must supply and what has been
 * filled in, with checks that decide whether the requirements are met. Each section has a Required
 * test and a RequiredAndComplete test; isComplete combines them section by section, and
 * isCompleteWithDateOfReturnCheck adds the return date on top. The Updated flags, the Present
 * flags and documentTypesAllowed play no part in these checks.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RegDocInfoResponse {

    @SerializedName("dateOfReturn")
    @JvmField
    var dateOfReturn: String? = null

    /**
     * Defaults to false, but a JSON null overwrites it; the return-date check treats null like
     * false because it compares with true.
     */
    @SerializedName("dateOfReturnRequired")
    var isReturnDateRequired: Boolean? = false

    @SerializedName("destinationData")
    @JvmField
    var destinationData: DestinationDataResponse? = null

    @SerializedName("docVerificationComplete")
    var docVerificationComplete: Boolean? = null

    @SerializedName("documentData")
    @JvmField
    var documentData: DocumentDataResponse? = null

    @SerializedName("secondaryDocumentData")
    @JvmField
    var secondaryDocumentData: SecondaryDocumentDataResponse? = null

    @SerializedName("visaDocumentData")
    @JvmField
    var visaDocumentData: VisaDocumentDataResponse? = null

    @SerializedName("documentDataUpdated")
    var documentDataUpdated: Boolean? = null

    @SerializedName("secondaryDocumentDataUpdated")
    var secondaryDocumentDataUpdated: Boolean? = null

    @SerializedName("visaDocumentDataUpdated")
    var visaDocumentDataUpdated: Boolean? = null

    @SerializedName("documentTypesAllowed")
    var documentTypesAllowed: List<String>? = null

    @SerializedName("emergencyContact")
    @JvmField
    var emergencyContact: EmergencyContactResponse? = null

    @SerializedName("knownTravelerNumberPresent")
    var knownTravelerNumberPresent: Boolean? = null

    @SerializedName("redressNumberPresent")
    var redressNumberPresent: Boolean? = null

    @SerializedName("residencyData")
    @JvmField
    var residencyData: ResidencyDataResponse? = null

    @SerializedName("stayReason")
    @JvmField
    var stayReason: StayReasonResponse? = null

    @SerializedName("stayReasonUpdated")
    var stayReasonUpdated: Boolean? = null

    /**
     * A section blocks completion only when it is present with required true and its complete
     * check fails; a null section counts as not required. Example: documentData with required
     * true, documentNumber set and dateOfExpiry empty makes this return false, while the same
     * section with required false is skipped.
     */
    fun isComplete(): Boolean {
        return (!isDocumentDataRequired() || isDocumentDataRequiredAndComplete())
                && (!isResidencyDataRequired() || isResidencyDataRequiredAndComplete())
                && (!isDestinationDataRequired() || isDestinationDataRequiredAndComplete())
                && (!isEmergencyContactRequired() || isEmergencyContactRequiredAndComplete())
                && (!isStayReasonRequired() || isStayReasonRequiredAndComplete())
                && (!isSecondaryDocumentDataRequired() || isSecondaryDocumentDataRequiredAndComplete())
                && (!isVisaRequired() || isVisaRequiredAndComplete())
    }

    /**
     * The return date is checked only after every section passes; when isReturnDateRequired is
     * null or false the result equals isComplete().
     */
    fun isCompleteWithDateOfReturnCheck(): Boolean {
        return isComplete() && (isReturnDateRequired != true || isReturnDateRequiredAndComplete())
    }

    fun isDocumentDataRequired(): Boolean {
        return documentData?.required == true
    }

    /**
     * The let block turns a null section into null, and the comparison with true maps that to
     * false; the same pattern recurs in the checks below. A string holding only spaces is not
     * empty, so it counts as filled.
     */
    fun isDocumentDataRequiredAndComplete(): Boolean {
        return documentData?.let {
            it.required == true && !it.documentNumber.isNullOrEmpty() && !it.dateOfExpiry.isNullOrEmpty()
        } == true
    }

    fun isResidencyDataRequired(): Boolean {
        return residencyData?.required == true
    }

    fun isResidencyDataRequiredAndComplete(): Boolean {
        // Only the nullness of countryName is tested, so an empty string counts as complete,
        // unlike the document checks.
        return residencyData?.let { it.required == true && it.countryName != null } == true
    }

    fun isDestinationDataRequired(): Boolean {
        return destinationData?.required == true
    }

    fun isDestinationDataRequiredAndComplete(): Boolean {
        // Needs a non-empty destinationType; no other destination field is examined.
        return destinationData?.let { it.required == true && !it.destinationType.isNullOrEmpty() } == true
    }

    fun isEmergencyContactRequired(): Boolean {
        return emergencyContact?.required == true
    }

    fun isEmergencyContactRequiredAndComplete(): Boolean {
        // All four contact fields must be non-null and non-empty for the contact to count as
        // complete.
        return emergencyContact?.let {
            it.required == true && !it.contactName.isNullOrEmpty()
                    && !it.phoneNumber.isNullOrEmpty()
                    && !it.relationship.isNullOrEmpty()
                    && !it.countryCode.isNullOrEmpty()
        } == true
    }

    fun isStayReasonRequired(): Boolean {
        return stayReason?.required == true
    }

    fun isStayReasonRequiredAndComplete(): Boolean {
        return stayReason?.let { it.required == true && it.stayType.isNullOrEmpty().not() } == true
    }

    private fun isReturnDateRequiredAndComplete(): Boolean {
        // Only the nullness of dateOfReturn is tested, so an empty string satisfies it.
        return isReturnDateRequired == true && dateOfReturn != null
    }

    fun isSecondaryDocumentDataRequired(): Boolean {
        return secondaryDocumentData?.required == true
    }

    private fun isSecondaryDocumentDataRequiredAndComplete(): Boolean {
        // Only documentType is checked for the secondary document.
        return secondaryDocumentData?.let {
            it.required == true && !it.documentType.isNullOrEmpty()
        } == true
    }

    private fun isVisaRequired(): Boolean {
        return visaDocumentData?.required == true
    }

    private fun isVisaRequiredAndComplete(): Boolean {
        return visaDocumentData?.let {
            // Uses isVisaRequired() instead of it.required, which reads the same field, then needs
            // both documentNumber and dateOfExpiry filled.
            isVisaRequired() && !it.documentNumber.isNullOrEmpty() && !it.dateOfExpiry.isNullOrEmpty()
        } == true
    }
}
