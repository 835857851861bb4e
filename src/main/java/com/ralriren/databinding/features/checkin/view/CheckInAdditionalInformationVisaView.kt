/*
 * Builds a visa form from a number field, a visa type spinner and a tappable expiration date, and
 * keeps three true/false flags, one per input. Each input handler updates its own flag, then
 * checkAllFieldsFilled ANDs the flags and reports the result to the listener together with this
 * view. setVisaTypes has to run before any spinner selection, because onItemSelected looks up the
 * selected position in visaTypeNames. fillResponse copies the entered values into the response
 * passed in and trims its visa type list down to the selected one.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.CheckInAdditionalInformationVisaBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DefaultVisaTypes
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.VisaDocumentDataResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.VisaTypeAdapter
import com.ralriren.RalriRenAndroid.core.base.BaseActivity
import com.ralriren.RalriRenAndroid.utilities.AlertDialogFragment
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.FieldChangeWatcher

class CheckInAdditionalInformationVisaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.TextChangeListener {

    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldChangeListener? = null
    private val binding =
        CheckInAdditionalInformationVisaBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Every flag starts false, so the listener gets false until all three inputs are valid.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()
    private val visaTypeNames = ArrayList<String>()
    private val notListedLabel = context.getString(R.string.my_visa_not_listed)
    private val selectOneLabel = context.getString(R.string.select_one)

    init {
        setBackgroundColor(context.getColor(R.color.theme_white))

        fieldValidity["visa_number"] = false
        fieldValidity["visa_expiration_date"] = false
        fieldValidity["visa_type"] = false

        binding.visaNumberInput.addTextChangedListener(FieldChangeWatcher("visa_number", this))
        binding.visaTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is valid for visaTypeNames because setVisaTypes fills the adapter
                // from this same list. A real visa type whose name equals one of the two labels is
                // handled as that label.
                if (notListedLabel == visaTypeNames[position]) {
                    fieldValidity["visa_type"] = false
                    checkAllFieldsFilled()
                    // The flag is cleared no matter what, but the dialog is shown only when the
                    // context is a BaseActivity.
                    val dialogFragment = AlertDialogFragment.ErrorDialogBuilder.fromStrings(
                        context.getString(R.string.generic_error_title),
                        context.getString(R.string.visa_not_listed_warning_text)
                    )

                    (context as? BaseActivity)?.let {
                        dialogFragment.show(it.supportFragmentManager, "VISA_NOT_LISTED")
                    }
                } else if (selectOneLabel == visaTypeNames[position]) {
                    fieldValidity["visa_type"] = false
                    checkAllFieldsFilled()
                } else {
                    fieldValidity["visa_type"] = true
                    checkAllFieldsFilled()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.expirationDateSelector.setOnClickListener { showDatePicker() }
    }

    override fun onTextChanged(s: CharSequence?, fieldKey: String) {
        s?.let {
            // Only "visa_number" is registered in init. For it, "AB1234" (six characters) sets
            // true and "AB123" sets false. The second condition groups as (key match && empty) ||
            // length < 6. A null s leaves the flag unchanged but still triggers the recheck.
            if ("visa_number" == fieldKey && !TextUtils.isEmpty(
                    s
                ) && s.length >= 6
            ) {
                fieldValidity[fieldKey] = true
            } else if ("visa_number" == fieldKey && TextUtils.isEmpty(s) || s.length < 6) {
                fieldValidity[fieldKey] = false
            } else if (!TextUtils.isEmpty(s)) {
                fieldValidity[fieldKey] = true
            }
        }
        checkAllFieldsFilled()
    }

    /**
     * With number true, date true and type false, the result is false. The listener is called on
     * every change, including when the result is the same as before.
     */
    private fun checkAllFieldsFilled() {
        var allFieldsFilled = true
        for (filled in fieldValidity.values) {
            allFieldsFilled = allFieldsFilled and filled
        }
        fieldsFilledListener?.onFieldFilled(this, allFieldsFilled)
    }

    fun setFieldsFilledListener(onChildFieldsFilledListener: CheckInAdditionalInformationView.FieldChangeListener) {
        this.fieldsFilledListener = onChildFieldsFilledListener
    }

    fun setCountryDisplayName(destinationCountryName: String?) {
        binding.visaTitle.text =
            String.format(context.getString(R.string.visa_for_country_name), destinationCountryName)
    }

    private fun showDatePicker() {
        // The callback shows monthOfYear plus one, so a value of 0 is displayed as 1. Once a date
        // is picked, the date flag is never cleared again.
        DateUtils.createDatePicker(context, 0, 0, 0, 0L, System.currentTimeMillis()) { _, year, monthOfYear, dayOfMonth ->
            binding.expirationMonth.text =
                String.format(context.getString(R.string.checkin_month_day_format), monthOfYear + 1)
            binding.expirationDay.text =
                String.format(context.getString(R.string.checkin_month_day_format), dayOfMonth)
            binding.expirationYear.text = String.format(context.getString(R.string.checkin_year_format), year)
            fieldValidity["visa_expiration_date"] = true
            checkAllFieldsFilled()
        }.show()
    }

    /**
     * The response is changed in place and the same object is returned; a null response gives
     * null. The expiry date is built from whatever text the three date views hold, even if no date
     * was picked.
     */
    fun fillResponse(response: VisaDocumentDataResponse?): VisaDocumentDataResponse? {
        response?.documentNumber = binding.visaNumberInput.getText()
        response?.dateOfExpiry = String.format(
            context.getString(R.string.checkin_date_string_format),
            binding.expirationYear.text,
            binding.expirationMonth.text,
            binding.expirationDay.text
        )
        val selectedVisaType = binding.visaTypeSpinner.selectedItem.toString().uppercase()
        // If nothing matches, for example when the prompt or the "not listed" entry is selected,
        // index 0 stays and the first visa type is kept.
        var selectedIndex = 0
        response?.defaultVisaTypes?.run {
            forEachIndexed { index, value ->
                if (value.visaType.equals(selectedVisaType, ignoreCase = true)) {
                    selectedIndex = index
                    // Leaves the run block at the first case-insensitive match, so with duplicate
                    // names the earliest one wins.
                    return@run
                }
            }
        }
        // Keep only the visa type the user selected
        val selectedVisaTypes = ArrayList<DefaultVisaTypes>(1)
        response?.defaultVisaTypes?.getOrNull(selectedIndex)?.let { selectedVisaTypes.add(it) }
        // The list ends up with at most one entry, and is empty when the original list was null or
        // empty.
        response?.defaultVisaTypes = selectedVisaTypes
        return response
    }

    fun setVisaTypes(defaultVisaTypes: List<DefaultVisaTypes>?) {
        // The spinner starts with the prompt and ends with the "not listed" option
        visaTypeNames.clear()
        visaTypeNames.add(selectOneLabel)
        defaultVisaTypes?.forEach() {
            // A null name becomes an empty string, so the spinner still has one row per visa type,
            // shifted one position by the prompt.
            val visaName = it.visaType ?: ""
            visaTypeNames.add(visaName)
        }
        visaTypeNames.add(notListedLabel)

        // A new adapter is created and attached on every call, so a repeated call replaces the
        // earlier list completely.
        val adapter = VisaTypeAdapter(context)
        binding.visaTypeSpinner.adapter = adapter
        adapter.setItems(visaTypeNames)
    }
}
