/*
 * Backs a sign-up form by holding each typed value in a LiveData and each per-field error message
 * in a matching ObservableField. It fills the country, region and phone-type lists at start, and
 * it validates required fields either one view at a time or all at once. On success it sends a
 * normalized payload to userController.signUp. Setting selectedCountry refreshes the region list
 * and decides whether a zip code is required. context must be assigned before start or a
 * date-field click, and binding before the gender toggles. toSignUpQuery and loadQuery capture and
 * restore form values, while the airport pickers go through the navigator and come back through
 * setOriginAirport and setDestinationAirport.
 */
package com.ralriren.RalriRenAndroid.features.signin.viewmodel

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.DatePicker
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.SignUpBinding
import com.ralriren.RalriRenAndroid.common.extensions.utils.DateUtils
import com.ralriren.RalriRenAndroid.common.extensions.utils.EmailValidator
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.signup.SignUpCountry
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.signin.SignUpNavigator
import com.ralriren.RalriRenAndroid.features.signin.SignUpQuery
import com.ralriren.RalriRenAndroid.utilities.AssetJsonReader
import com.ralriren.RalriRenAndroid.utilities.lookup.ColorLookup
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates

/**
 * Also acts as the date-set listener for the birth-date picker, so the dialog it opens writes
 * straight back into birthDateField.
 */
class SignUpViewModel(
    private val userController: UserController,
    private val colorLookup: ColorLookup,
    private val getAirportUseCase: GetAirportUseCase
) : BaseViewModel(), DatePickerDialog.OnDateSetListener {

    /**
     * Must be set by the screen before start() or onDateFieldClick run, since both read assets or
     * build dialogs with it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Only the gender toggles read this, to clear the radio group when a selected option is tapped
     * again.
     */
    lateinit var binding: SignUpBinding
    /**
     * Every use goes through ?., so navigation, loading and error calls do nothing while no
     * navigator is attached or after onCleared.
     */
    private var navigator: SignUpNavigator? = null

    fun setNavigator(navigator: SignUpNavigator?) {
        this.navigator = navigator
    }

    fun getNavigator(): SignUpNavigator? {
        return navigator
    }

    // region ViewModel Properties
    val salutation = MutableLiveData<String?>()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the list is built on first read and a first read
     * from two threads at once could build it twice.
     */
    val salutationOptions: List<String> by lazy(LazyThreadSafetyMode.NONE) {
        stringLookup.getTextArray(R.array.salutations).map { it.toString() }
    }
    val title = MutableLiveData<String?>()
    val titleOptions: List<String> by lazy(LazyThreadSafetyMode.NONE) {
        stringLookup.getTextArray(R.array.titles).map { it.toString() }
    }
    val gender = MutableLiveData<String?>()
    /**
     * Holds the error text shown for the first name, not the name itself; the entered value lives
     * in firstNameLive.
     */
    val firstNameField = ObservableField<String?>("")
    val firstNameLive = MutableLiveData<String?>()
    val middleNameLive = MutableLiveData<String?>()
    val lastNameField = ObservableField<String?>("")
    val lastNameLive = MutableLiveData<String?>()
    /**
     * Unlike the other *Field properties, this one holds the birth date text itself, in the
     * month/day/year form written by onDateSet.
     */
    val birthDateField = ObservableField<String?>("")
    val addressLive = MutableLiveData<String?>()
    val addressTwoLive = MutableLiveData<String?>()
    val addressField = ObservableField<String?>("")
    val cityLive = MutableLiveData<String?>()
    val cityField = ObservableField<String?>("")
    /**
     * Filled once from the asset in start(); until then every name-to-code lookup below returns an
     * empty string.
     */
    private var countries: List<SignUpCountry> = listOf()
    val countryNamesLive = MutableLiveData<List<String>?>()

    private var usAddress = true
    private var preferredName = ""

    // Picking a country refreshes its region list and whether a zip code is required
    var selectedCountry: String by Delegates.observable(
        initialValue = "United States of America",
        onChange = ({ _, _, newValue ->
            val countryCode = countryCodeOf(newValue)
            // An unknown country name maps to "" through countryCodeOf, which is not in
            // usTerritoryCodes, so the zip code becomes optional for it. The initial value does
            // not run this block, so stateListLive stays unset until the first assignment.
            usAddress = usTerritoryCodes.contains(countryCode)
            zipRequired = usAddress
            // The list starts with an empty entry, as built in getRegionNames.
            stateListLive.value = getRegionNames(countryCode)
        })
    )

    /**
     * Starts true to match the initial country default, because the observer above only runs on
     * later assignments.
     */
    private var zipRequired = true

    val stateListLive = MutableLiveData<List<String>?>()
    private var loyaltyNumber = ""
    /**
     * Choosing any region clears a previously shown "state required" error.
     */
    var selectedState: String by Delegates.observable(
        initialValue = "",
        onChange = ({ _, _, _ -> stateField.set("") })
    )
    val stateField = ObservableField<String?>("")
    val zipLive = MutableLiveData<String?>()
    val zipField = ObservableField<String?>("")
    val stateLive = MutableLiveData<String?>()
    val phoneNumberLive = MutableLiveData<String?>()
    val phoneNumberField = ObservableField<String?>("")
    /**
     * Starts as an empty list rather than null so the UI always has a list, and start() still
     * fills it because it checks for empty as well as null.
     */
    val phoneTypesLive = MutableLiveData<List<String>>().apply { value = ArrayList() }
    private var nationality = ""
    /**
     * Choosing any phone type clears a previously shown phone-type error.
     */
    var selectedPhoneType: String by Delegates.observable(
        initialValue = "",
        onChange = ({ _, _, _ -> phoneTypeField.set("") })
    )
    val phoneTypeField = ObservableField<String?>("")
    val emailLive = MutableLiveData<String?>()
    val emailField = ObservableField<String?>("")
    /**
     * Private, so the picker result only enters through setOriginAirport or loadQuery; its code is
     * read by toSignUpQuery and by the sign-up call.
     */
    private val originAirportLive = MutableLiveData<Airport?>()
    val originLabelLive = MutableLiveData<String>()
    val originColorLive = MutableLiveData<Int>()
    val originDrawableLive: MutableLiveData<Drawable?> = MutableLiveData<Drawable?>()
    private var destinationAirportLive = MutableLiveData<Airport?>()
    val destinationLabelLive = MutableLiveData<String>()
    val destinationColorLive = MutableLiveData<Int>()
    val destinationDrawableLive: MutableLiveData<Drawable?> = MutableLiveData<Drawable?>()
    //endregion

    // region Lifecycle & Lifecycle Helper Methods
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        // Both airport buttons start with the "select" label in black until an airport is chosen
        // and setOriginAirport or setDestinationAirport replaces the label.
        destinationLabelLive.value = stringLookup.getString(R.string.select_label)
        destinationColorLive.value = colorLookup.getColor(R.color.black)
        originLabelLive.value = stringLookup.getString(R.string.select_label)
        originColorLive.value = colorLookup.getColor(R.color.black)
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the navigator means coroutines that finish after clearing cannot reach the
        // screen.
        navigator = null
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so year 1990, month 2 and day 7 become "3/7/1990".
        birthDateField.set("${month + 1}/$dayOfMonth/$year")
    }

    /**
     * Runs on every ON_START, so both blocks are guarded and load their lists only when nothing is
     * there yet, for example on the first start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        // If no countries currently exist, initialize
        if (countryNamesLive.value.isNullOrEmpty()) {
            val gson = Gson()
            // Loading from JSON asset file
            val jSonText = AssetJsonReader.loadJsonFromAsset(context, "enrollmentCountryRegion.json")
            val countriesType = object : TypeToken<List<SignUpCountry?>?>() {}.type
            // Reads the "countries" entry of the asset JSON as a list of SignUpCountry.
            countries = gson.fromJson(jSonText?.optString("countries"), countriesType)
            populateCountries(countries)
        }
        // If no phone type list currently exists, initialize
        if (phoneTypesLive.value.isNullOrEmpty()) {
            // Converts the CharSequence array resource into plain strings for the phone-type
            // spinner.
            val myList: MutableList<String> = ArrayList()
            val phoneTypes: Array<CharSequence> =
                stringLookup.getTextArray(R.array.phone_types)
            for (j in phoneTypes.indices) {
                myList.add(phoneTypes[j].toString())
            }
            phoneTypesLive.value = myList
        }
    }

    // endregion

    // region Helper Methods
    private fun populateCountries(countryList: List<SignUpCountry>) {
        // Names keep asset order and feed the country spinner; selectedCountry later looks them up
        // again by exact name.
        countryNamesLive.value = countryList.map { country: SignUpCountry -> country.countryName }
    }

    private fun getRegionCodeOf(regionName: String): String {
        // Finds the selected country by name and then the region by name, falling back to "" if
        // either is missing, so an empty selectedState yields "".
        return countries.firstOrNull { country -> country.countryName == selectedCountry }
            ?.regions?.firstOrNull { region -> region.regionName == regionName }?.regionCode ?: ""
    }

    private fun countryCodeOf(countryName: String = selectedCountry): String {
        // Defaults to the current selection, which is how onSignUpClick and the debug log get the
        // country code.
        return countries.firstOrNull { country -> country.countryName == countryName }?.countryCode ?: ""
    }

    private fun nullIfEmpty(str: String): String? {
        // Lets optional fields left blank reach signUp as null instead of "".
        return str.ifEmpty { null }
    }

    private fun toUpperCaseWithoutPeriods(str: String): String {
        // Uses the default locale for upper-casing; for example "Dr." becomes "DR".
        return str.toUpperCase().replace(".", "")
    }

    // Converts "M/d/yyyy" to "yyyy-MM-dd", or "" when the date cannot be split into three parts
    private fun formatBirthDate(date: String?): String {
        // A null date, or one that does not split into exactly three parts on "/", ends with "".
        val parts = date?.split("/")?.toMutableList() ?: return ""
        if (parts.size != 3) {
            return ""
        }
        // Pads the month and day to two digits: "3/7/1990" becomes ["03", "07", "1990"] and the
        // result is "1990-03-07".
        if (parts[0].length == 1) {
            parts[0] = "0" + parts[0]
        }
        if (parts[1].length == 1) {
            parts[1] = "0" + parts[1]
        }
        return parts[2] + "-" + parts[0] + "-" + parts[1]
    }

    private fun getRegionNames(countryCode: String): List<String> {
        // The leading empty entry gives the spinner a blank first choice; picking it leaves
        // selectedState empty, which fails validation.
        val regionNames: MutableList<String> = mutableListOf("")
        regionNames.addAll(
            countries.firstOrNull { country -> country.countryCode == countryCode }
                ?.regions?.map { it.regionName } ?: listOf()
        )
        return regionNames
    }

    /**
     * Takes a snapshot of the form, with airports reduced to their codes, so the state can be
     * restored later through loadQuery.
     */
    fun toSignUpQuery(): SignUpQuery {
        return SignUpQuery(
            salutation.value,
            title.value,
            gender.value,
            firstNameLive.value,
            middleNameLive.value,
            lastNameLive.value,
            birthDateField.get(),
            addressLive.value,
            addressTwoLive.value,
            cityLive.value,
            selectedState,
            selectedCountry,
            zipLive.value,
            phoneNumberLive.value,
            selectedPhoneType,
            emailLive.value,
            originAirportLive.value?.code,
            destinationAirportLive.value?.code
        )
    }

    fun loadQuery(query: SignUpQuery) {
        salutation.value = query.salutation
        title.value = query.title
        gender.value = query.gender
        firstNameLive.value = query.firstName
        middleNameLive.value = query.middleName
        lastNameLive.value = query.lastName
        // A null birth date becomes "", which makes onDateFieldClick open the picker at its
        // 13-years-ago default.
        birthDateField.set(query.birthDate ?: "")
        addressLive.value = query.addressOne
        addressTwoLive.value = query.addressTwo
        cityLive.value = query.city
        // These three keep their current value when the query has null for them.
        query.loyaltyNumber?.let { loyaltyNumber = it }
        query.preferredName?.let { preferredName = it }
        zipLive.value = query.zip
        phoneNumberLive.value = query.phoneNumber
        query.nationality?.let { nationality = it }
        emailLive.value = query.email
        // Airports are looked up on the main dispatcher, origin first and then destination. Their
        // labels are updated through setOriginAirport and setDestinationAirport.
        launch(Dispatchers.Main) {
            val origin = getAirportUseCase(query.originAirportCode)
            // The stored airport is assigned before setOriginAirport, which returns early on null,
            // so a lookup that finds nothing still clears the previous airport but leaves the old
            // label.
            originAirportLive.value = origin
            setOriginAirport(origin)
            val destination = getAirportUseCase(query.destinationAirportCode)
            destinationAirportLive.value = destination
            setDestinationAirport(destination)
        }
    }

    // endregion

    companion object {
        /**
         * Membership of the selected country's code here makes the address US-style, which makes
         * the zip code required in validation.
         */
        private val usTerritoryCodes = listOf("USA", "CAN", "ASM", "GUM", "MNP", "PRI", "UMI")
    }

    // region Click Handlers & Form Validation
    fun onSignUpClick(view: View) {
        // Logs the entered values and the resolved country and region codes at debug level before
        // validation.
        Timber.d(
            "Sign Up Done tapped: ${salutation.value} ${firstNameLive.value} ${middleNameLive.value} " +
                "${lastNameLive.value} ${title.value} ${gender.value} ${birthDateField.get()} " +
                "${addressLive.value} ${addressTwoLive.value} ${countryCodeOf()} ${cityLive.value} " +
                "${getRegionCodeOf(selectedState)} ${zipLive.value} ${phoneNumberLive.value}"
        )
        // Validate against a select set of required fields
        val isFirstNameValid: Boolean = firstNameLive.value?.isNotEmpty() == true
        val isLastNameValid: Boolean = lastNameLive.value?.isNotEmpty() == true
        val isBirthDateValid: Boolean = birthDateField.get()?.isNotEmpty() == true
        val isAddressOneValid: Boolean = addressLive.value?.isNotEmpty() == true
        // A zip code only has to be present while zipRequired is true, which is set when a country
        // is chosen.
        val isZipValid: Boolean = !this.zipRequired || zipLive.value?.isNotEmpty() == true
        val isCityValid: Boolean = cityLive.value?.isNotEmpty() == true
        val isPhoneNumberValid: Boolean = phoneNumberLive.value?.isNotEmpty() == true
        val isEmailValid: Boolean = emailLive.value?.isNotEmpty() == true
        val isStateValid: Boolean = this.selectedState.isNotEmpty()
        val isPhoneTypeValid: Boolean = this.selectedPhoneType.isNotEmpty()
        // Beyond presence, the last name needs at least 2 characters, the phone number at least 6,
        // and the email must pass EmailValidator; "Li" with "123456" passes, while "L" or "12345"
        // sends the form to validateFields.
        if (isFirstNameValid
            && isLastNameValid
            && isBirthDateValid
            && isAddressOneValid
            && isCityValid
            && isPhoneNumberValid
            && isEmailValid
            && isZipValid
            && selectedCountry.isNotEmpty()
            && isStateValid
            && isPhoneTypeValid
            && lastNameLive.value.orEmpty().length >= 2
            && emailLive.value?.let { EmailValidator.isValidEmail(it) } != false
            && phoneNumberLive.value.orEmpty().length >= 6
        ) {
            // A mobile phone type sends the number as the mobile number, any other type as the primary one
            var primaryMobilePhoneNumber: String? = null
            // Exactly one of the two phone arguments is non-null, chosen by whether the selected
            // type equals "Mobile".
            val primaryPhoneNumber: String?
            if (selectedPhoneType != "Mobile") {
                primaryPhoneNumber = phoneNumberLive.value
            } else {
                primaryMobilePhoneNumber = phoneNumberLive.value
                primaryPhoneNumber = null
            }
            // The salutation is upper-cased with spaces removed, so a two-word option becomes one
            // token.
            val salutationCode = salutation.value?.toUpperCase(Locale.getDefault())?.replace(" ", "")
            navigator?.showLoading()
            launch(Dispatchers.Main) {
                userController.signUp(
                    salutationCode,
                    firstNameLive.value,
                    middleNameLive.value?.let { nullIfEmpty(it) },
                    lastNameLive.value,
                    title.value?.let { toUpperCaseWithoutPeriods(it) },
                    gender.value,
                    formatBirthDate(birthDateField.get()),
                    addressLive.value,
                    addressTwoLive.value?.let { nullIfEmpty(it) },
                    cityLive.value,
                    getRegionCodeOf(selectedState),
                    countryCodeOf(),
                    zipLive.value,
                    primaryPhoneNumber,
                    primaryMobilePhoneNumber,
                    emailLive.value,
                    originAirportLive.value?.code,
                    destinationAirportLive.value?.code
                )
            }
        } else {
            // Sets an error on every field that fails, then shows one general message; errors on
            // fields that pass are left as they were.
            this.validateFields()
            navigator?.showError(R.string.sign_up_issue_with_fields)
        }
    }

    // region Helper Click Handlers
    fun onDateFieldClick(view: View) {
        // getting the date from birthDateField
        val date: String? = birthDateField.get()
        // When the field already has text, it is parsed as month/day/year so the picker opens on
        // the current value.
        val clientDate: Date?
        if (date == "") {
            // if there is nothing added to the birthday date field then we start the picker 13 years ago
            clientDate = Date(yearsAgoMillis(13))
        } else {
            clientDate =
                SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date ?: "")
        }
        // Years may be picked from 110 years ago up to 13 years ago; the extra millisecond lets
        // the picker include the start of that day 13 years back.
        showDatePicker(
            this,
            clientDate,
            yearsAgoMillis(110),
            yearsAgoMillis(13) + 1L
        )
    }

    /**
     * The boolean tells the picker which end is being chosen: false here for destination, true
     * below for origin.
     */
    fun onDestinationPickerClick(view: View) {
        navigator?.openAirportPicker(this.destinationAirportLive.value, false)
    }

    fun onOriginPickerClick(view: View) {
        navigator?.openAirportPicker(this.originAirportLive.value, true)
    }

    fun onCloseClick(view: View) {
        navigator?.close()
    }

    /**
     * Leaving one of these inputs clears its error text; validateField is what sets the error
     * again for a single view.
     */
    private fun onFieldFocusLost(view: View) {
        when (view.id) {
            R.id.city_text -> {
                cityField.set("")
            }
            R.id.email_text -> {
                emailField.set("")
            }
            R.id.first_name_text -> {
                firstNameField.set("")
            }
            R.id.last_name_text -> {
                lastNameField.set("")
            }
            R.id.phone_number_text -> {
                phoneNumberField.set("")
            }
            R.id.traveler_address_one_text -> {
                addressField.set("")
            }
            R.id.zip_text -> {
                zipField.set("")
            }
            else -> Timber.e("No ID found")
        }
    }

    /**
     * Attached to the text inputs; only losing focus acts, and a null view is ignored.
     */
    val focusListener =
        View.OnFocusChangeListener { view: View?, focus: Boolean ->
            if (!focus) {
                view?.let { onFieldFocusLost(it) }
            }
        }

    // endregion

    // region Validation Helpers
    // Validates the field behind the given view and sets its error message
    fun validateField(view: View) {
        // Each branch sets an error only when the value fails, using the same rules as
        // onSignUpClick; the phone-type and state branches just clear their errors.
        when (view.id) {
            R.id.city_text -> {
                if (cityLive.value.isNullOrEmpty()) {
                    cityField.set(stringLookup.getString(R.string.city_required_error))
                }
            }
            R.id.email_text -> {
                val email = emailLive.value
                // A null email counts as invalid just like a badly formed one.
                if (email == null || !EmailValidator.isValidEmail(email)) {
                    emailField.set(stringLookup.getString(R.string.traveler_info_email_invalid))
                }
            }
            R.id.first_name_text -> {
                if (firstNameLive.value.isNullOrEmpty()) {
                    firstNameField.set(stringLookup.getString(R.string.first_name_required))
                }
            }
            R.id.last_name_text -> {
                // orEmpty lets null count as length 0, so null and one-letter names both fail, as
                // in onSignUpClick.
                if (lastNameLive.value.orEmpty().length < 2) {
                    lastNameField.set(stringLookup.getString(R.string.last_name_required))
                }
            }
            R.id.phone_number_text -> {
                if (phoneNumberLive.value.orEmpty().length < 6) {
                    phoneNumberField.set(stringLookup.getString(R.string.phone_number_required))
                }
            }
            R.id.phone_type -> phoneTypeField.set("")
            R.id.state -> stateField.set("")
            R.id.traveler_address_one_text -> {
                if (addressLive.value.isNullOrEmpty()) {
                    addressField.set(stringLookup.getString(R.string.street_address_1_required))
                }
            }
            R.id.zip_text -> {
                if (zipLive.value.isNullOrEmpty() && zipRequired) {
                    zipField.set(stringLookup.getString(R.string.zip_code_required_error))
                }
            }
            else -> Timber.e("No ID found")
        }
    }

    // Validate fields and set appropriate error message in ViewModel
    private fun validateFields() {
        // Repeats the onSignUpClick checks one by one so every failing field gets its own message
        // in a single pass.
        if (firstNameLive.value.isNullOrEmpty()) {
            firstNameField.set(stringLookup.getString((R.string.first_name_required)))
        }
        if (lastNameLive.value.orEmpty().length < 2) {
            lastNameField.set(stringLookup.getString((R.string.last_name_required)))
        }
        if (addressLive.value.isNullOrEmpty()) {
            addressField.set(stringLookup.getString((R.string.street_address_1_required)))
        }
        if (cityLive.value.isNullOrEmpty()) {
            cityField.set(stringLookup.getString((R.string.city_required_error)))
        }
        if (zipLive.value.isNullOrEmpty() && zipRequired) {
            zipField.set(stringLookup.getString((R.string.zip_code_required_error)))
        }
        if (phoneNumberLive.value.orEmpty().length < 6) {
            phoneNumberField.set(stringLookup.getString((R.string.phone_number_required)))
        }
        // A null email makes the let give null, which is not true, so it gets the same error as an
        // invalid address.
        if (emailLive.value?.let { EmailValidator.isValidEmail(it) } != true) {
            emailField.set(stringLookup.getString((R.string.traveler_info_email_invalid)))
        }
        if (this.selectedState.isEmpty()) {
            stateField.set(stringLookup.getString((R.string.traveler_info_state_required)))
        }
        if (this.selectedPhoneType.isEmpty()) {
            phoneTypeField.set(stringLookup.getString((R.string.sign_up_error_phone_type)))
        }
    }

    fun setDestinationAirport(airport: Airport?) {
        // A null airport is ignored, leaving the current label and selection as they were.
        if (airport == null) return

        // postValue delivers the label on a later main-thread pass, while the airport, color and
        // drawable below update at once.
        destinationLabelLive.postValue(airport.shortName.toString())
        destinationAirportLive.value = airport
        destinationColorLive.value = colorLookup.getColor(R.color.black)
        // Clears any drawable on the button once an airport is set.
        destinationDrawableLive.value = null
    }

    fun setOriginAirport(airport: Airport?) {
        if (airport == null) return

        originLabelLive.postValue(airport.shortName.toString())
        originAirportLive.value = airport
        originColorLive.value = colorLookup.getColor(R.color.black)
        originDrawableLive.value = null
    }

    fun toggleMale() {
        // Tapping the selected gender again deselects it, clearing both the value and the radio
        // group; this needs binding to be assigned.
        if (gender.value == "M") {
            gender.value = null
            binding.genderRadioGroup.clearCheck()
        } else {
            gender.value = "M"
        }
    }

    fun toggleFemale() {
        // Same toggle as toggleMale, for the "F" value.
        if (gender.value == "F") {
            gender.value = null
            binding.genderRadioGroup.clearCheck()
        } else {
            gender.value = "F"
        }
    }

    /**
     * @param years the number of years to go back from today's date.
     * @return Long that represents the converted date
     */
    private fun yearsAgoMillis(years: Int): Long {
        // Counts back whole years from the start of today, so the result is midnight that many
        // years ago in the device time zone.
        return DateUtils
            .addYears(DateUtils.startOfDay(Date()), -years).time
    }

    /**
     * Uses DateFormatUtils to show the relevant date picker dialog and allow
     * the user to select a date.
     * @param onDateSetListener: a listener for when the user chooses a date
     * @param date: the date to display on the picker
     * @param minDate: the min date that can be selected for the picker
     * @param maxDate: the max date that can be selected for the picker
     */
    private fun showDatePicker(
        onDateSetListener: DatePickerDialog.OnDateSetListener,
        date: Date?, minDate: Long, maxDate: Long
    ) {
        // With no date the calendar keeps the current time, so the dialog opens on today.
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
        }
        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        // The dialog is built with the parsed day, month and year, then shown, and it reports the
        // chosen date to the given listener.
        DateFormatUtils.createDatePickerDialog(
            context, year, month,
            day, maxDate, minDate, true, onDateSetListener
        ).show()
    }
    //endregion
}
