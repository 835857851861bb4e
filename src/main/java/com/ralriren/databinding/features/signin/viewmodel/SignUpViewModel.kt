/*
 * Backs a data-bound sign-up form: the layout reads and writes the text fields through LiveData
 * and ObservableField values, while country, state and phone type go through observable
 * properties. On create it sets the airport labels, and on start it loads countries with their
 * regions from a bundled JSON asset and phone types from resources. Gaining or losing focus clears
 * or checks one field's error, and doneTapped checks every field, then submits through
 * UserController on the IO dispatcher and reports to the SignUpListener on the main thread.
 * setQuery and buildQuery move the form into and out of a SignUpQuery, holding state, country and
 * phone type back until the matching selection is made.
 */
package com.ralriren.databinding.features.signin.viewmodel

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.DatePicker

import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.ralriren.RalriRenAndroid.databinding.SignUpBinding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.utils.common.DateArithmetic
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.signup.SignUpCountry
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.signin.SignUpListener
import com.ralriren.RalriRenAndroid.features.signin.SignUpQuery
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.FormUtils
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.tellelio.detools.utils.JsonUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.properties.Delegates

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUpViewModel(
    private val userController: UserController,
    private val colorLookup: ColorResolver,
    private val stringLookup: StringLookup,
    private val getAirportUseCase: GetAirportUseCase
) : BaseViewModel(), DatePickerDialog.OnDateSetListener {

    /**
     * Must be assigned before start() or onDateClicked(), which both read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Used only by the gender toggles to uncheck the radio group, so it must be set before either
     * toggle runs.
     */
    lateinit var binding: SignUpBinding

    /**
     * Every call goes through a safe call, so after onCleared sets this to null any late coroutine
     * result or click is dropped silently.
     */
    private var listener: SignUpListener? = null

    /**
     * Filled from the JSON asset in start(); every country and region lookup below searches this
     * list, so before start() they all find nothing and return "" or an empty region list.
     */
    private var countries = listOf<SignUpCountry>()
    private val countriesLiveData = MutableLiveData<List<String>>()
    /**
     * Makes the saved-country override in the selectedCountry observer happen at most once.
     */
    private var isFirstCountrySelection = true
    private var savedCountry = ""
    /**
     * The observer fires only on assignment, not for the initial value. Each new country
     * recomputes whether a zip is required and republishes its region names. On the first
     * assignment, a different country restored by setQuery replaces it; that nested assignment
     * runs the observer again, so zip rules and regions follow the restored country.
     */
    var selectedCountry: String by Delegates.observable("United States of America") { _, _, newValue ->
        val code = getCountryCode(newValue)
        zipRequired = countryCodes.contains(code)
        regionNames.value = getRegionNamesFor(code)
        // On the first selection a country restored from a query takes precedence
        if (isFirstCountrySelection) {
            isFirstCountrySelection = false
            if (savedCountry.isNotEmpty() && savedCountry != newValue) {
                selectedCountry = savedCountry
            }
        }
    }
    /**
     * True when the selected country's code is in countryCodes; doneTapped, validateFields and
     * validateField demand a zip only in that case.
     */
    private var zipRequired = true

    /**
     * Always starts with an empty entry, followed by the region names of the selected country.
     */
    private val regionNames = MutableLiveData<List<String>>()

    /**
     * Holds a state from setQuery until the selection is first set to empty, then it is used once
     * and cleared.
     */
    private var savedState = ""
    /**
     * Because savedState is cleared before the nested assignment, the observer recurses only once,
     * and a later empty selection stays empty.
     */
    var selectedState: String by Delegates.observable("") { _, _, newValue ->
        // An empty selection falls back to the state restored from a query
        if (newValue.isEmpty() && savedState.isNotEmpty()) {
            val state = savedState
            savedState = ""
            selectedState = state
        }
    }

    /**
     * Starts as an empty list so start() knows it still has to load the phone types from
     * resources.
     */
    private val phoneTypes = MutableLiveData<List<String>>().apply { value = ArrayList() }
    private var savedPhoneType = ""
    /**
     * Restores a phone type from setQuery the same way selectedState restores a state: once, on
     * the first empty selection.
     */
    var selectedPhoneType: String by Delegates.observable("") { _, _, newValue ->
        // An empty selection falls back to the phone type restored from a query
        if (newValue.isEmpty() && savedPhoneType.isNotEmpty()) {
            val phoneType = savedPhoneType
            savedPhoneType = ""
            selectedPhoneType = phoneType
        }
    }

    /**
     * Each error field starts as "" and is filled by validateFields or validateField, then reset
     * to "" through focus changes.
     */
    val errorMessageFirstName = ObservableField<String>().apply { set("") }
    val errorMessageLastName = ObservableField<String>().apply { set("") }
    val errorMessageAddress1 = ObservableField<String>().apply { set("") }
    val errorMessageCity = ObservableField<String>().apply { set("") }
    val errorMessageState = ObservableField<String>().apply { set("") }
    val errorMessageZip = ObservableField<String>().apply { set("") }
    val errorMessagePhone = ObservableField<String>().apply { set("") }
    val errorMessagePhoneType = ObservableField<String>().apply { set("") }
    val errorMessageEmail = ObservableField<String>().apply { set("") }
    /**
     * Each airport has its own name, selected Airport, text colour and icon; the getters below
     * hand out the mutable objects so the layout can observe them.
     */
    private val departureName = MutableLiveData<String>()
    private val departureAirport = MutableLiveData<Airport>()
    private val departureAirportColor = MutableLiveData<Int>()
    private val departureAirportIcon = MutableLiveData<Drawable>()
    private val arrivalName = MutableLiveData<String>()
    private val arrivalAirport = MutableLiveData<Airport>()
    private val arrivalAirportColor = MutableLiveData<Int>()
    private val arrivalAirportIcon = MutableLiveData<Drawable>()
    val title = MutableLiveData<String>()
    /**
     * Built on first access from a string array; LazyThreadSafetyMode.NONE adds no locking, so
     * this should be read from one thread only.
     */
    val titles by lazy(LazyThreadSafetyMode.NONE) {
        stringLookup.getTextArray(R.array.name_titles).map { it.toString() }
    }
    val suffix = MutableLiveData<String>()
    val suffixes by lazy(LazyThreadSafetyMode.NONE) { stringLookup.getTextArray(R.array.suffix_titles).map { it.toString() } }
    val gender = MutableLiveData<String>()
    val firstName = MutableLiveData<String>()
    val middleName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    /**
     * Held as month/day/year with no zero padding, for example "3/7/1990", as written by onDateSet
     * or restored by setQuery.
     */
    val dateOfBirth = ObservableField<String>().apply { set("") }
    val address1 = MutableLiveData<String>()
    val address2 = MutableLiveData<String>()
    val city = MutableLiveData<String>()
    val zip = MutableLiveData<String>()
    val zipLabel = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val email = MutableLiveData<String>()

    /**
     * Shared by the form's inputs: gaining focus clears that field's error and losing focus checks
     * that field alone.
     */
    val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            clearFieldError(view)
        } else {
            validateField(view)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        arrivalName.value = stringLookup.getString(R.string.select_label)
        arrivalAirportColor.value = colorLookup.getColor(R.color.theme_black)
        departureName.value = stringLookup.getString(R.string.select_label)
        departureAirportColor.value = colorLookup.getColor(R.color.theme_black)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        if (countriesLiveData.value.isNullOrEmpty()) {
            val gson = Gson()
            val json = JsonUtils.getJsonFromAssets(context, "enrollmentCountryRegion.json")
            // The asset's "countries" entry is a JSON array string that Gson turns into the list
            // of SignUpCountry.
            countries = gson.fromJson(json?.optString("countries"), object : TypeToken<List<SignUpCountry?>?>() {}.type)
            setCountries(countries)
        }

        if (phoneTypes.value.isNullOrEmpty()) {
            phoneTypes.value = stringLookup.getTextArray(R.array.phone_types).map { it.toString() }
        }
    }

    override fun onCleared() {
        super.onCleared()
        listener = null
    }

    /**
     * DatePicker months are zero-based, hence the +1: picking 7 March 1990 gives month 2 and
     * stores "3/7/1990".
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        dateOfBirth.set("${month + 1}/$day/$year")
    }

    fun setListener(listener: SignUpListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    fun getDepartureAirportColor() = departureAirportColor

    fun getDepartureAirportIcon() = departureAirportIcon

    fun getDepartureAirportName() = departureName

    fun getArrivalAirportColor() = arrivalAirportColor

    fun getArrivalAirportIcon() = arrivalAirportIcon

    fun getArrivalAirportName() = arrivalName

    fun getCountries() = countriesLiveData

    fun getPhoneTypes() = phoneTypes

    fun getRegionNames() = regionNames

    /**
     * A null airport leaves the current choice unchanged. setValue must run on the main thread,
     * which is why setQuery switches to Main before calling this; the name goes through postValue,
     * so it lands on a later main-loop pass than the other fields.
     */
    fun setDepartureAirport(airport: Airport?) {
        if (airport == null) return
        departureName.postValue(airport.shortName.toString())
        departureAirport.value = airport
        departureAirportColor.value = colorLookup.getColor(R.color.theme_black)
        departureAirportIcon.value = null
    }

    fun setArrivalAirport(airport: Airport?) {
        if (airport == null) return
        arrivalName.postValue(airport.shortName.toString())
        arrivalAirport.value = airport
        arrivalAirportColor.value = colorLookup.getColor(R.color.theme_black)
        arrivalAirportIcon.value = null
    }

    fun onDateClicked(view: View) {
        // Opens on the date 13 years before today when no date is set yet; otherwise it parses the
        // stored date, and the lenient parser accepts single-digit months and days such as
        // "3/7/1990".
        val date = if (dateOfBirth.get() == "") {
            Date(getDateYearsAgo(13))
        } else {
            SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(dateOfBirth.get() ?: "")
        }
        // Dates can range from 110 years ago to 13 years ago; the extra millisecond keeps the
        // start of the day exactly 13 years back selectable.
        showDatePicker(this, date, getDateYearsAgo(110), getDateYearsAgo(13) + 1)
    }

    fun onDepartureAirportClicked(view: View) {
        // The boolean tells the listener which airport is being picked: true for departure, false
        // for arrival.
        listener?.selectAirport(departureAirport.value, true)
    }

    fun onArrivalAirportClicked(view: View) {
        listener?.selectAirport(arrivalAirport.value, false)
    }

    fun doneTapped(view: View) {
        Timber.d(
            "Sign Up Done tapped: ${title.value} ${firstName.value} ${middleName.value} ${lastName.value} " +
                    "${suffix.value} ${gender.value} ${dateOfBirth.get()} ${address1.value} ${address2.value} " +
                    "${getCountryCode(selectedCountry)} ${city.value} ${getRegionCode(selectedState)} ${zip.value} ${phone.value}"
        )
        // These are the same rules as validateFields: last name at least 2 characters, phone at
        // least 6, zip only when zipRequired. The email format check runs only on a non-null
        // value, and an empty email is already rejected earlier in the chain.
        val validInputs = !firstName.value.isNullOrEmpty() &&
                !dateOfBirth.get().isNullOrEmpty() &&
                !address1.value.isNullOrEmpty() &&
                selectedCountry.isNotEmpty() &&
                !city.value.isNullOrEmpty() &&
                !phone.value.isNullOrEmpty() &&
                !email.value.isNullOrEmpty() &&
                (!zipRequired || !zip.value.isNullOrEmpty()) &&
                selectedState.isNotEmpty() &&
                selectedPhoneType.isNotEmpty() &&
                (lastName.value ?: "").length >= 2 &&
                email.value?.let { FormUtils.isValidEmail(it) } != false &&
                (phone.value ?: "").length >= 6

        // Sets the per-field messages and shows one general error, so nothing is submitted until
        // every rule passes.
        if (!validInputs) {
            validateFields()
            listener?.showError(R.string.sign_up_issue_with_fields)
            return
        }

        // Only a "Mobile" phone type sends the number as the mobile phone; any other type sends it
        // as the plain phone number, and the other argument is null.
        val phoneMobile = if (selectedPhoneType == "Mobile") phone.value else null
        val phoneNumber = if (selectedPhoneType != "Mobile") phone.value else null
        // Upper-cases the title and removes spaces, so "Mr" becomes "MR"; an empty title becomes
        // null.
        val parsedTitle = title.value?.uppercase(Locale.getDefault())?.replace(" ", "")?.emptyToNull()
        listener?.showLoading()
        launch(Dispatchers.IO) {
            // runCatching turns any exception from the request into a failure result, so it
            // reaches the listener instead of ending the coroutine.
            runCatching {
                // Upper-cases the suffix and removes dots, so "Jr." becomes "JR"; an empty suffix
                // becomes null.
                val parsedSuffix = suffix.value?.normalizeCode()?.emptyToNull()
                // An unselected airport is sent as "".
                val depart = departureAirport.value?.code ?: ""
                val arrive = arrivalAirport.value?.code ?: ""
                userController.submitSignUpRequest(
                    parsedTitle,
                    firstName.value ?: "",
                    middleName.value,
                    lastName.value ?: "",
                    parsedSuffix,
                    gender.value,
                    dateOfBirth.get().formatDateString(),
                    email.value ?: "",
                    address1.value ?: "",
                    address2.value,
                    city.value ?: "",
                    getRegionCode(selectedState),
                    zip.value,
                    getCountryCode(selectedCountry),
                    phoneNumber,
                    phoneMobile,
                    depart,
                    arrive
                )
            }.let { result ->
                withContext(Dispatchers.Main) {
                    // The loading indicator is hidden before either outcome is reported; a failure
                    // without a message reports "".
                    result.also {
                        listener?.hideLoading()
                    }.onSuccess { listener?.onSignUpSuccess(it) }.onFailure { listener?.onSignUpFailure(it.message ?: "") }
                }
            }
        }
    }

    fun onCloseClicked(view: View) {
        listener?.close()
    }

    /**
     * Tapping the gender that is already chosen clears it and unchecks the radio group; otherwise
     * it selects "M". toggleFemaleGender works the same way for "F".
     */
    fun toggleMaleGender() {
        if (gender.value == "M") {
            gender.value = null
            binding.genderGroup.clearCheck()
        } else {
            gender.value = "M"
        }
    }

    fun toggleFemaleGender() {
        if (gender.value == "F") {
            gender.value = null
            binding.genderGroup.clearCheck()
        } else {
            gender.value = "F"
        }
    }

    /**
     * Only sets messages for fields that fail and never clears any, so a message that is already
     * showing stays until its field gains focus again.
     */
    private fun validateFields() {
        if (firstName.value.isNullOrEmpty()) {
            errorMessageFirstName.set(stringLookup.getString(R.string.first_name_required))
        }

        if ((lastName.value ?: "").length < 2) {
            errorMessageLastName.set(stringLookup.getString(R.string.last_name_required))
        }

        if (address1.value.isNullOrEmpty()) {
            errorMessageAddress1.set(stringLookup.getString(R.string.street_address_1_required))
        }

        if (city.value.isNullOrEmpty()) {
            errorMessageCity.set(stringLookup.getString(R.string.city_required_error))
        }

        if (zip.value.isNullOrEmpty() && zipRequired) {
            errorMessageZip.set(stringLookup.getString(R.string.zip_code_required_error))
        }

        if ((phone.value ?: "").length < 6) {
            errorMessagePhone.set(stringLookup.getString(R.string.phone_number_required))
        }

        // Unlike the check in doneTapped, a null email counts as invalid here, so it still gets a
        // message.
        if (email.value?.let { FormUtils.isValidEmail(it) } != true) {
            errorMessageEmail.set(stringLookup.getString(R.string.traveler_info_email_invalid))
        }

        if (selectedState.isEmpty()) {
            errorMessageState.set(stringLookup.getString(R.string.traveler_info_state_required))
        }

        if (selectedPhoneType.isEmpty()) {
            errorMessagePhoneType.set(stringLookup.getString(R.string.sign_up_error_phone_type))
        }
    }

    /**
     * State, country and phone type are not applied here but kept as saved values for the
     * selection observers; a null in the query keeps the value saved earlier.
     */
    fun setQuery(query: SignUpQuery) {
        title.value = query.title
        suffix.value = query.suffix
        gender.value = query.gender
        firstName.value = query.firstName
        middleName.value = query.middleName
        lastName.value = query.lastName
        dateOfBirth.set(query.dateOfBirth ?: "")
        address1.value = query.address1
        address2.value = query.address2
        city.value = query.city
        savedState = query.state ?: savedState
        savedCountry = query.country ?: savedCountry
        zip.value = query.zip
        phone.value = query.phone
        savedPhoneType = query.phoneType ?: savedPhoneType
        email.value = query.email

        // Looks up both airports by code on the IO dispatcher, using "" for a missing code, and
        // applies each one that is found on the main thread, because the setters write LiveData
        // with setValue.
        launch(Dispatchers.IO) {
            val departure = getAirportUseCase(query.departureAirportCode ?: "")

            val arrival = getAirportUseCase(query.arrivalAirportCode ?: "")
            departure?.let {
                withContext(Dispatchers.Main) {
                    setDepartureAirport(departure)
                }
            }
            arrival?.let {
                withContext(Dispatchers.Main) {
                    setArrivalAirport(arrival)
                }
            }
        }
    }

    /**
     * Captures the current form so setQuery can restore it later; airports are stored by code only
     * and looked up again on restore.
     */
    fun buildQuery() = SignUpQuery(
        title = title.value,
        suffix = suffix.value,
        gender = gender.value,
        firstName = firstName.value,
        middleName = middleName.value,
        lastName = lastName.value,
        dateOfBirth = dateOfBirth.get(),
        address1 = address1.value,
        address2 = address2.value,
        city = city.value,
        state = selectedState,
        country = selectedCountry,
        zip = zip.value,
        phone = phone.value,
        phoneType = selectedPhoneType,
        email = email.value,
        departureAirportCode = departureAirport.value?.code,
        arrivalAirportCode = arrivalAirport.value?.code
    )

    private fun setCountries(countries: List<SignUpCountry>) {
        // Duplicate country names are removed, so each name appears once in the picker.
        countriesLiveData.value = countries.map { it.countryName }.distinct()
    }

    /**
     * Returns "" when the name matches no loaded country, for example before start() has run.
     */
    private fun getCountryCode(countryName: String) = countries.firstOrNull { it.countryName == countryName }?.countryCode
        ?: ""

    /**
     * Always puts an empty entry first, so "" can be selected as no region. A country with regions
     * A and B gives ["", "A", "B"], and an unknown code gives [""].
     */
    private fun getRegionNamesFor(countryCode: String): List<String> {
        val regions = mutableListOf("")
        regions.addAll(countries.firstOrNull { it.countryCode == countryCode }?.regions?.map { it.regionName }
            ?: listOf())
        return regions
    }

    /**
     * Searches the regions of the current selectedCountry rather than of a country passed in, and
     * returns "" when the country or region is not found.
     */
    private fun getRegionCode(regionName: String) =
        countries.firstOrNull { it.countryName == selectedCountry }?.regions?.firstOrNull { it.regionName == regionName }?.regionCode ?: ""

    companion object {
        private val countryCodes = listOf("USA", "CAN", "ASM", "GUM", "MNP", "PRI", "UMI")
    }

    /**
     * Falls back to the current date when selectedDate is null; otherwise it opens the picker on
     * the year, month and day of the given date.
     */
    private fun showDatePicker(dateListener: DatePickerDialog.OnDateSetListener, selectedDate: Date?, minDate: Long, maxDate: Long) {
        val today: Calendar = Calendar.getInstance()
        if (selectedDate != null) {
            today.time = selectedDate
        }
        DateUtils.DateHelper.showDatePicker(
                context,
                today.get(Calendar.YEAR),
                today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH),
                maxDate,
                minDate,
                true,
                dateListener
        ).show()
    }

    private fun String.emptyToNull() = this.ifEmpty { null }
    private fun String.normalizeCode() = this.uppercase().replace(".", "")
    /**
     * Moves the start of today back by the given number of years and returns it in epoch
     * milliseconds, so a whole day boundary is the limit rather than the current time.
     */
    private fun getDateYearsAgo(yearsPast: Int): Long {
        val dateYearsPast = Date()
        return DateArithmetic.addYears(DateArithmetic.startOfDay(dateYearsPast), -yearsPast).time
    }

    // Turns an M/d/yyyy date into yyyy-MM-dd, or "" when it has no three parts
    private fun String?.formatDateString(): String {
        // A null string returns "" right away. A non-null string is split on "/", and the year
        // stays as typed; only the month and day get padded.
        val dateString = this?.split("/")?.toMutableList() ?: return ""
        if (dateString.size != 3) {
            return ""
        }
        // Pads single-digit parts so "3/7/1990" becomes "1990-03-07".
        if (dateString[0].length == 1) {
            dateString[0] = "0" + dateString[0]
        }

        if (dateString[1].length == 1) {
            dateString[1] = "0" + dateString[1]
        }

        return dateString[2] + "-" + dateString[0] + "-" + dateString[1]
    }

    private fun clearFieldError(view: View) {
        // Only the text inputs have a case here; any other view id is logged.
        when (view.id) {
            R.id.first_name_text -> errorMessageFirstName.set("")
            R.id.last_name_text -> errorMessageLastName.set("")
            R.id.traveler_address_one_text -> errorMessageAddress1.set("")
            R.id.city_text -> errorMessageCity.set("")
            R.id.zip_text -> errorMessageZip.set("")
            R.id.phone_number_text -> errorMessagePhone.set("")
            R.id.email_text -> errorMessageEmail.set("")
            else -> Timber.e("No ID found")
        }
    }

    /**
     * Checks one field by its view id with the same rules as validateFields. For the state and
     * phone type views, losing focus only clears their error.
     */
    fun validateField(view: View) {
        when (view.id) {
            R.id.first_name_text -> {
                if (firstName.value.isNullOrEmpty()) {
                    errorMessageFirstName.set(stringLookup.getString(R.string.first_name_required))
                }
            }
            R.id.last_name_text -> {
                if ((lastName.value ?: "").length < 2) {
                    errorMessageLastName.set(stringLookup.getString(R.string.last_name_required))
                }
            }
            R.id.traveler_address_one_text -> {
                if (address1.value.isNullOrEmpty()) {
                    errorMessageAddress1.set(stringLookup.getString(R.string.street_address_1_required))
                }
            }
            R.id.city_text -> {
                if (city.value.isNullOrEmpty()) {
                    errorMessageCity.set(stringLookup.getString(R.string.city_required_error))
                }
            }
            R.id.state -> {
                errorMessageState.set("")
            }

            R.id.zip_text -> {
                if (zip.value.isNullOrEmpty() && zipRequired) {
                    errorMessageZip.set(stringLookup.getString(R.string.zip_code_required_error))
                }
            }
            R.id.phone_number_text -> {
                if ((phone.value ?: "").length < 6) {
                    errorMessagePhone.set(stringLookup.getString(R.string.phone_number_required))
                }
            }
            R.id.phone_type -> {
                errorMessagePhoneType.set("")
            }
            R.id.email_text -> {
                if (email.value?.let { FormUtils.isValidEmail(it) } != true) {
                    errorMessageEmail.set(stringLookup.getString(R.string.traveler_info_email_invalid))
                }
            }
            else -> Timber.e("No ID found")
        }
    }
}
