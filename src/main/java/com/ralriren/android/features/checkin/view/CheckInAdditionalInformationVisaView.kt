/*
 * A check-in form view that gathers a passenger's visa data: type, number, place of issue, issue
 * date and expiration date. A map of five validity flags is updated by the text watchers, the
 * visa-type observer, the date-picker callbacks and setPassenger. After each update, the combined
 * result goes to the FieldsFilledListener. setVisaTypes fills the spinner choices and setPassenger
 * can prefill the fields from a server response. populateResponse then writes the entered values
 * back into a VisaDocumentDataResponse.
 */
package com.ralriren.android.features.checkin.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ralriren.android.features.base.BaseActivity
import com.ralriren.android.utilities.JBAlert
import com.ralriren.core.data.remote.model.checkin.response.DefaultVisaTypes
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.core.data.remote.model.checkin.response.VisaDocumentDataResponse
import com.ralriren.core.utilities.DateUtils
import extensions.getActivityContext
import logging.Logger
import watchers.FieldTextWatcher
import resources.StringRes
import bindings.CheckInVisaViewBinding
import listeners.FieldTextListener
import listeners.FieldsFilledListener
import coreresources.ColorRes
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class CheckInAdditionalInformationVisaView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
	context,
	attrs,
	defStyleAttr
), FieldTextListener {
	private val binding: CheckInVisaViewBinding
	private var fieldsFilledListener: FieldsFilledListener? = null

	/**
	 * Keyed by the companion constants; it starts with all five keys false, so the form reports
	 * filled only once every field has been validated.
	 */
	private val fieldValidity: MutableMap<String, Boolean> = HashMap()
	val visaTypes: MutableLiveData<List<String>>
	var selectedVisaType: MutableLiveData<String>
	var visaNumber: MutableLiveData<String>
	val expirationDate: ObservableField<String>
	/**
	 * The expiration and issue fields store a 1-based month. Example: March is 3, while the
	 * platform date picker and formatMonthDayYear get 2.
	 */
	private var expirationYear = 0
	private var expirationMonth = 0
	private var expirationDay = 0
	var placeOfIssue: MutableLiveData<String>
	val dateOfIssue: ObservableField<String>
	private var issueYear = 0
	private var issueMonth = 0
	private var issueDay = 0
	private val myVisaNotListedText: String
	private val selectOneText: String

	init { // Layout Bindings
		binding = CheckInVisaViewBinding.inflate(LayoutInflater.from(context), this, true)
		// Initialize Model
		visaTypes = MutableLiveData<List<String>>()
		selectedVisaType = MutableLiveData()
		visaNumber = MutableLiveData()
		expirationDate = ObservableField<String>().apply { set("") }
		placeOfIssue = MutableLiveData()
		dateOfIssue = ObservableField<String>().apply { set("") }

		myVisaNotListedText = context.getString(StringRes.my_visa_not_listed)
		selectOneText = context.getString(StringRes.select_one)

		setBackgroundColor(context.getColor(ColorRes.core_resources_theme_white))

		// Every key must be present here, because updateFieldsFilled only checks the values in the
		// map and a missing key would never block completion.
		fieldValidity[VISA_NUMBER] = false
		fieldValidity[EXPIRATION_DATE] = false
		fieldValidity[VISA_TYPE] = false
		fieldValidity[PLACE_OF_ISSUE] = false
		fieldValidity[DATE_OF_ISSUE] = false

		// Initial values for the date of issue picker
		val today = Calendar.getInstance(Locale.ENGLISH)
		issueYear = today[Calendar.YEAR]
		// The issue date fields hold a 1-based month, so this starts at today's month; the
		// picker gets issueMonth - 1.
		issueMonth = today[Calendar.MONTH] + 1
		issueDay = today[Calendar.DAY_OF_MONTH]

		// Lets the layout's data binding call back into this view, which is also the
		// FieldTextListener.
		binding.listener = this
		binding.visaNumberInput.addTextChangedListener(
			FieldTextWatcher(VISA_NUMBER, this)
		)
		binding.placeOfIssueInput.addTextChangedListener(
			FieldTextWatcher(PLACE_OF_ISSUE, this)
		)

		// A visa type is valid only for a real selection; an unlisted visa shows a warning
		selectedVisaType.observeForever { visaType ->
			if (myVisaNotListedText == visaType) {
				fieldValidity[VISA_TYPE] = false
				updateFieldsFilled()
				val alert: JBAlert =
					JBAlert.newInstance(getContext(), StringRes.oops, StringRes.visa_not_listed_warning_text)
				val activity: BaseActivity? = context.getActivityContext() as? BaseActivity
				if (activity != null) {
					alert.show(activity.getSupportFragmentManager(), "VISA_NOT_LISTED")
				}
			} else if (selectOneText == visaType) {
				fieldValidity[VISA_TYPE] = false
				updateFieldsFilled()
			} else {
				fieldValidity[VISA_TYPE] = true
				updateFieldsFilled()
			}
		}
	}

	/**
	 * A null sequence leaves the flag unchanged but still notifies the listener. A visa number
	 * needs at least 6 characters, so "AB1234" passes and "AB123" does not. Other fields only need
	 * one character.
	 */
	override fun onFieldChanged(sequence: CharSequence?, fieldKey: String) {
		if (null != sequence) {
			if (VISA_NUMBER == fieldKey) {
				fieldValidity[fieldKey] = sequence.length >= 6
			} else {
				fieldValidity[fieldKey] = sequence.length > 0
			}
		}
		updateFieldsFilled()
	}

	/**
	 * The localized for_arg1 pattern is filled with the country name.
	 */
	fun setCountryDisplayName(destinationCountryName: String?) {
		val country: String = String.format(context.getString(StringRes.for_arg1), destinationCountryName)
		binding.destinationCountry.text = country
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	fun setFieldsFilledListener(onChildFieldsFilledListener: FieldsFilledListener) {
		this.fieldsFilledListener = onChildFieldsFilledListener
	}

	fun setPassenger(passengerResponse: PassengerResponse) {
		// Only the first default visa type is read. Nothing is set when the list is present but
		// empty.
		passengerResponse.originalRegDocInfo?.visaDocumentData?.defaultVisaTypes?.firstOrNull()
			?.let { defaultVisaType ->
				defaultVisaType.dateOfExpiry?.let { expirationDate ->
					if (expirationDate.length == DATE_STRING_LENGTH) {
						try {
							val year: Int = expirationDate.substring(0, 4).toInt()
							val month: Int = expirationDate.substring(4, 6).toInt()
							val day: Int = expirationDate.substring(6).toInt()
							this.expirationDate.set(DateUtils.formatMonthDayYear(year, month - 1, day))
							expirationYear = year
							expirationMonth = month
							expirationDay = day
							fieldValidity[EXPIRATION_DATE] = true
						} catch (e: Exception) {
							Logger.d("Unable to parse date from response: $expirationDate")
						}
					}
				}
				defaultVisaType.dateOfIssue?.let { issueDate ->
					if (issueDate.length == DATE_STRING_LENGTH) {
						try {
							val year: Int = issueDate.substring(0, 4).toInt()
							val month: Int = issueDate.substring(4, 6).toInt()
							val day: Int = issueDate.substring(6).toInt()
							dateOfIssue.set(DateUtils.formatMonthDayYear(year, month - 1, day))
							issueYear = year
							issueMonth = month
							issueDay = day
							fieldValidity[DATE_OF_ISSUE] = true
						} catch (e: Exception) {
							Logger.d("Unable to parse date from response: $issueDate")
						}
					}
				}
				visaNumber.value = defaultVisaType.visaNumber
				placeOfIssue.value = defaultVisaType.placeOfIssue
				// Setting the value runs the observeForever observer, which updates the VISA_TYPE
				// flag and notifies the listener.
				selectedVisaType.value = defaultVisaType.visaType

				updateFieldsFilled()
			}
	}

	/**
	 * The spinner list always begins with the select-one text and ends with the not-listed text,
	 * and both are rejected by the visa-type observer. A null list gives just those two entries,
	 * and a null type name becomes an empty string.
	 */
	fun setVisaTypes(defaultVisaTypes: List<DefaultVisaTypes>?) {
		val spinnerVisaTypes: MutableList<String> = ArrayList<String>()
		spinnerVisaTypes.add(selectOneText)
		if (null != defaultVisaTypes) {
			for (visaType in defaultVisaTypes) {
				spinnerVisaTypes.add(visaType.visaType ?: "")
			}
		}
		spinnerVisaTypes.add(myVisaNotListedText)
		visaTypes.value = spinnerVisaTypes
		// Pushes the new list to the bound views right away instead of on the next frame.
		binding.executePendingBindings()
	}

	/**
	 * Mutates the given response and returns the same object. The visa number is read from the
	 * input view's current text, not from visaNumber.
	 */
	fun populateResponse(response: VisaDocumentDataResponse): VisaDocumentDataResponse {
		response.documentNumber = binding.visaNumberInput.text.toString()

		// Must populate response for expiry date
		val dateFormat: String = context.getString(StringRes.checkin_date_string_format)
		val formattedYear: String = expirationYear.toString()
		// Zero-pads to two digits, so 3 becomes "03" while 11 stays "11". Year, month and day are
		// passed to the resource format in that order.
		val formattedMonth = if (expirationMonth < 10) "0$expirationMonth" else expirationMonth.toString()
		val formattedDay = if (expirationDay < 10) "0$expirationDay" else expirationDay.toString()
		response.dateOfExpiry = String.format(dateFormat, formattedYear, formattedMonth, formattedDay)

		// Index of the selected visa type, the first one if it isn't found
		var i = 0
		val defaultVisaTypes = response.defaultVisaTypes
		if (null != defaultVisaTypes) {
			for (type in 0 until defaultVisaTypes.size) {
				// The comparison is against the upper-cased selection, so "Student" matches an
				// entry whose visaType is "STUDENT".
				if (defaultVisaTypes[type].visaType == selectedVisaType.value?.uppercase(Locale.ROOT)) {
					i = type
					break
				}
			}
		}

		// This limits us to one visa type per passenger
		val visaType = ArrayList<DefaultVisaTypes>(1)
		// When the response has no visa types, visaType stays empty and nothing below is set on it.
		response.defaultVisaTypes?.getOrNull(i)?.let { visaType.add(it) }
		val date1Format: String = context.getString(StringRes.checkin_date_string_format)
		val formattedDate1Year: String = issueYear.toString()
		val formattedDate1Month = if (issueMonth < 10) "0$issueMonth" else issueMonth.toString()
		val formattedDate1Day = if (issueDay < 10) "0$issueDay" else issueDay.toString()
		// Issue date and place of issue are written onto the chosen entry, with the same zero
		// padding as the expiry above.
		visaType.getOrNull(0)?.dateOfIssue =
			String.format(date1Format, formattedDate1Year, formattedDate1Month, formattedDate1Day)
		visaType.getOrNull(0)?.placeOfIssue = binding.placeOfIssueInput.text.toString()

		// The entry's own number and expiry are cleared. These values are sent at the response
		// level, in documentNumber and dateOfExpiry set above.
		visaType.getOrNull(0)?.visaNumber = null
		visaType.getOrNull(0)?.dateOfExpiry = null

		// Replaces the response's list with a list holding just the chosen entry, or with an empty
		// list.
		response.defaultVisaTypes = visaType

		return response
	}

	fun showDateOfIssuePicker(view: View) {
		// Opens at the stored issue date, which is today until a date is picked or prefilled.
		val datePickerDialog: DatePickerDialog = DateUtils.createDatePickerDialog(
			context,
			issueYear,
			issueMonth - 1,
			issueDay,
			System.currentTimeMillis(),
			0
		) { _: DatePicker?, year: Int, month: Int, day: Int ->
			dateOfIssue.set(DateUtils.formatMonthDayYear(year, month, day))
			// The picker's month is 0-based, so it is stored plus one.
			issueYear = year
			issueMonth = month + 1
			issueDay = day
			fieldValidity[DATE_OF_ISSUE] = true
			updateFieldsFilled()
		}
		datePickerDialog.show()
	}

	fun showExpirationDatePicker(view: View) {
		val datePickerDialog: DatePickerDialog = DateUtils.createDatePickerDialog(
			context,
			0,
			0,
			0,
			0,
			System.currentTimeMillis()
		) { _: DatePicker?, year: Int, month: Int, day: Int ->
			expirationDate.set(DateUtils.formatMonthDayYear(year, month, day))
			// Stored as 1-based, matching the values parsed in setPassenger.
			expirationYear = year
			expirationMonth = month + 1
			expirationDay = day
			fieldValidity[EXPIRATION_DATE] = true
			updateFieldsFilled()
		}
		datePickerDialog.show()
	}

	/**
	 * ANDs every flag in the map. The listener is called on every update, even when the result has
	 * not changed.
	 */
	private fun updateFieldsFilled() {
		var allFieldsFilled = true
		for (fieldValid in fieldValidity.values) {
			allFieldsFilled = allFieldsFilled && fieldValid
		}
		if (null != fieldsFilledListener) {
			fieldsFilledListener!!.onFieldsFilled(this, allFieldsFilled)
		}
	}

	companion object {
		/**
		 * The length of a date string in the response: 4 digits of year, 2 of month, 2 of day.
		 */
		private const val DATE_STRING_LENGTH = 8
		private const val VISA_NUMBER = "visa_number"
		private const val EXPIRATION_DATE = "visa_expiration_date"
		private const val VISA_TYPE = "visa_type"
		private const val PLACE_OF_ISSUE = "visa_place_of_issue"
		private const val DATE_OF_ISSUE = "visa_date_of_issue"
	}
}
