/*
 * Builds the emergency contact section of check-in: three text fields, a country spinner and a
 * copy checkbox. Each text change goes through a FieldChangeWatcher to onTextChanged, which tells
 * the fields-filled listener whether isEmptyOrComplete holds. buildResponse accepts a form that is
 * either all empty or all filled. An empty form becomes a response with every field set to the
 * declined text. A half-filled form gets its empty fields highlighted and returns null. A copy
 * listener set after construction can prefill the fields from a stored contact, and it receives
 * the built response when the checkbox is checked.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.ui.databinding.CheckInAdditionalInformationEmergencyContactBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.Country
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.EmergencyContactResponse
import com.ralriren.RalriRenAndroid.features.checkin.CheckInFlow
import com.ralriren.RalriRenAndroid.features.checkin.adapter.CountryAdapter
import com.ralriren.RalriRenAndroid.utilities.FieldChangeWatcher
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView.FieldChangeListener
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView.TextChangeListener

class CheckInAdditionalInformationEmergencyContactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), TextChangeListener {
    private var countryAdapter: CountryAdapter? = null
    private val binding: CheckInAdditionalInformationEmergencyContactBinding =
        CheckInAdditionalInformationEmergencyContactBinding.inflate(LayoutInflater.from(context), this, true )
    /**
     * Keys match the ones given to the FieldChangeWatchers below; onTextChanged sets a key to true
     * on non-empty text, and nothing here sets it back to false.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()
    private var fieldsFilledListener: FieldChangeListener? = null
    private var copyAdditionalInfoListener: CheckInFlow.CopyAdditionalInfoListener? = null
    /**
     * Set to true only in setCopyAdditionalInfoListener, and only when the listener has a stored
     * emergency contact.
     */
    private var hasCopyInfo:Boolean = false


    init {
        orientation = VERTICAL

        fieldValidity["K_CONTACT_NAME"] = false
        fieldValidity["K_CONTACT_NUMBER"] = false
        fieldValidity["K_RELATIONSHIP"] = false

        // Each watcher passes its key along with the new text to onTextChanged on this view.
        binding.contactName.addTextChangedListener(FieldChangeWatcher("K_CONTACT_NAME", this))
        binding.phoneNumber.addTextChangedListener(FieldChangeWatcher("K_CONTACT_NUMBER", this))
        binding.relationship.addTextChangedListener(FieldChangeWatcher("K_RELATIONSHIP", this))

        binding.relationship.refreshState()
        binding.phoneNumber.refreshState()
        binding.contactName.refreshState()

        // A missing session or country list falls back to an empty list instead of failing
        // construction.
        val countries = CheckInServiceClientSession.getInstance()?.countryList ?: emptyList()

        countryAdapter = CountryAdapter(context, context.getString(R.string.country), countries)
        countryAdapter?.refreshCountries()
        binding.countrySpinner.adapter = countryAdapter

        // hasCopyInfo is still false here because a property initializer or init block cannot see
        // a listener set later, so this branch does not run during construction and the default
        // country is selected until a stored contact is copied in.
        if (hasCopyInfo) {
            val emergencyContact = copyAdditionalInfoListener?.emergencyContact
            emergencyContact?.run {
                countryCode?.run {
                    if (!TextUtils.isEmpty(this)) {
                        // If the adapter is null, index 0 is selected.
                        binding.countrySpinner.setSelection(countryAdapter?.indexOfCode(this) ?: 0)
                    }
                }
            }
        } else {
            binding.countrySpinner.setSelection(countryAdapter?.defaultIndex() ?: 0)
        }

    }

    /**
     * Reports the current state each time, so a form that becomes half-filled again sends false.
     */
    private fun notifyIfFilled() {
        // Passes this view so that a listener shared by several sections can tell which one
        // changed.
        fieldsFilledListener?.onFieldFilled(this, isEmptyOrComplete)

    }

    /**
     * Injects the "declined" string into every field when no contact name was entered.
     *
     * @param emerg EmergencyContactResponse to fill with declined values.
     */
    private fun markDeclined(emerg:EmergencyContactResponse?){
        emerg?.run{
            if(TextUtils.isEmpty(contactName)){
                contactName = context.getString(R.string.declined_caps)
                phoneNumber = context.getString(R.string.declined_caps)
                relationship = context.getString(R.string.declined_caps)
                // The country fields get the declined text too; buildResponse reads the spinner
                // selection before this call.
                countryCode = context.getString(R.string.declined_caps)
                countryName = context.getString(R.string.declined_caps)
            }
        }
    }

    /**
     * With setValid true, every field gets the plain white background. With false, only empty
     * fields get the invalid background. For example, a filled name with an empty phone and
     * relationship marks just those two.
     */
    private fun highlightInvalidFields(setValid:Boolean){

        if (TextUtils.isEmpty(binding.contactName.getText()) && !setValid) {
            binding.contactName.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        } else {
            binding.contactName.setBackgroundColor(context.getColor(R.color.theme_white))
        }

        if (TextUtils.isEmpty(binding.phoneNumber.getText()) && !setValid) {
            binding.phoneNumber.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        } else {
            binding.phoneNumber.setBackgroundColor(context.getColor(R.color.theme_white))
        }

        if (TextUtils.isEmpty(binding.relationship.getText()) && !setValid) {
            binding.relationship.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        } else {
            binding.relationship.setBackgroundColor(context.getColor(R.color.theme_white))
        }


    }

    /**
     * Checks the copy checkbox and fills only the stored values that are non-empty, so an empty
     * stored value leaves that field as it was. The country is selected by code, with 0 as the
     * fallback.
     */
    private fun populateFromCopyInfo(){
        val emergencyResp = copyAdditionalInfoListener?.emergencyContact
        binding.copyCheckbox.isChecked = true
        emergencyResp?.run{
            if (!TextUtils.isEmpty(contactName)) {
                binding.contactName.setText(contactName)
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.phoneNumber.setText(phoneNumber)
            }

            if (!TextUtils.isEmpty(relationship)) {
                binding.relationship.setText(relationship)
            }

            countryCode?.let {
                if (!TextUtils.isEmpty(it)) {
                    binding.countrySpinner.setSelection(countryAdapter?.indexOfCode(it) ?: 0)
                }
            }
        }
    }


    /**
     * Returns non-null only when isEmptyOrComplete holds. All three fields empty gives the
     * declined text in all five response fields. All three filled gives the typed values plus the
     * selected country. Only a name filled gives null and highlights the phone and relationship.
     */
    fun buildResponse(): EmergencyContactResponse? {
        val isEmpty = isEmptyOrComplete

        if (isEmpty) {
            val emergencyContactResponse = EmergencyContactResponse()
            highlightInvalidFields(true)
            emergencyContactResponse.apply {
                contactName = binding.contactName.getText()
                phoneNumber = binding.phoneNumber.getText()
                relationship = binding.relationship.getText()
                // The safe cast leaves countryCode and countryName null when the selection is null
                // or not a Country.
                val country = binding.countrySpinner.selectedItem as? Country
                countryCode = country?.code
                countryName = country?.name
                markDeclined(this)
            }

            // A declined response is stored too when the checkbox is checked.
            if (binding.copyCheckbox.isChecked) {
                copyAdditionalInfoListener?.storeEmergencyContact(emergencyContactResponse)
            }

            return emergencyContactResponse
        }

        highlightInvalidFields(false)
        return null
    }

    /**
     * Null or empty text leaves the map unchanged, but the listener is still notified so it sees
     * the field being cleared.
     */
    override fun onTextChanged(text: CharSequence?, fieldKey: String){
        text?.let {
            if(!TextUtils.isEmpty(it)) {
                fieldValidity[fieldKey] = true
            }
        }

        notifyIfFilled()
    }

    /**
     * Example: name "A", phone empty and relationship empty makes both checks false, so the result
     * is false.
     */
    val isEmptyOrComplete:Boolean
        get() {
            // Either all three fields empty, or all three filled.
            val checkEmpty = TextUtils.isEmpty(binding.contactName.getText())
                    && TextUtils.isEmpty(binding.phoneNumber.getText())
                    && TextUtils.isEmpty(binding.relationship.getText())

            val checkComplete = !TextUtils.isEmpty(binding.contactName.getText())
                    && !TextUtils.isEmpty(binding.phoneNumber.getText())
                    && !TextUtils.isEmpty(binding.relationship.getText())

            return checkEmpty || checkComplete

        }

    /**
     * Prefills only when the new listener has a non-null emergency contact. Passing null removes
     * the listener but leaves hasCopyInfo unchanged.
     */
    fun setCopyAdditionalInfoListener(copyAdditionalInfoListener: CheckInFlow.CopyAdditionalInfoListener?) {
        this.copyAdditionalInfoListener = copyAdditionalInfoListener
        copyAdditionalInfoListener?.emergencyContact?.run{
            hasCopyInfo = true
            populateFromCopyInfo()
        }
    }

    fun setFieldsFilledListener(fieldsFilledListener: FieldChangeListener) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    /**
     * The checkbox container and the checkbox are shown or hidden together.
     */
    fun setShowCopyCheckboxes(show: Boolean) {
        binding.copyCheckboxes.visibility = if (show) View.VISIBLE else View.GONE
        binding.copyCheckbox.visibility =  if (show) View.VISIBLE else View.GONE
    }

    companion object
}
