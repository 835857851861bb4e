/*
 * Collects an emergency contact for check-in from three text fields and a country spinner, and
 * reports whether the form may be submitted. Text changes reach onFieldChanged, which asks
 * isComplete and passes the answer to the FieldsFilledListener, so the listener should be set
 * before the user types. A CopyInfoSource can prefill the fields from a contact it already holds.
 * While the copy checkbox stays checked, that source also receives the built response back.
 * buildResponse returns null and marks empty fields when the form is only partly filled; otherwise
 * it returns a response, set to "DECLINED" throughout when no name was given.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Country
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.EmergencyContactResponse
import com.ralriren.RalriRenAndroid.databinding.ViewCheckInAdditionalInformationEmergencyContactBinding
import com.ralriren.RalriRenAndroid.features.checkin.adapter.CountryAdapter
import com.ralriren.RalriRenAndroid.features.checkin.listener.CopyInfoSource
import com.ralriren.RalriRenAndroid.utilities.FieldTextWatcher

class CheckInAdditionalInformationEmergencyContactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.AdditionalInfoView {

    private val binding: ViewCheckInAdditionalInformationEmergencyContactBinding =
        ViewCheckInAdditionalInformationEmergencyContactBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts with all three keys false, and onFieldChanged only ever sets entries to true.
     * Completeness is judged by isComplete from the live text, not from this map.
     */
    private val fieldsFilled = hashMapOf<String, Boolean>()
    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener? = null
    private var copyInfoListener: CopyInfoSource? = null
    private var copyFromSource = false
    private var countryAdapter: CountryAdapter? = null

    init {
        orientation = VERTICAL
        fieldsFilled[KEY_CONTACT_NAME] = false
        fieldsFilled[KEY_CONTACT_NUMBER] = false
        fieldsFilled[KEY_RELATIONSHIP_PASSENGER] = false
        // Each watcher is tied to this view and to one of the companion keys, the same keys seeded
        // into fieldsFilled above.
        binding.editTextName.addTextWatcher(FieldTextWatcher(KEY_CONTACT_NAME, this))
        binding.editTextPhone.addTextWatcher(FieldTextWatcher(KEY_CONTACT_NUMBER, this))
        binding.editTextRelationshipToPassenger.addTextWatcher(FieldTextWatcher(KEY_RELATIONSHIP_PASSENGER, this))
        binding.editTextRelationshipToPassenger.initialize()
        binding.editTextPhone.initialize()
        binding.editTextName.initialize()
        // Countries for the spinner are loaded through a listener given this view and the context.
        // buildResponse later reads the selected Country from that spinner.
        CheckInDateHelper().loadCountries(EmergencyContactLoadListener(this, context))
    }

    fun setCopyAdditionalInfoListener(copyAdditionalInfoListener: CopyInfoSource?) {
        copyInfoListener = copyAdditionalInfoListener
        // Prefill happens only when the source already holds a contact; a null listener or a null
        // contact leaves the fields and the copy checkbox untouched.
        if (copyInfoListener?.getEmergencyContact() != null) {
            copyFromSource = true
            copyFromSourceInfo()
        }
    }

    fun setFieldsFilledListener(fieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        // The divider and the copy checkbox are always shown or hidden together.
        binding.copyCheckboxDivider.visibility = if (showCopyCheckboxes) View.VISIBLE else View.GONE
        binding.copyFieldsToTravelers.visibility = if (showCopyCheckboxes) View.VISIBLE else View.GONE
    }

    /**
     * The current complete state is reported each time, so a form that becomes incomplete again
     * sends false.
     */
    private fun notifyFieldsFilled() {
        fieldsFilledListener?.onFieldsFilled(this, isComplete())
    }

    private fun copyFromSourceInfo() {
        val emergencyContact = copyInfoListener?.getEmergencyContact()
        // The copy checkbox is ticked before filling, so a later buildResponse hands the result
        // back to the same source unless the user unticks it.
        binding.copyFieldsToTravelers.isChecked = true
        emergencyContact?.let {
            // Only non-empty source values overwrite a field, so an empty contactName keeps
            // whatever the user already typed.
            if (!TextUtils.isEmpty(it.contactName)) {
                binding.editTextName.text = it.contactName
            }
            if (!TextUtils.isEmpty(it.phoneNumber)) {
                binding.editTextPhone.text = it.phoneNumber
            }
            if (!TextUtils.isEmpty(it.relationship)) {
                binding.editTextRelationshipToPassenger.text = it.relationship
            }
        }
    }

    override fun onFieldChanged(sequence: CharSequence?, fieldKey: String) {
        // An empty or null change does not reset the entry to false; the listener still gets the
        // fresh isComplete result below.
        if (!sequence.isNullOrEmpty()) {
            fieldsFilled[fieldKey] = true
        }
        notifyFieldsFilled()
    }

    // Either all fields are left empty or all of them are filled in
    fun isComplete(): Boolean {
        // For name "Ann" with phone and relationship empty, neither emptyText nor fullText holds,
        // so the result is false. All three empty gives true, which buildResponse turns into a
        // declined contact.
        val emptyText = TextUtils.isEmpty(binding.editTextName.text) && TextUtils.isEmpty(binding.editTextPhone.text) &&
                TextUtils.isEmpty(binding.editTextRelationshipToPassenger.text)
        val fullText = !TextUtils.isEmpty(binding.editTextName.text) && !TextUtils.isEmpty(binding.editTextPhone.text) &&
                !TextUtils.isEmpty(binding.editTextRelationshipToPassenger.text)
        return emptyText || fullText
    }

    fun buildResponse(): EmergencyContactResponse? {
        if (isComplete()) {
            val emergencyContactResponse = EmergencyContactResponse()
            // A complete form resets every field to white, which clears marks left by an earlier
            // failed attempt.
            updateFieldStyles(true)
            emergencyContactResponse.contactName = binding.editTextName.text
            emergencyContactResponse.phoneNumber = binding.editTextPhone.text
            emergencyContactResponse.relationship = binding.editTextRelationshipToPassenger.text
            // The country pair is read before fillDeclined, so a declined contact gets "DECLINED"
            // in those two fields as well.
            val (_, countryName, countryCode) = binding.country.selectedItem as Country
            // The destructuring needs the country spinner to hold a selected Country item: its
            // second component is the name and its third the code.
            emergencyContactResponse.countryCode = countryCode
            emergencyContactResponse.countryName = countryName
            fillDeclined(emergencyContactResponse)
            // Only a checked box hands the response to the copy source, already declined if no
            // name was given.
            if (binding.copyFieldsToTravelers.isChecked) {
                copyInfoListener?.setEmergencyContact(emergencyContactResponse)
            }
            return emergencyContactResponse
        } else {
            // An incomplete form marks only its empty fields as invalid, and the method returns
            // null.
            updateFieldStyles(false)
        }
        return null
    }

    // If no contact name was entered, fill in all fields with a "DECLINED" value
    private fun fillDeclined(emergencyContactResponse: EmergencyContactResponse) {
        // Only the name decides this. A lone phone or relationship cannot reach here, because
        // isComplete rejects a partly filled form.
        if (TextUtils.isEmpty(emergencyContactResponse.contactName)) {
            emergencyContactResponse.contactName = "DECLINED"
            emergencyContactResponse.phoneNumber = "DECLINED"
            emergencyContactResponse.relationship = "DECLINED"
            emergencyContactResponse.countryCode = "DECLINED"
            emergencyContactResponse.countryName = "DECLINED"
        }
    }

    /**
     * isValid true resets all three fields to white. False gives the invalid drawable only to
     * empty fields: with the name filled and the phone empty, the name stays white and the phone
     * is marked.
     */
    private fun updateFieldStyles(isValid: Boolean) {
        if (TextUtils.isEmpty(binding.editTextName.text) && !isValid) {
            binding.editTextName.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        } else {
            binding.editTextName.setBackgroundColor(context.getColor(R.color.white))
        }
        if (TextUtils.isEmpty(binding.editTextPhone.text) && !isValid) {
            binding.editTextPhone.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        } else {
            binding.editTextPhone.setBackgroundColor(context.getColor(R.color.white))
        }
        if (TextUtils.isEmpty(binding.editTextRelationshipToPassenger.text) && !isValid) {
            binding.editTextRelationshipToPassenger.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        } else {
            binding.editTextRelationshipToPassenger.setBackgroundColor(context.getColor(R.color.white))
        }
    }

    companion object {
        /**
         * Keys of fieldsFilled, one per text field, also given to each FieldTextWatcher.
         */
        const val KEY_CONTACT_NAME = "K_CONTACT_NAME"
        const val KEY_CONTACT_NUMBER = "K_CONTACT_NUMBER"
        const val KEY_RELATIONSHIP_PASSENGER = "K_RELATIONSHIP"
    }

}
