/*
 * Shows one check-in passenger's additional-information form, built from passport, visa, secondary
 * document, residency, emergency contact, destination and gender/date-of-birth sections, and turns
 * their input into update requests. A caller stores the passenger, scan text and listeners through
 * the setters, then calls refresh, which binds the passenger and decides which sections stay on
 * screen. Each section reports its completion through the shared fieldsListener, which keeps one
 * flag per section and tells the caller whether the required sections are filled. When gender or
 * date of birth is required, only that section is shown and judged; otherwise the document
 * sections are. getUpdatePassengerRequest and getUpdateRegDocRequest read the section views back
 * into request objects.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralriren.android.features.checkin.CheckInAdditionalInformationPassengerFragment
import com.ralriren.core.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.core.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.core.data.remote.model.checkin.response.InfantResponse
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.core.data.remote.model.checkin.response.RegDocInfoResponse
import com.ralriren.core.data.remote.model.checkin.response.StayReasonResponse
import com.ralriren.core.data.remote.model.ixrerex.Data
import di.NameFormatter
import hv.Logger
import nd.StringRes
import pd.CheckInAdditionalInformationBinding
import we.FieldsFilledListener

class CheckInAdditionalInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated and attached to this view at construction, so every section exists before init
     * wires the listeners.
     */
    private val binding: CheckInAdditionalInformationBinding = CheckInAdditionalInformationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Caller's listener; it gets the combined filled state from onSectionFilled and the not-filled
     * report from bindPassenger.
     */
    private var fieldsFilledListener: CheckInAdditionalInformationPassengerFragment.OnFieldsFilledListener? = null
    private var passenger: PassengerResponse? = null
    /**
     * Handed to the passport section during bindPassenger.
     */
    private var passportScanText: String? = null

    /**
     * Per-section completion flags, written only by fieldsListener, except
     * destinationDataComplete, which setAllowDestinationDataCollection also sets.
     */
    private var destinationDataComplete: Boolean = false
    private var emergencyContactComplete: Boolean = false
    private var genderDobComplete: Boolean = false
    private var passportComplete: Boolean = false
    private var residencyComplete: Boolean = false
    private var visaComplete: Boolean = false
    private var allowDestinationDataCollection: Boolean = false

    private var secondaryDocumentComplete: Boolean = false
    /**
     * Combined with passport validity to form the last argument of UpdateRegDocRequest.
     */
    private var hasIxrerexData: Boolean = false

    // Records each section's completion and reports whether all required sections are filled
    private var fieldsListener: FieldsFilledListener = object : FieldsFilledListener {
        // The reporting view is matched by identity against the binding's sections; a null or
        // unknown view changes no flag but still recomputes and reports the combined state, which
        // refresh relies on.
        override fun onSectionFilled(view: View?, complete: Boolean) {
            when (view) {
                binding.passportView -> {
                    passportComplete = complete
                }
                binding.residencyView -> {
                    residencyComplete = complete
                }
                binding.destinationView -> {
                    destinationDataComplete = complete
                }
                binding.emergencyContactView -> {
                    emergencyContactComplete = complete
                }
                binding.visaView -> {
                    visaComplete = complete
                }
                binding.secondaryDocumentView -> {
                    secondaryDocumentComplete = complete
                }
                binding.genderDobView -> {
                    genderDobComplete = complete
                }
            }

            // Nothing is reported until both a caller listener and a passenger are set.
            fieldsFilledListener?.let { listener ->
                passenger?.let { pax ->
                    if (pax.isGenderRequired() || pax.isDobRequired()) {
                        // In gender/date-of-birth mode only that section counts; for example,
                        // gender required and date of birth not gives genderDobComplete as the
                        // result.
                        listener.onFieldsFilled((pax.isGenderRequired() && genderDobComplete) || (pax.isDobRequired() && genderDobComplete))
                    } else {
                        // Each clause passes when its section is not required or its flag is set;
                        // emergency contact also passes when its view says it is complete, and
                        // secondary document also passes when the document view was not shown
                        // before. Example: visa required with visaComplete false makes filled
                        // false even if every other flag is true.
                        val filled: Boolean = (
                                (pax.isDocumentDataRequired() && passportComplete) || !pax.isDocumentDataRequired()
                                ) && (
                                (pax.isResidencyDataRequired() && residencyComplete) || !pax.isResidencyDataRequired()
                                ) && (
                                (pax.isDestinationDataRequired() && destinationDataComplete) || !pax.isDestinationDataRequired()
                                ) && (
                                (pax.isEmergencyContactRequired() && emergencyContactComplete) || !pax.isEmergencyContactRequired() || binding.emergencyContactView.isComplete()
                                ) && (
                                (pax.isVisaDataRequired() && visaComplete) || !pax.isVisaDataRequired()
                                ) && (
                                (pax.isSecondaryDocumentDataRequired() && secondaryDocumentComplete) || !pax.isSecondaryDocumentDataRequired() || !pax.getHasShownDocumentView()
                                )
                        listener.onFieldsFilled(filled)
                    }
                }
            }
        }

    }

    init {
        orientation = VERTICAL
        // Every section shares the same fieldsListener, so each completion change reaches the
        // combined check in onSectionFilled.
        binding.passportView.setFieldsFilledListener(fieldsListener)

        binding.residencyView.setFieldsFilledListener(fieldsListener)

        binding.destinationView.setFieldsFilledListener(fieldsListener)

        binding.emergencyContactView.setFieldsFilledListener(fieldsListener)

        binding.visaView.setFieldsFilledListener(fieldsListener)

        binding.secondaryDocumentView.setFieldsFilledListener(fieldsListener)

        binding.genderDobView.setFieldsFilledListener(fieldsListener)

        passenger?.let {
            bindPassenger()
        }
    }

    /**
     * Fixed stay type, sent by getUpdateRegDocRequest whenever the passenger's stay reason is
     * marked required.
     */
    private fun createDefaultStayReason(): StayReasonResponse {
        return StayReasonResponse().apply {
            stayType = "LEISURE"
        }
    }

    private fun bindPassenger() {
        // Returns without touching any view when no passenger has been set.
        val pax: PassengerResponse = passenger ?: return

        // Infant is checked before childIndicator, so an infant always gets the infant label; null
        // names become empty strings before formatting.
        binding.travelerInfoText.text = if (pax is InfantResponse) {
            context.getString(StringRes.check_in_traveler_info_formatted_with_type, NameFormatter.formatName(pax.firstName ?: ""), NameFormatter.formatName(pax.lastName
                    ?: ""),
                resources.getString(StringRes.infant))
        } else if (pax.childIndicator) {
            context.getString(StringRes.check_in_traveler_info_formatted_with_type, NameFormatter.formatName(pax.firstName ?: ""), NameFormatter.formatName(pax.lastName
                    ?: ""), resources.getString(StringRes.child))
        } else {
            context.getString(StringRes.check_in_traveler_info_formatted, NameFormatter.formatName(pax.firstName ?: ""), NameFormatter.formatName(pax.lastName ?: ""))
        }

        // Chooses between the two modes: the false branch lays out the document sections, the true
        // branch shows only gender and date of birth.
        when (pax.isGenderRequired() || pax.isDobRequired()) {
            false -> {
                binding.genderDobView.visibility = View.GONE

                // Passport, residency, secondary document and visa sections receive the passenger
                // here; destination and emergency contact do not.
                binding.passportView.setPassenger(pax)

                binding.residencyView.setPassenger(pax)

                binding.secondaryDocumentView.setPassenger(pax)

                binding.visaView.setPassenger(pax)

                binding.passportView.setPassportScanText(passportScanText)

                // sectionShown records whether any section other than destination stays on screen;
                // destinationPending records that destination data is still missing.
                var sectionShown = false
                var destinationPending = false

                // On a first document view the full passport section is shown; afterwards only the
                // return date is asked for, and only when required.
                if (!pax.getHasShownDocumentView()) {
                    binding.passportView.visibility = View.VISIBLE
                    sectionShown = true
                } else {
                    if (pax.isReturnDateRequired()) {
                        binding.passportView.visibility = View.VISIBLE
                        binding.passportView.showReturnDateOnly()
                        sectionShown = true
                    }else{
                        binding.passportView.visibility = View.GONE
                    }
                }

                // Visa stays only when the document view was shown before and visa data is
                // required. Visa, secondary document, residency, emergency and destination
                // sections are only ever hidden in this method, never set visible.
                if (!pax.getHasShownDocumentView()) {
                    binding.visaView.visibility = View.GONE
                } else if (pax.isVisaDataRequired()) {
                    sectionShown = true
                    // The country name falls back to an empty string when the passenger has no
                    // visa document data.
                    binding.visaView.setCountryDisplayName(pax.regDocInfo?.visaDocumentData?.countryDisplayName ?: "")
                    binding.visaView.setVisaTypes(pax.getDefaultVisaTypes())
                } else {
                    binding.visaView.visibility = View.GONE
                }

                if (!pax.getHasShownDocumentView()) {
                    binding.secondaryDocumentView.visibility = View.GONE
                } else if ((pax.getHasShownDocumentView() && pax.getHasSecondaryDocumentData()) || pax.isSecondaryDocumentDataRequired()) {
                    sectionShown = true
                } else {
                    binding.secondaryDocumentView.visibility = View.GONE
                }

                when {
                    // Residency stays for a first document view with residency data, or when
                    // residency is required and not yet complete.
                    !pax.getHasShownDocumentView() && pax.getHasResidencyData() -> sectionShown = true
                    pax.isResidencyDataRequired() && !pax.isResidencyDataRequiredAndComplete() -> sectionShown = true
                    else -> binding.residencyView.visibility = View.GONE
                }

                when {
                    // Emergency contact stays only while required and incomplete.
                    pax.isEmergencyContactRequired() && !pax.isEmergencyContactRequiredAndComplete() -> sectionShown = true
                    else -> binding.emergencyContactView.visibility = View.GONE
                }

                when {
                    // Destination stays only while required and incomplete; it is marked pending
                    // rather than counted in sectionShown.
                    pax.isDestinationDataRequired() && !pax.isDestinationDataRequiredAndComplete() -> destinationPending = true
                    else -> binding.destinationView.visibility = View.GONE
                }

                // With no section shown at all, the passenger is reported as not filled
                when {
                    // Example: collection not allowed, passport shown and destination pending
                    // hides destination, and since setAllowDestinationDataCollection(false) set
                    // destinationDataComplete to true, the combined check still passes that
                    // clause. When nothing else is shown, the second branch applies instead, even
                    // if destination is pending.
                    !allowDestinationDataCollection && sectionShown && destinationPending -> {
                        binding.destinationView.visibility = View.GONE
                    }
                    !sectionShown -> fieldsFilledListener?.onFieldsFilled(false)
                }
            }
            true -> {
                // Title and description are made visible; the genderDobView itself is not hidden
                // in this branch.
                binding.genderDobTitle.visibility = View.VISIBLE
                binding.genderDobDescription.visibility = View.VISIBLE

                // The section keeps both fields unless one is not required, in which case that
                // field is hidden.
                if (!pax.isGenderRequired()) {
                    binding.genderDobView.hideGender()
                }

                if (!pax.isDobRequired()) {
                    binding.genderDobView.hideDateOfBirth()
                }

                /* Hide all other document / residency related views */
                binding.passportView.visibility = View.GONE
                binding.visaView.visibility = View.GONE
                binding.secondaryDocumentView.visibility = View.GONE
                binding.residencyView.visibility = View.GONE
                binding.emergencyContactView.visibility = View.GONE
                binding.destinationView.visibility = View.GONE
            }
        }
    }

    /**
     * Only gender/date-of-birth mode builds from genderDobView; in every other case, including a
     * null passenger, an empty request is returned.
     */
    fun getUpdatePassengerRequest(): PassengerUpdateRequest {
        return if (passenger != null && (passenger!!.isGenderRequired() || passenger!!.isDobRequired())) {
            binding.genderDobView.buildPassengerUpdateRequest(passenger!!)
        } else {
            PassengerUpdateRequest()
        }
    }

    fun getUpdateRegDocRequest(): UpdateRegDocRequest {
        // A fresh RegDocInfoResponse is filled only for the sections whose rules below apply, so
        // skipped sections keep their defaults.
        val regDockInfo = RegDocInfoResponse()
        val passport = binding.passportView

        // Read before the passenger check so both the normal and the no-passenger result carry the
        // same Ixrerex flag.
        val documentValid = passport.isDocumentValid()

        val toReturn: UpdateRegDocRequest = passenger?.let { pax ->
            val hasShownDocumentView = pax.getHasShownDocumentView()

            // Document data is sent only when required and the document view had not been shown
            // before, matching when bindPassenger shows the full passport section.
            if (pax.isDocumentDataRequired() && !hasShownDocumentView) {
                regDockInfo.documentData = binding.passportView.buildDocumentData()
            }

            // A return date is sent whenever the passport section holds any text, in either
            // passport layout.
            if (passport.dateOfReturnText().isNotEmpty()) {
                regDockInfo.dateOfReturn = passport.dateOfReturnText()
            }

            // isReturnDateRequired is always cleared in the request.
            regDockInfo.isReturnDateRequired = null

            // Visa data needs both the requirement and existing visa document data on the
            // passenger, which buildVisaDocumentData receives.
            if (pax.isVisaDataRequired()) {
                val map = binding.visaView
                pax.regDocInfo?.visaDocumentData?.let { visaDoc ->
                    regDockInfo.visaDocumentData = map.buildVisaDocumentData(visaDoc)
                    regDockInfo.dateOfReturn?.let { dateOfReturn ->
                        if (dateOfReturn.isNullOrEmpty()) {
                            regDockInfo.dateOfReturn = null
                        }
                    }
                }
            }

            // Same condition that kept the secondary document section visible in bindPassenger.
            if ((pax.isSecondaryDocumentDataRequired() || pax.getHasSecondaryDocumentData()) && pax.getHasShownDocumentView()) {
                regDockInfo.secondaryDocumentData = binding.secondaryDocumentView.buildSecondaryDocumentData()
            }

            // Follows the residency visibility rule, and also covers residency required without
            // prior data on a first document view.
            if (((pax.isResidencyDataRequired() || pax.getHasResidencyData()) && !hasShownDocumentView) || (pax.isResidencyDataRequired() && !pax.isResidencyDataRequiredAndComplete())) {
                regDockInfo.residencyData = binding.residencyView.buildResidencyData()
            }

            // Destination and emergency contact follow regDocInfo's own checks, so nothing is
            // added for them when regDocInfo is null.
            pax.regDocInfo?.let { reg ->
                if (reg.isDestinationDataRequired()) {
                    regDockInfo.destinationData = binding.destinationView.buildDestinationData()
                }
            }

            pax.regDocInfo?.let { reg ->
                if (reg.isEmergencyContactRequired()) {
                    regDockInfo.emergencyContact = binding.emergencyContactView.buildEmergencyContact()
                }
            }

            // A required stay reason is always sent as the default leisure reason; no view
            // supplies it.
            pax.regDocInfo?.stayReason?.let { reason ->
                if (reason.required == true) {
                    regDockInfo.stayReason = createDefaultStayReason()
                }
            }

            // The final flag is true only when Ixrerex data was applied but the passport view still
            // judges the document invalid.
            UpdateRegDocRequest(pax.ordinal ?: "", regDockInfo, hasIxrerexData && !documentValid)
        } ?: run {
            // Without a passenger the request still goes out, with an empty ordinal and an empty
            // RegDocInfoResponse.
            Logger.d("[DEBUG] Addt Info - Error - No PAX Response")
            UpdateRegDocRequest("", regDockInfo, hasIxrerexData && !documentValid)
        }

        return toReturn
    }

    /**
     * Reports the combined state from the current flags (a null view changes none), then lays out
     * the sections; setPassenger, setPassportScanText and setFieldsFilledListener need to come
     * first, since bindPassenger reads them.
     */
    fun refresh() {
        fieldsListener.onSectionFilled(null, true)
        bindPassenger()
    }

    fun setAllowDestinationDataCollection(allowDestinationDataCollection: Boolean) {
        this.allowDestinationDataCollection = allowDestinationDataCollection
        // With collection not allowed the destination clause counts as done; with it allowed the
        // section must report completion again.
        destinationDataComplete = !allowDestinationDataCollection
    }

    /**
     * Only the destination and emergency contact sections take the copy listener, as with the
     * checkbox setting below.
     */
    fun setCopyAdditionalInfoListener(copyAdditionalInfoListener: CheckInAdditionalInformationPassengerFragment.CopyAdditionalInfoListener?) {
        binding.destinationView.setCopyAdditionalInfoListener(copyAdditionalInfoListener)
        binding.emergencyContactView.setCopyAdditionalInfoListener(copyAdditionalInfoListener)
    }

    fun setFieldsFilledListener(fieldsFilledListener: CheckInAdditionalInformationPassengerFragment.OnFieldsFilledListener?) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    /**
     * Only stores the passenger; the views change on the next refresh.
     */
    fun setPassenger(passenger: PassengerResponse?) {
        this.passenger = passenger
    }

    fun setPassportScanText(passportScanStaticText: String?) {
        passportScanText = passportScanStaticText
    }

    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        binding.destinationView.setShowCopyCheckboxes(showCopyCheckboxes)
        binding.emergencyContactView.setShowCopyCheckboxes(showCopyCheckboxes)
    }

    fun applyIxrerexData(data: Data?) {
        // Once set, this flag is never cleared, so any later getUpdateRegDocRequest call takes
        // Ixrerex data into account.
        hasIxrerexData = true
        // The data, null or not, is handed to the passport section as is.
        binding.passportView.setIxrerexData(data)
    }
}
