/*
 * Visa part of the check-in form. It tracks whether the visa number, expiration date and visa type
 * are filled and reports the combined result to the parent's FieldsFilledListener after every
 * change. setVisaTypes rebuilds the type spinner with a select-one entry first and a not-listed
 * entry last, around the server's types. fillVisaDocumentData copies the current number, date and
 * selected type into a given response object and cuts its type list down to one entry.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.CheckInAdditionalInformationVisaBinding
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DefaultVisaTypes
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.VisaDocumentDataResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.VisaTypeAdapter
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.ralriren.RalriRenAndroid.utilities.FieldTextWatcher

class CheckInAdditionalInformationVisaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.FieldFilledListener {


    private val binding = CheckInAdditionalInformationVisaBinding.inflate(LayoutInflater.from(context), this, true)
    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener? = null
    /**
     * Keyed by the same strings that init seeds and that onFieldFilled receives. All three start
     * false, so the section begins unfilled.
     */
    private val fieldStates: MutableMap<String, Boolean> = HashMap()
    private val visaTypeNames: ArrayList<String> = ArrayList()
    private val notListedLabel = context.getString(R.string.my_visa_not_listed)
    private val selectOneLabel = context.getString(R.string.select_one)

    init {
        setBackgroundColor(context.getColor(R.color.white))

        fieldStates["visa_number"] = false
        fieldStates["visa_expiration_date"] = false
        fieldStates["visa_type"] = false

        // Only the number watcher is keyed here. The spinner and date listeners are given this
        // view instead.
        binding.visaNumber.addTextWatcher(FieldTextWatcher("visa_number", this))
        binding.visaTypes.onItemSelectedListener = VisaTypeSelectionListener(this, context)
        binding.expirationDate.setOnClickListener(VisaExpirationClickListener(this))
    }

    fun setCountryDisplayName(destinationCountryName: String?) {
        val subtitle = String.format(context.getString(R.string.visa_for_country_name),  destinationCountryName)
        binding.subHeading.text = subtitle
    }

    fun setFieldsFilledListener(onChildFieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener) {
        fieldsFilledListener = onChildFieldsFilledListener
    }

    /**
     * Example: server types [B1, H1B] give the select-one label, B1, H1B and the not-listed label.
     * A null list gives just the two labels, and a null type name becomes an empty entry. A new
     * adapter is set on every call.
     */
    fun setVisaTypes(defaultVisaTypes: List<DefaultVisaTypes>?) {
        visaTypeNames.clear()
        visaTypeNames.add(selectOneLabel)
        if (defaultVisaTypes != null) {
            for (t in defaultVisaTypes) {
                visaTypeNames.add(t.visaType ?: "")
            }
        }
        visaTypeNames.add(notListedLabel)
        val adapter = VisaTypeAdapter(context)
        binding.visaTypes.adapter = adapter
        adapter.setItems(visaTypeNames)
    }

    private fun notifyFieldsFilled() {
        // Filled only when every tracked field (number, expiration date, type) is filled
        var filled = true
        // ANDs every stored state, so a single false field makes the section unfilled. An empty
        // map would count as filled, but init always seeds three keys.
        for (capture in fieldStates.values) {
            filled = filled and capture
        }
        fieldsFilledListener?.onFieldsFilled(this, filled)
    }

    /**
     * A new dialog is built on each call, and its callback is given this view.
     */
    private fun showDatePicker() {
        val datePicker = DateFormatUtils.createDatePickerDialog(
            context,
            0,
            0,
            0,
            0,
            System.currentTimeMillis(),
            VisaDatePickerCallback(this)
        )
        datePicker.show()
    }

    /**
     * Null text leaves the stored state untouched but still sends a notification. In the first
     * branch, any text under six characters is marked unfilled for every key. Non-empty text of
     * six or more characters is marked filled.
     */
    override fun onFieldFilled(text: CharSequence?, fieldKey: String) {
        text?.let {
            fieldStates[fieldKey] = when {
                "visa_number" == fieldKey && TextUtils.isEmpty(
                    text
                ) || it.length < 6 -> {
                    false
                }
                "visa_number" == fieldKey && !TextUtils.isEmpty(text) && it.length >= 6 -> {
                    true
                }
                !TextUtils.isEmpty(text) -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
        notifyFieldsFilled()
    }

    /**
     * Changes and returns the object it is given, and with null input skips every write and
     * returns null. The expiry string is built from the year, month and day labels in that order,
     * using the date format resource.
     */
    fun fillVisaDocumentData(visaDocumentData: VisaDocumentDataResponse?): VisaDocumentDataResponse? {
        // Visa number
        visaDocumentData?.documentNumber = binding.visaNumber.text

        // Expiration date
        visaDocumentData?.dateOfExpiry = String.format(context.getString(R.string.checkin_date_string_format),
            binding.yearLabel.text, binding.monthLabel.text,  binding.dayLabel.text)

        // Selected visa type
        val selectedVisaType = binding.visaTypes.selectedItem.toString().toUpperCase()

        // Stays 0 when no server type matches, for instance when a label entry is selected.
        // Example: server types [B1, H1B] with H1B selected give index 1.
        var selectedVisaTypeIndex = 0
        visaDocumentData?.defaultVisaTypes?.let {
            for (i in it.indices) {
                // The selection is upper-cased, so the comparison ignores case to match server
                // types in any case.
                if (it[i].visaType.equals(selectedVisaType, ignoreCase = true)) {
                    selectedVisaTypeIndex = i
                    break
                }
            }
        }

        // Keep only the selected visa type, or the first one when the selection is not in the list
        val filteredVisaTypes = ArrayList<DefaultVisaTypes>(1)
        // Adds nothing if the server list is empty, because index 0 does not exist.
        visaDocumentData?.defaultVisaTypes?.getOrNull(selectedVisaTypeIndex)?.let {
            filteredVisaTypes.add(it)
        }

        // Replaces the list even when nothing matched. It becomes empty only if the server list
        // was empty.
        visaDocumentData?.defaultVisaTypes = filteredVisaTypes

        return visaDocumentData
    }
}
