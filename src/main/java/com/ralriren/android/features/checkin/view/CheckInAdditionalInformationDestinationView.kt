/*
 * Collects a traveler's destination (type, street, city, state, and a zip only for a U.S. address)
 * and reports whether every required field is filled. Text watchers on the inputs call
 * onFieldTextChanged, which updates a key-to-validity map. The selectedType observer adds or
 * removes the zip key and sets the type key. Both paths then call validateFields, which notifies
 * the fields-filled listener; reports made before that listener is set are dropped.
 * setCopyAdditionalInfoListener can prefill the inputs, and buildDestinationData turns them into a
 * DestinationDataResponse.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralriren.android.features.checkin.CheckInAdditionalInformationPassengerFragment
import com.ralriren.core.data.remote.model.checkin.response.DestinationDataResponse
import ih.FieldTextWatcher
import nd.ArrayResourceIds
import nd.StringRes
import pd.DestinationViewBinding
import we.FieldTextListener
import we.FieldsFilledListener

class CheckInAdditionalInformationDestinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), FieldTextListener {

    companion object

    private var copyAdditionalInfoListener: CheckInAdditionalInformationPassengerFragment.CopyAdditionalInfoListener? = null
    private var fieldsFilledListener: FieldsFilledListener? = null

    private var hasPrefilledInfo: Boolean = false
    private val binding = DestinationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Maps each field key to whether it counts as filled. A key present with false makes that
     * field required.
     */
    private val fieldValidity = hashMapOf<String, Boolean>()

    val types = MutableLiveData<List<String>>()
    val selectedType = MutableLiveData<String>()
    var address = MutableLiveData<String>()
    var city = MutableLiveData<String>()
    var state = MutableLiveData<String>()
    var zip = MutableLiveData<String>()

    private var selectOneHint: String
    private var travelerAddressHint: String
    private var usAddressLabel: String

    init {
        orientation = VERTICAL

        // Every key starts false, so the form reads as incomplete until each field gets text and a
        // type other than the select-one hint. K_ZIP is absent until the U.S. address type is
        // chosen.
        fieldValidity["K_ADDRESS"] = false
        fieldValidity["K_CITY"] = false
        fieldValidity["K_STATE"] = false
        fieldValidity["K_TYPE"] = false

        val destinationTypes = context.resources.getStringArray(ArrayResourceIds.destination_type_display_names)
        types.value = destinationTypes.toMutableList()

        binding.setView(this)

        binding.addressInput.addTextChangedListener(FieldTextWatcher("K_ADDRESS", this))
        binding.cityInput.addTextChangedListener(FieldTextWatcher("K_CITY", this))
        binding.stateInput.addTextChangedListener(FieldTextWatcher("K_STATE", this))

        selectOneHint = context.getString(StringRes.select_one)
        travelerAddressHint = context.getString(StringRes.check_in_traveler_destination_name_address)
        usAddressLabel = context.getString(StringRes.u_s_address)

        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // the LiveData exists.
        selectedType.observeForever(Observer {
            if (it == selectOneHint) {
                binding.destinationNameLayout.hint = travelerAddressHint
            } else {
                binding.destinationNameLayout.hint = it
            }

            // The zip field is only shown and required for a U.S. address
            if (usAddressLabel == it) {
                binding.zipContainer.visibility = View.VISIBLE

                binding.zipInput.addTextChangedListener(
                    FieldTextWatcher(
                        "K_ZIP",
                        this
                    )
                )
                // K_ZIP enters the map as unfilled, which makes zip required along with the other
                // fields.
                fieldValidity.put("K_ZIP", false)
            } else {
                binding.zipContainer.visibility = View.GONE
                // Removing the key, rather than setting it true, leaves zip out of the all-fields
                // check.
                fieldValidity.remove("K_ZIP")
            }

            // Any selection except the select-one hint counts as a chosen type.
            fieldValidity.put("K_TYPE", selectOneHint != it)

            validateFields()
        })

        if (hasPrefilledInfo) {
            copyAdditionalInfoListener?.let {
                binding.destinationTypeSpinner.selectItemByText(copyAdditionalInfoListener?.getDestinationData()?.destinationType ?: "")
            }
        }
    }

    fun setCopyAdditionalInfoListener(listener: CheckInAdditionalInformationPassengerFragment.CopyAdditionalInfoListener?) {
        copyAdditionalInfoListener = listener
        // A listener whose getDestinationData returns null is still stored, but nothing is filled
        // in.
        if (listener?.getDestinationData() != null) {
            hasPrefilledInfo = true
            fillFromCopiedInfo()
        }
    }

    fun setFieldsFilledListener(fieldsFilledListener: FieldsFilledListener) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        binding.copyCheckbox.visibility = if (showCopyCheckboxes) View.VISIBLE else View.GONE
    }

    private fun validateFields() {
        // For example, with address, city and state typed and Hotel chosen, all four values are
        // true and this yields true. Choosing U.S. address adds K_ZIP as false, so it yields false
        // until zip is typed.
        val areAllFieldsValid: Boolean = fieldValidity.values.all { it }
        fieldsFilledListener?.onFieldsFilled(this,
            areAllFieldsValid
        )
    }

    private fun fillFromCopiedInfo() {
        copyAdditionalInfoListener?.getDestinationData()?.let {
            binding.addressInput.setText(it.street)
            binding.cityInput.setText(it.city)
            binding.stateInput.setText(it.state)
            binding.zipInput.setText(it.zip)
            binding.destinationTypeSpinner.selectItemByText(it.destinationType ?: "")
            binding.copyCheckbox.isChecked = true
        }
    }

    /**
     * A field is marked valid while it has text, and invalid again once it is cleared.
     */
    override fun onFieldTextChanged(charSequence: CharSequence?, fieldKey: String) {
        // Any non-empty text, even whitespace alone, counts as filled.
        fieldValidity.put(fieldKey, charSequence != null && !TextUtils.isEmpty(charSequence))

        validateFields()
    }

    fun buildDestinationData(): DestinationDataResponse? {
        val destinationDataResponse = DestinationDataResponse()

        destinationDataResponse.street = binding.addressInput.text.toString()

        destinationDataResponse.city = binding.cityInput.text.toString()

        destinationDataResponse.state = binding.stateInput.text.toString()

        // Zip is read only while U.S. address is selected. Otherwise the response keeps its
        // default zip.
        if (binding.zipContainer.visibility == View.VISIBLE) {
            destinationDataResponse.zip = binding.zipInput.text.toString()
        }

        // "Hotel" and "Car rental" are matched as literal labels. Any other value, including null
        // or the select-one hint, becomes CRUISE. For example, "Car rental" gives "CAR_RENTAL".
        destinationDataResponse.destinationType =
            when (selectedType.value) {
                usAddressLabel -> "ADDRESS"
                "Hotel" -> "HOTEL"
                "Car rental" -> "CAR_RENTAL"
                else -> "CRUISE"
            }

        // The when always produces a non-empty type, so null comes back only when street, city or
        // state is empty. Zip is not checked here.
        return if (TextUtils.isEmpty(destinationDataResponse.street) ||
            TextUtils.isEmpty(destinationDataResponse.city) ||
            TextUtils.isEmpty(destinationDataResponse.state) ||
            TextUtils.isEmpty(destinationDataResponse.destinationType)
        ) null
        else {
            // The copy listener gets the data only when the checkbox is checked and the required
            // text is present.
            if (binding.copyCheckbox.isChecked) {
                copyAdditionalInfoListener?.onDestinationDataChanged(destinationDataResponse)
            }

            destinationDataResponse
        }
    }


}
