/*
 * A vertical layout that collects a check-in passenger's extra registration data through child
 * sections: document, visa, secondary document, residency, emergency contact and destination.
 * refreshSections uses the passenger's required and complete flags to pick which sections stay on
 * screen. Each of five sections reports its fill state through one shared FieldChangeListener,
 * which recomputes an overall verdict and passes it to the FieldsFilledListener. getUpdateRequest
 * later reads the sections back into an UpdateRegDocRequest. setPassenger only stores the
 * passenger, and refreshSections runs from setAllowDestinationDataCollection, so call that after
 * setPassenger and setFieldsFilledListener.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.InfantResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RegDocInfoResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.StayReasonResponse
import com.ralriren.RalriRenAndroid.features.checkin.CheckInFlow
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.enums.NVGender
import generated.checkin.binding.CheckInAdditionalInformationViewBinding
import java.util.Date

class CheckInAdditionalInformationView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attachToParent set to true, so the section views become children of this
     * layout as soon as it is constructed.
     */
    private val binding: CheckInAdditionalInformationViewBinding =
        CheckInAdditionalInformationViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var passenger: PassengerResponse? = null
    private var fieldsFilledListener: CheckInFlow.FieldsFilledListener? = null

    /**
     * Per-section fill flags, all false until their section reports through fieldsListener;
     * setAllowDestinationDataCollection also writes destinationFilled.
     */
    private var documentFilled: Boolean = false
    private var emergencyContactFilled: Boolean = false
    private var destinationFilled: Boolean = false
    private var visaFilled: Boolean = false
    private var destinationDataCollectionAllowed: Boolean = false
    private var secondaryDocumentFilled: Boolean = false
    /**
     * Not read by this class; it is copied as-is into the request built by getUpdateRequest.
     */
    var passportScanned: Boolean = false

    private var fieldsListener: FieldChangeListener

    init {
        orientation = VERTICAL

        // Maps the reporting view to its flag, then rebuilds the verdict from all flags. A null
        // view, or one not listed, changes no flag but still triggers the recompute. A section
        // that is not required counts as satisfied. For example, if only visa data is required and
        // visaFilled is false, the verdict is false even if every other flag is true.
        fieldsListener = object : FieldChangeListener {
            override fun onFieldFilled(view: View?, isFilled: Boolean) {
                when (view) {
                    binding.documentView -> documentFilled = isFilled
                    binding.destinationView -> destinationFilled = isFilled
                    binding.emergencyContactView -> emergencyContactFilled = isFilled
                    binding.visaView -> visaFilled = isFilled
                    binding.secondaryDocumentView -> secondaryDocumentFilled = isFilled
                }
                // Nothing is reported until both a FieldsFilledListener and a passenger are set.
                fieldsFilledListener?.let {
                    passenger?.let { passenger ->
                            val isDocRequirementAndData = if (passenger.isDocumentDataRequired == true) documentFilled else true
                            val isDestRequirementAndData = if (passenger.isDestinationDataRequired == true) destinationFilled else true
                            // Emergency contact also passes when the section itself says it is
                            // empty or complete, even if its filled flag is false.
                            val isEmergencyRequirementAndData = if (passenger.isEmergencyContactRequired == true) emergencyContactFilled || binding.emergencyContactView.isEmptyOrComplete else true
                            val isVisaRequirementAndData = if (passenger.isVisaDataRequired == true) visaFilled else true
                            val isSecondaryDocumentData = if(passenger.isSecondaryDocumentDataRequired == true) secondaryDocumentFilled else true

                        it.onFieldsFilled(
                            isDocRequirementAndData &&
                                    isDestRequirementAndData &&
                                    isEmergencyRequirementAndData &&
                                    isVisaRequirementAndData &&
                                    isSecondaryDocumentData
                        )
                    }
                }
            }
        }
        // residencyView is not registered, so its state never affects the verdict.
        binding.documentView.setFieldsFilledListener(fieldsListener)
        binding.destinationView.setFieldsFilledListener(fieldsListener)
        binding.emergencyContactView.setFieldsFilledListener(fieldsListener)
        binding.visaView.setFieldsFilledListener(fieldsListener)
        binding.secondaryDocumentView.setFieldsFilledListener(fieldsListener)

        if (passenger != null) {
            refreshSections()
        }
    }

    /**
     * Whenever the passenger's stay reason is required, the request gets this fixed LEISURE
     * reason; no stay reason is read from the user.
     */
    private fun createLeisureStayReason(): StayReasonResponse {
        val stayReason = StayReasonResponse()
        stayReason.stayType = "LEISURE"
        return stayReason
    }

    /**
     * areRequirements records whether any shown section still needs input. Destination does not
     * feed it. Visibility is only ever set to GONE here, so a section hidden by an earlier call
     * stays hidden.
     */
    private fun refreshSections() {
        var areRequirements = false
        val currentPassenger = passenger ?: return

        // Infants get the infant label. Everyone else is labelled kid or adult from
        // childIndicator.
        if (currentPassenger is InfantResponse) {
            binding.travelerInfoText.text =
                context.getString(R.string.check_in_traveler_info_formatted,
                    currentPassenger.firstName,
                    currentPassenger.lastName,
                    resources.getString(R.string.traveler_info_infant))
        } else {
            val travelerType = if (currentPassenger.childIndicator) {
                resources.getString(R.string.traveler_info_kid)
            } else {
                resources.getString(R.string.traveler_info_adult)
            }

            binding.travelerInfoText.text =
                context.getString(R.string.check_in_traveler_info_formatted,
                    currentPassenger.firstName,
                    currentPassenger.lastName,
                    travelerType)
        }

        binding.documentView.setPassenger(currentPassenger)

        // Document data required and incomplete: keep the documentView as a requirement.
        // Only the return date required: switch the documentView to the return date.
        // Neither: hide the documentView.
        if (currentPassenger.isDocumentDataRequired && !currentPassenger.isDocumentDataRequiredAndComplete || currentPassenger.isReturnDateRequired) {
            if (currentPassenger.isDocumentDataRequired && !currentPassenger.isDocumentDataRequiredAndComplete || !currentPassenger.isReturnDateRequired) {
                // Optional views stay visible only while the return date is still required and not
                // yet complete.
                if (!currentPassenger.isReturnDateRequired || currentPassenger.isReturnDateRequiredAndComplete) {
                    binding.documentView.hideOptionalViews()
                }
                areRequirements = true
            } else {
                binding.documentView.resetForm()
                areRequirements = false
            }
        } else {
            // markAllFieldsValid is called as well as hiding, so the hidden document view does not
            // count as a pending requirement.
            binding.documentView.visibility = GONE
            binding.documentView.markAllFieldsValid()
            areRequirements = false
        }

        if(!currentPassenger.isVisaDataRequired){
            binding.visaView.visibility = View.GONE
        } else {
            areRequirements = true
            // Falls back to an empty name when the passenger has no visa document data.
            val countryDisplayName = currentPassenger.regDocInfo?.visaDocumentData?.countryDisplayName  ?: ""
            binding.visaView.setCountryDisplayName(countryDisplayName)
            binding.visaView.setVisaTypes(currentPassenger.defaultVisaTypes)
        }

        if(!currentPassenger.isSecondaryDocumentDataRequired){
            binding.secondaryDocumentView.visibility = View.GONE
        } else {
            areRequirements = true
        }

        // If Residency data required and incomplete, show residencyView
        if (currentPassenger.isResidencyDataRequired && !currentPassenger.isResidencyDataRequiredAndComplete) {
            areRequirements = true
        } else {
            binding.residencyView.visibility = GONE
        }

        // If Emergency contact data required and incomplete, show emergencyContactView
        if (currentPassenger.isEmergencyContactRequired && !currentPassenger.isEmergencyContactRequiredAndComplete) {
            areRequirements = true
        } else {
            binding.emergencyContactView.visibility = GONE
        }

        // If Destination data required and incomplete, show destinationView
        var isDestinationViewVisible = false
        if (currentPassenger.isDestinationDataRequired && !currentPassenger.isDestinationDataRequiredAndComplete) {
            isDestinationViewVisible = true
        } else {
            binding.destinationView.visibility = GONE
        }

        // Destination is hidden only if collection is disallowed and another section needs input.
        // If nothing else needs input, the listener is told false, and a required destination
        // stays visible either way.
        if (!destinationDataCollectionAllowed && areRequirements && isDestinationViewVisible) {
            // Destination data collection is not allowed, hide the destinationView
            binding.destinationView.visibility = GONE
        } else if (!areRequirements) {
            // No section requires input, report the fields as not filled
            fieldsFilledListener?.onFieldsFilled(false)
        }
    }

    /**
     * Document, residency, destination, emergency contact and stay reason are gated by flags on
     * passenger.regDocInfo. Return date, visa and secondary document are gated by the passenger's
     * own properties. A null regDocInfo skips only the first group.
     */
    fun getUpdateRequest(): UpdateRegDocRequest? {
        val regDocInfo = RegDocInfoResponse()
        passenger?.let {
            val passengerRegDocInfo = it.regDocInfo
            if (passengerRegDocInfo?.isDocumentDataRequired == true){
                regDocInfo.documentData = binding.documentView.collectDocumentData()
            }
            if(it.isReturnDateRequired) { regDocInfo.dateOfReturn = binding.documentView.getReturnDateText() }
            // The passenger's existing visa data is handed to the visa section for it to fill.
            if (it.isVisaDataRequired) { regDocInfo.visaDocumentData = binding.visaView.fillResponse(it.regDocInfo?.visaDocumentData) }
            if (it.isSecondaryDocumentDataRequired) { regDocInfo.secondaryDocumentData = binding.secondaryDocumentView.buildResponse() }
            if (passengerRegDocInfo?.isResidencyDataRequired == true){
                regDocInfo.residencyData = binding.residencyView.buildResponse()
            }
            if (passengerRegDocInfo?.isDestinationDataRequired == true){
                regDocInfo.destinationData = binding.destinationView.getDestinationData()
            }
            if (passengerRegDocInfo?.isEmergencyContactRequired == true) {
                // The whole method returns null only when emergency contact is required and the
                // section cannot build a response. Fields already set on regDocInfo are then
                // discarded.
                regDocInfo.emergencyContact = binding.emergencyContactView.buildResponse() ?: return null
            }
            if (passengerRegDocInfo?.stayReason?.required == true) {
                    regDocInfo.stayReason = createLeisureStayReason()
                }
        }
        // With no passenger, the request carries an empty ordinal and an empty RegDocInfoResponse.
        return UpdateRegDocRequest(passenger?.ordinal ?: "", regDocInfo, passportScanned)
    }

    /**
     * Only forwards each value to the document section's matching setter. The fill flags here
     * change only if that section reports back.
     */
    fun setDocumentDetails(dob: Date?, gender: NVGender?, originatingCountry: String?, selectedDocumentType: NVDocumentType?, idNumber: String?,
                           issuingCountry: String?, expiryDate: Date?) {
        with(binding.documentView) {
            setBirthdate(dob)
            setGender(gender)
            setNationality(originatingCountry)
            setDocumentType(selectedDocumentType)
            setDocumentNumber(idNumber)
            setIssuingCountry(issuingCountry)
            setExpiration(expiryDate)
        }
    }

    fun setAllowDestinationDataCollection(allowDestinationDataCollection: Boolean) {
        destinationDataCollectionAllowed = allowDestinationDataCollection
        // Disallowing collection marks destination as filled, so the verdict no longer waits on
        // it. Allowing it resets the flag to false until the section reports.
        destinationFilled = !destinationDataCollectionAllowed
        // A null view updates no flag but forces a recompute with the new destination flag.
        // refreshSections then runs and may send onFieldsFilled(false) after it.
        fieldsListener.onFieldFilled(null, true)
        refreshSections()
    }

    /**
     * Only the destination and emergency contact sections take the copy listener and the copy
     * checkboxes.
     */
    fun setCopyAdditionalInfoListener(copyAdditionalInfoListener: CheckInFlow.CopyAdditionalInfoListener?) {
        binding.destinationView.setCopyAdditionalInfoListener(copyAdditionalInfoListener)
        binding.emergencyContactView.setCopyAdditionalInfoListener(copyAdditionalInfoListener)
    }

    fun setFieldsFilledListener(fieldsFilledListener: CheckInFlow.FieldsFilledListener?) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    /**
     * Does not refresh sections or recompute the verdict. Both happen on the next
     * setAllowDestinationDataCollection call or field report.
     */
    fun setPassenger(passenger: PassengerResponse?) {
        this.passenger = passenger
    }

    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        binding.destinationView.setShowCopyCheckboxes(showCopyCheckboxes)
        binding.emergencyContactView.setShowCopyCheckboxes(showCopyCheckboxes)
    }

    /**
     * view may be null, which means no section's flag changes and only a recompute is wanted.
     */
    interface FieldChangeListener {
        fun onFieldFilled(view: View?, isFilled: Boolean)
    }

    interface TextChangeListener {
        fun onTextChanged(view: CharSequence?, changedKey: String)
    }
}
