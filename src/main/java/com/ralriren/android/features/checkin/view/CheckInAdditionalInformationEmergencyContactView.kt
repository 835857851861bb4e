/*
 * Collects an optional emergency contact (name, number, relationship, country) for check-in and
 * turns it into an EmergencyContactResponse. Text watchers on the three edit fields call
 * onTextChanged, which tells the FieldsFilledListener whenever the three LiveData values are all
 * filled or all empty. Passing setCopyAdditionalInfoListener a listener that holds a contact fills
 * the fields and ticks the copy checkbox. toResponse later checks the entry, highlights gaps, puts
 * the declined text in place of a blank contact and, if the checkbox is ticked, passes the result
 * back to that listener. Countries come from the check-in session's list: they are matched by code
 * when fields are filled and by name when the response is built.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.ralriren.android.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.android.features.checkin.CheckInAdditionalInformationPassengerFragment
import com.ralriren.core.data.remote.model.checkin.response.Country
import com.ralriren.core.data.remote.model.checkin.response.EmergencyContactResponse
import watchers.FieldTextWatcher
import appresources.StringRes
import bindings.EmergencyContactViewBinding
import listeners.FieldTextListener
import listeners.FieldsFilledListener
import coreresources.ColorRes
import coreresources.DrawableRes
import java.util.HashMap

/**
 * A view that allows users to enter additional information.
 */
class CheckInAdditionalInformationEmergencyContactView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FieldTextListener {

    /**
     * Inflated straight into this view; binding.setView in init then hands this view to the
     * layout.
     */
    private val binding = EmergencyContactViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Keyed by the K_ constants and seeded with false in init; onTextChanged only ever writes true
     * into it, and completeness is decided by isAllOrNoneFilled rather than by this map.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()

    var contactName = MutableLiveData<String>()

    var contactNumber = MutableLiveData<String>()

    var relationship = MutableLiveData<String>()

    /**
     * Empty when no session instance exists, and then country lookups in toResponse and
     * populateFromResponse find nothing.
     */
    val countries: List<Country> = CheckInServiceClientSession.getInstance()?.countryList ?: listOf()

    /**
     * Same order as countries; selectedCountry holds one of these names, which toResponse maps
     * back to a code.
     */
    val countryNames: List<String> = countries.map { it.name }

    var selectedCountry = MutableLiveData<String>()

    private var fieldsFilledListener: FieldsFilledListener? = null

    private var copyInfoListener: CheckInAdditionalInformationPassengerFragment.CopyAdditionalInfoListener? = null

    /**
     * Set to true by setCopyAdditionalInfoListener once the listener supplies a contact.
     */
    private var prefilled = false

    init {
        setOrientation(LinearLayout.VERTICAL)

        fieldValidity[K_CONTACT_NAME] = false
        fieldValidity[K_CONTACT_NUMBER] = false
        fieldValidity[K_RELATIONSHIP] = false

        binding.setView(this)

        // Each watcher carries its field key so onTextChanged knows which field changed.
        binding.etTravelerFirstName.addTextChangedListener(FieldTextWatcher(K_CONTACT_NAME, this))
        binding.etTravelerNumber.addTextChangedListener(FieldTextWatcher(K_CONTACT_NUMBER, this))
        binding.etTravelerRelationship.addTextChangedListener(FieldTextWatcher(K_RELATIONSHIP, this))

        if (prefilled) {
            val contact = copyInfoListener?.getEmergencyContact()
            if (contact?.countryCode.isNullOrEmpty().not()) {
                var country = countries.find { it.code == contact?.countryCode }
                binding.itTravelerCountryCode.selectItemByText(country?.name ?: "")
            }
        }
    }

    /**
     * Only ever reports true; while the fields are partly filled the listener is not called, so it
     * keeps whatever it last received.
     */
    private fun notifyFieldsFilled() {
        if (isAllOrNoneFilled()) {
            fieldsFilledListener?.onFieldsFilled(this, true)
        }
    }

    /**
     * Relies on the all-or-none check in toResponse: an empty name there means all three text
     * fields are empty, so all five fields, country included, are overwritten with the declined
     * text.
     */
    private fun fillDeclinedDefaults(emergencyContactResponse: EmergencyContactResponse) {
        if (TextUtils.isEmpty(emergencyContactResponse.contactName)) {
            val declined = context.getString(StringRes.declined_caps)
            emergencyContactResponse.contactName = declined
            emergencyContactResponse.phoneNumber = declined
            emergencyContactResponse.relationship = declined
            emergencyContactResponse.countryCode = declined
            emergencyContactResponse.countryName = declined
        }
    }

    /**
     * Styles empty fields.
     */
    private fun highlightEmptyFields(clear: Boolean) {
        // With clear set to true every background goes back to white whatever its content; with
        // false, each empty field gets the invalid drawable.
        if (TextUtils.isEmpty(contactName.value) && !clear) {
            binding.clTravelerFirstName.setBackgroundResource(DrawableRes.core_resources_check_in_edit_text_bg_invalid)
        } else {
            binding.clTravelerFirstName.setBackgroundColor(context.getColor(ColorRes.core_resources_theme_white))
        }
        if (TextUtils.isEmpty(contactNumber.value) && !clear) {
            binding.clTravelerNumber.setBackgroundResource(DrawableRes.core_resources_check_in_edit_text_bg_invalid)
        } else {
            binding.clTravelerNumber.setBackgroundColor(context.getColor(ColorRes.core_resources_theme_white))
        }
        if (TextUtils.isEmpty(relationship.value) && !clear) {
            binding.clTravelerRelationship.setBackgroundResource(DrawableRes.core_resources_check_in_edit_text_bg_invalid)
        } else {
            binding.clTravelerRelationship.setBackgroundColor(context.getColor(ColorRes.core_resources_theme_white))
        }
    }

    /**
     * Ticking the checkbox here means a later toResponse passes the result back to the listener.
     * Only non-empty values are written, so other fields keep their text. Each setText also fires
     * the field watchers and so runs onTextChanged.
     */
    private fun populateFromResponse() {
        val contactResponse = copyInfoListener?.getEmergencyContact()
        binding.cbCopyEmergencyContactInfo.isChecked = true
        contactResponse?.apply {
            if (!TextUtils.isEmpty(contactResponse.contactName)) {
                binding.etTravelerFirstName.setText(contactResponse.contactName)
            }
            if (!TextUtils.isEmpty(contactResponse.phoneNumber)) {
                binding.etTravelerNumber.setText(contactResponse.phoneNumber)
            }
            if (!TextUtils.isEmpty(contactResponse.relationship)) {
                binding.etTravelerRelationship.setText(contactResponse.relationship)
            }
            if (!TextUtils.isEmpty(contactResponse.countryCode)) {
                // The country is matched by code; an unknown code passes an empty name to
                // selectItemByText.
                val country = countries.find { it.code == contactResponse.countryCode }
                binding.itTravelerCountryCode.selectItemByText(country?.name ?: "")
            }
        }
    }

    /**
     * Create an emergency contact object from the view if the view has valid data.
     *
     * @return an [EmergencyContactResponse] or null if there is missing information.
     */
    fun toResponse(): EmergencyContactResponse? {
        val response = EmergencyContactResponse()
        val isAllOrNoneFilled = isAllOrNoneFilled()
        if (isAllOrNoneFilled) {
            // Clear any highlighted fields.
            highlightEmptyFields(true)
            response.contactName = contactName.value
            response.phoneNumber = contactNumber.value
            response.relationship = relationship.value
            // Looked up by display name, so if no name matches, both country fields stay null.
            val country = countries.find { it.name == selectedCountry.value }
            response.countryCode = country?.code
            response.countryName = country?.name
            // Runs after the values are copied so that an all-empty entry is replaced field by
            // field with the declined text.
            fillDeclinedDefaults(response)
            // The response reaches the copy listener only while the checkbox is ticked.
            if (binding.cbCopyEmergencyContactInfo.isChecked) {
                copyInfoListener?.onEmergencyContactChanged(response)
            }
        } else {
            // Highlight empty fields in red.
            highlightEmptyFields(false)
            // A partial entry lands here: for example, name and number filled but relationship
            // empty makes both allEmpty and allFilled false, so null is returned and only
            // relationship is highlighted.
            return null
        }
        return response
    }

    /**
     * Null or empty text leaves the map unchanged, but notifyFieldsFilled still runs on every
     * change.
     */
    override fun onTextChanged(newText: CharSequence?, fieldKey: String) {
        if (newText != null) {
            if (TextUtils.isEmpty(newText).not()) {
                fieldValidity[fieldKey] = true
            }
        }
        notifyFieldsFilled()
    }

    /**
     * Returns true if all or none of the fields are filled
     */
    fun isAllOrNoneFilled(): Boolean {
        // Reads the LiveData values, not the edit fields. Three empty values give allEmpty true;
        // three filled give allFilled true; one filled of three makes both false, so the result is
        // false.
        val allEmpty = TextUtils.isEmpty(contactName.value).and(TextUtils.isEmpty(contactNumber.value))
            .and(TextUtils.isEmpty(relationship.value))
        val allFilled = TextUtils.isEmpty(contactName.value).not().and(TextUtils.isEmpty(contactNumber.value).not())
            .and(TextUtils.isEmpty(relationship.value).not())
        return allEmpty || allFilled
    }

    fun setCopyAdditionalInfoListener(copyAdditionalInfoListener: CheckInAdditionalInformationPassengerFragment.CopyAdditionalInfoListener?) {
        this.copyInfoListener = copyAdditionalInfoListener
        // If the listener has a contact, populate the fields.
        if (this.copyInfoListener != null && this.copyInfoListener?.getEmergencyContact() != null) {
            // Marks the view as filled from a copied contact before the fields are written.
            prefilled = true
            populateFromResponse()
        }
    }

    fun setFieldsFilledListener(fieldsFilledListener: FieldsFilledListener) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    /**
     * Set to true if the copy information checkbox should be shown.
     */
    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        // hiddenVisibility is GONE, so a hidden checkbox takes up no layout space.
        binding.cbCopyEmergencyContactInfo.visibility = if (showCopyCheckboxes) View.VISIBLE else hiddenVisibility
    }

    companion object {
        const val hiddenVisibility = View.GONE
        const val K_CONTACT_NAME = "K_CONTACT_NAME"
        const val K_CONTACT_NUMBER = "K_CONTACT_NUMBER"
        const val K_RELATIONSHIP = "K_RELATIONSHIP"
    }
}
