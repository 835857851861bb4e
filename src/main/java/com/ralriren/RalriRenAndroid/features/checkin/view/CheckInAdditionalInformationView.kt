/*
 * Shows the extra check-in sections a passenger still has to fill in and turns what was entered
 * into an update request. setPassenger only stores the passenger. The sections are laid out when
 * setAllowDestinationDataCollection runs refreshPassengerViews, so that call has to come after
 * setPassenger. Five child sections report whether they are complete through one shared handler
 * built around this view. This view tells its FieldsStateListener when nothing except the
 * destination needs input. updateRequest reads the child inputs again on every access, choosing
 * sections by the passenger's required flags.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralriren.RalriRenAndroid.databinding.CheckInAdditionalInformationBinding
import com.ralriren.RalriRenAndroid.features.checkin.listener.CopyInfoSource
import com.ralriren.RalriRenAndroid.features.checkin.listener.FieldsStateListener
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.InfantResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RegDocInfoResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.StayReasonResponse
import com.ralriren.RalriRenAndroid.utilities.StringUtils
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.enums.NVGender

import java.util.Date

class CheckInAdditionalInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passed unchanged into every UpdateRegDocRequest that updateRequest builds, including the one
     * built when there is no passenger.
     */
    var passportScanned = false
    // Binding to inflated layout file
    private val binding = CheckInAdditionalInformationBinding.inflate(LayoutInflater.from(context), this, true)

    // Cached values
    private var passenger: PassengerResponse? = null
    private var documentFilled: Boolean = false
    private var secondaryDocumentFilled: Boolean = false
    private var residencyFilled: Boolean = false
    private var destinationCollectionDenied: Boolean = false
    private var destinationCollectionAllowed: Boolean = false
    private var returnDateFilled: Boolean = false
    private var fieldsStateListener: FieldsStateListener? = null
    /**
     * One handler instance is shared by the five child sections that get it in init, and
     * setAllowDestinationDataCollection also calls it directly.
     */
    private val fieldsFilledListener: FieldsFilledListener = ChildFieldsFilledHandler(this)

    /**
     * Implemented by child sections to receive text changes for a single field, keyed by a field
     * name string, as the visa section does for its number field.
     */
    interface FieldFilledListener {
        fun onFieldFilled(text: CharSequence?, fieldKey: String)
    }

    /**
     * Through this callback a child section reports whether all of its fields are filled. The view
     * argument can be null, as in setAllowDestinationDataCollection.
     */
    interface FieldsFilledListener {
        fun onFieldsFilled(view: View?, filled: Boolean)
    }

    init {
        orientation = LinearLayout.VERTICAL

        // Residency and the traveler name get no listener, so in this view only these five
        // sections report completeness.
        binding.documentInfo.setFieldsFilledListener(fieldsFilledListener)
        binding.destinationInfo.setFieldsFilledListener(fieldsFilledListener)
        binding.emergencyContactInfo.setFieldsFilledListener(fieldsFilledListener)
        binding.visaInfo.setFieldsFilledListener(fieldsFilledListener)
        binding.greenCardInfo.setFieldsFilledListener(fieldsFilledListener)

        if (this.passenger != null) {
            refreshPassengerViews()
        }
    }

    /**
     * Sets the two destination flags as exact opposites, signals a filled state with no source
     * view, and then lays out the sections for the passenger given by setPassenger.
     */
    fun setAllowDestinationDataCollection(allowDestinationDataCollection: Boolean) {
        destinationCollectionAllowed = allowDestinationDataCollection
        destinationCollectionDenied = !allowDestinationDataCollection
        fieldsFilledListener.onFieldsFilled(null, true)
        refreshPassengerViews()
    }

    fun setCopyAdditionalInfoListener(source: CopyInfoSource?) {
        binding.destinationInfo.setCopyAdditionalInfoListener(source)
        binding.emergencyContactInfo.setCopyAdditionalInfoListener(source)
    }

    fun setFieldsFilledListener(listener: FieldsStateListener?) {
        fieldsStateListener = listener
    }

    /**
     * Stores the passenger without redrawing anything. The sections change only on the next
     * setAllowDestinationDataCollection call.
     */
    fun setPassenger(passenger: PassengerResponse?) {
        this.passenger = passenger
    }

    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        binding.destinationInfo.setShowCopyCheckboxes(showCopyCheckboxes)
        binding.emergencyContactInfo.setShowCopyCheckboxes(showCopyCheckboxes)
    }

    /**
     * Built again on every read from the current inputs. With no passenger it yields a request
     * with an empty ordinal and an empty RegDocInfoResponse. It yields null only when the
     * emergency contact is required but that section collects nothing. Document, residency,
     * destination, emergency contact and stay reason are gated by flags on regDocInfo. Return
     * date, visa and green card are gated by flags on the passenger itself.
     */
    val updateRequest: UpdateRegDocRequest?
        get() {
            val response = RegDocInfoResponse()
            if (passenger == null) {
                return UpdateRegDocRequest(passenger?.ordinal ?: "", response, passportScanned)
            }

            passenger?.let {
                it.regDocInfo.let { regDocInfoResponse ->
                    // Document
                    if (regDocInfoResponse?.isDocumentDataRequired == true) {
                        val documentDataResponse = binding.documentInfo.collectDocumentData()
                        response.documentData = documentDataResponse
                    }

                    // Return date
                    if (it.isReturnDateRequired) {
                        val returnDateResponse = binding.documentInfo.collectDateOfReturn()
                        response.dateOfReturn = returnDateResponse
                    }

                    // Visa
                    if (it.isVisaDataRequired) {
                        // Unlike the other sections, the visa section writes into the passenger's
                        // existing visaDocumentData object and returns that same object, so its
                        // fields change on every read. A null visaDocumentData gives null here.
                        val visaResponse  = binding.visaInfo.fillVisaDocumentData(regDocInfoResponse?.visaDocumentData)
                        response.visaDocumentData = visaResponse
                    }

                    // Green card
                    if (it.isSecondaryDocumentDataRequired) {
                        val secondDocumentResponse = binding.greenCardInfo.collectSecondaryDocumentData()
                        response.secondaryDocumentData = secondDocumentResponse
                    }

                    // Residency
                    if (regDocInfoResponse?.isResidencyDataRequired == true) {
                        val residencyResponse = binding.residencyInfo.collectResidencyData()
                        response.residencyData = residencyResponse
                    }

                    // Destination
                    if (regDocInfoResponse?.isDestinationDataRequired == true) {
                        val destinationResponse = binding.destinationInfo.collectDestinationData()
                        response.destinationData = destinationResponse
                    }

                    // Emergency contact
                    if (regDocInfoResponse?.isEmergencyContactRequired == true) {
                        val emergencyContactResponse = binding.emergencyContactInfo.collectEmergencyContact()
                        if (emergencyContactResponse == null) {
                            return null // No request without a collected emergency contact.
                        }

                        response.emergencyContact = emergencyContactResponse
                    }

                    // Leisure
                    if (regDocInfoResponse?.stayReason?.required == true) {
                        // Any required stay reason is sent as the fixed LEISURE type, and no input
                        // is read for it.
                        val leisureStayTypeResponse = leisureStayReason()
                        response.stayReason = leisureStayTypeResponse
                    }
                }
            }

            return UpdateRegDocRequest(passenger?.ordinal ?: "", response, passportScanned)
        }

    /**
     * A new StayReasonResponse is built on every call, with only stayType set.
     */
    private fun leisureStayReason(): StayReasonResponse {
        val leisureStayReasonResponse = StayReasonResponse()
        leisureStayReasonResponse.stayType = "LEISURE"
        return leisureStayReasonResponse
    }

    /**
     * Does nothing without a passenger. It hides each section whose data is not required or is
     * already complete. inputRequired ends up true when any section other than destination still
     * needs input.
     */
    private fun refreshPassengerViews() {
        if (passenger == null) {
            return
        }
        passenger?.let {
            // Set passenger name
            if (it is InfantResponse) {
                // The label has the form first name, space, last name, two dashes, space, type.
                // The infant check comes first, so infants are never labeled by the child
                // indicator.
                binding.travelerInfo.text = StringUtils.cleanText(String.format("%s %s-- %s", it.firstName, it.lastName, "Infant"))
            } else {
                binding.travelerInfo.text = StringUtils.cleanText(String.format("%s %s-- %s", it.firstName, it.lastName, if (it.childIndicator) "Kid" else "Adult"))
            }

            // Whether any section other than destination still needs input
            var inputRequired: Boolean
            // Starts true and becomes false only when destination data is required and not yet
            // complete.
            var destinationHidden = true

            // Document
            binding.documentInfo.setPassenger(it)
            // Let needsDoc mean "required and not complete". If needsDoc is false and a return
            // date is required, only the return date is shown and no input is counted. If needsDoc
            // is true, full inputs are shown unless the return date is required and still
            // incomplete, and input is counted either way. If neither applies, the section is
            // hidden and cleared.
            if ((it.isDocumentDataRequired && !it.isDocumentDataRequiredAndComplete) || it.isReturnDateRequired) {
                if (!(it.isDocumentDataRequired && !it.isDocumentDataRequiredAndComplete) && it.isReturnDateRequired) {
                    binding.documentInfo.showReturnDateOnly()
                    inputRequired = false
                } else {
                    if (!it.isReturnDateRequired || it.isReturnDateRequiredAndComplete) {
                        binding.documentInfo.showInputs()
                    }
                    inputRequired = true
                }
            } else {
                binding.documentInfo.visibility = GONE
                binding.documentInfo.clearInputs()
                inputRequired = false
            }

            // Visa
            if (!it.isVisaDataRequired) {
                binding.visaInfo.visibility = GONE
            } else {
                val countryDisplayName: String? = it.regDocInfo?.visaDocumentData?.countryDisplayName
                // A missing visa country becomes an empty string inside the subtitle format.
                binding.visaInfo.setCountryDisplayName(countryDisplayName ?: "")
                binding.visaInfo.setVisaTypes(it.getDefaultVisaTypes())
                inputRequired = true
            }

            // Green card
            if (!it.isSecondaryDocumentDataRequired) {
                binding.greenCardInfo.visibility = GONE
            } else {
                inputRequired = true
            }

            // Residency
            if (!it.isResidencyDataRequired || it.isResidencyDataRequiredAndComplete) {
                binding.residencyInfo.visibility = GONE
            } else {
                inputRequired = true
            }

            // Emergency contact
            if (!it.isEmergencyContactRequired || it.isEmergencyContactRequiredAndComplete) {
                binding.emergencyContactInfo.visibility = GONE
            } else {
                inputRequired = true
            }

            // Destination
            if (!it.isDestinationDataRequired || it.isDestinationDataRequiredAndComplete) {
                binding.destinationInfo.visibility = GONE
            } else {
                destinationHidden = false
            }
            // Example: with collection not allowed, visa required and destination incomplete, the
            // destination section is hidden. When no other section needs input, the listener is
            // told false even if destination is still showing. When input is required, no state
            // change is sent from here.
            if (!destinationCollectionAllowed && inputRequired && !destinationHidden) {
                binding.destinationInfo.visibility = GONE
            } else if (!inputRequired) {
                fieldsStateListener?.onStateChanged(false)
            }
        }
    }

    /**
     * Pre-fills the document section one field at a time, passing each value, null included,
     * straight to the matching setter.
     */
    fun setDocumentInfo(
        birthdate: Date?,
        gender: NVGender?,
        nationality: String?,
        documentType: NVDocumentType?,
        documentNumber: String?,
        issuingCountry: String?,
        expiration: Date?
    ) {
        binding.documentInfo.setBirthdate(birthdate)
        binding.documentInfo.setGender(gender)
        binding.documentInfo.setNationality(nationality)
        binding.documentInfo.setDocumentType(documentType)
        binding.documentInfo.setDocumentNumber(documentNumber)
        binding.documentInfo.setIssuingCountry(issuingCountry)
        binding.documentInfo.setExpiration(expiration)
    }
}
