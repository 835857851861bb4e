/*
 * Shows one check-in traveler as a row with a selector that expands a details panel for a loyalty
 * number and a known traveler number with its issuing country. bindPassenger fills the row from a
 * PassengerResponse and, when the passenger carries an infant, builds a nested collapsed copy of
 * this view as a child whose checked state and visibility follow the parent through setChecked.
 * Focus and text listeners validate the inputs as the user edits them, while validateInputs and
 * isValidPassenger check them again on demand, recursing into the infant view. buildRequests turns
 * the field values, falling back to the saved values, into one update request for the passenger
 * and one for each extra seat ordinal.
 */
package com.ralriren.android.features.checkin.view

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.ralriren.android.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse

import resources.ArrayResources
import resources.StringResources

import databinding.ExpandingTravelerDetailBinding

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import utils.NameFormatter

import coreresources.ColorResources
import coreresources.DrawableRes

class ExpandingTravelerDetailView : LinearLayout {
    internal val binding: ExpandingTravelerDetailBinding
    /**
     * Expected length of the loyalty number field: 10 for typed input, 11 once setTrueBlueNumber
     * loads a saved number with its added "#". The text watcher, the focus listener and
     * validateInputs all compare against it.
     */
    internal var trueBlueNumberLength = 10
    private var isInfant = false
    /**
     * Gates toggleChecked; set true in initListeners and false by collapse, so a collapsed infant
     * row ignores taps on its bar.
     */
    private var expandable = false
    private var checked = false
    var passenger: PassengerResponse? = null
        private set
    /**
     * True while the loyalty field holds a loaded saved number; validateInputs then skips its
     * length check.
     */
    private var trueBlueNumberSet = false
    /**
     * True only while the field still holds the number loaded by bindPassenger; the last text
     * watcher clears it on any edit, so both validators skip the length check only for untouched
     * saved values.
     */
    private var knownTravelerNumberSet = false
    private var addTrueBlueClickListener: OnAddTrueBlueClickListener? = null
    /**
     * Nested child row for the passenger's infant, created by bindPassenger and added to this
     * layout; validation, checked state and getInfantRequest all delegate to it.
     */
    private var infantView: ExpandingTravelerDetailView? = null
    var enableDHPHFlow: Boolean = false
    var checkContinueButtonCallback: (() -> Unit)? = null

    private var flightPlan: String? = null
        set(plan) {
            // A non-empty plan other than "B6" switches the input hint to the frequent flyer
            // label; null, empty or "B6" keep the layout's hint.
            if (plan != null && plan != "B6" && plan.isNotEmpty()) {
                binding.trueBlueNumberWrapper.setHint(context.getString(StringResources.frequent_flyer_number))
            }
            field = plan
        }

    constructor(context: Context, isInfant: Boolean) : super(context) {
        binding = ExpandingTravelerDetailBinding.inflate(LayoutInflater.from(context), this, true)
        trueBlueNumberLength = 10
        binding.passengerBar.setOnClickListener {
            toggleChecked()
        }
        binding.addTrueBlue.setOnClickListener {
            handleAddTrueBlueClick()
        }
        binding.addKnownTraveler.setOnClickListener {
            focusKnownTravelerInput()
        }
        binding.countryDropdown.setOptions(context.resources.getTextArray(ArrayResources.ktn_countries).map { it.toString() })
        // The selection callback is given this view, so country changes can reach
        // checkContinueButtonCallback.
        binding.countryDropdown.setOnItemSelected(CheckContinueCallback(this))
        this.isInfant = isInfant
        initListeners()

    }

    /**
     * Views inflated from XML keep isInfant false, so buildRequests may set the passenger type for
     * them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ExpandingTravelerDetailBinding.inflate(LayoutInflater.from(context), this, true)
        trueBlueNumberLength = 10
        binding.passengerBar.setOnClickListener {
            toggleChecked()
        }
        binding.addTrueBlue.setOnClickListener {
            handleAddTrueBlueClick()
        }
        binding.addKnownTraveler.setOnClickListener {
            focusKnownTravelerInput()
        }
        binding.countryDropdown.setOptions(context.resources.getTextArray(ArrayResources.ktn_countries).map { it.toString() })
        binding.countryDropdown.setOnItemSelected(CheckContinueCallback(this))
        initListeners()
    }

    private fun addInputFilter(textView: TextView, newFilter: InputFilter) {
        // Other filters are kept and the new one goes last; a view with no filters gets an array
        // holding just the new one. For example, setTrueBlueNumber swaps an earlier LengthFilter
        // for one of 11.
        textView.filters = if (!textView.filters.isNullOrEmpty()) {
            textView.filters.toMutableList()
                .run {
                    // Replace any existing filter of the same type
                    removeAll(InputFilterTypeMatcher(newFilter))
                    add(newFilter)
                    toTypedArray()
                }
        } else {
            arrayOf(newFilter)
        }
    }

    /**
     * Turns a row into a passive sub-row, as done for the infant view: taps no longer toggle it,
     * the selector and add button are hidden, the static label is shown and the name is greyed.
     */
    private fun collapse() {
        expandable = false
        binding.selector.visibility = GONE
        binding.trueBlueLabel.visibility = View.VISIBLE
        binding.addTrueBlue.visibility = GONE
        binding.passengerName.setTextColor(ContextCompat.getColor(context, ColorResources.core_resources_gray_shuttle))
    }

    private fun initListeners() {
        // Animates the visibility changes that setChecked makes to the details panel and infant
        // row.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL
        // Starts collapsed: the selector is cleared and the details panel hidden before the user
        // expands it.
        setChecked(false)
        checked = false

        expandable = true

        binding.addTrueBlueText.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                val trueBlue = binding.addTrueBlueText.length()
                when {
                    trueBlue == 0 -> {
                        binding.trueBlueNumberWrapper.error = null
                        binding.trueBlueNumberWrapper.isErrorEnabled = false
                        binding.trueBlueIndicator.visibility = GONE
                    }
                    trueBlue != trueBlueNumberLength -> {
                        binding.trueBlueNumberWrapper.error = context.getString(StringResources.invalid_trueblue_number)
                        binding.trueBlueIndicator.visibility = GONE
                    }
                    else -> {
                        binding.trueBlueNumberWrapper.error = null
                        binding.trueBlueNumberWrapper.isErrorEnabled = false
                        binding.trueBlueIndicator.visibility = View.VISIBLE
                    }
                }
            }
        }

        binding.addTrueBlueText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    when {
                        // An empty field or an exact-length value clears any error, and the
                        // indicator appears only at the exact length, so clearing the field also
                        // hides it.
                        s.isNullOrEmpty() || s.length == trueBlueNumberLength -> {
                            binding.trueBlueNumberWrapper.error = null
                            binding.trueBlueNumberWrapper.isErrorEnabled = false
                            binding.trueBlueIndicator.visibility = if (s.length == trueBlueNumberLength) {
                                View.VISIBLE
                            } else {
                                GONE
                            }
                        }
                        else -> {
                            // A partial value is flagged only when a bound passenger has no
                            // loyalty info or the plan is "B6"; otherwise the indicator stays
                            // shown without an error.
                            if ((passenger != null && passenger?.fqtvInfo == null) || passenger?.fqtvInfo?.plan == "B6") {
                                binding.trueBlueNumberWrapper.error = context.getString(StringResources.invalid_trueblue_number)
                                binding.trueBlueIndicator.visibility = GONE
                            } else {
                                binding.trueBlueIndicator.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) = Unit
            }
        )

        // The input format filled with nothing counts as an empty KTN field, so text matching it
        // is treated like length 0.
        val emptyAddKnownTravelerText = context.getString(StringResources.known_traveler_number_input, "")

        binding.knownTravelerNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                val knownTravelerString = binding.knownTravelerNumber.text.toString()
                val ktnNumberLen: Int = binding.knownTravelerNumber.length()
                if (ktnNumberLen == 0 || knownTravelerString == emptyAddKnownTravelerText) {
                    binding.knownTravelerWrapper.error = null
                    binding.knownTravelerWrapper.isErrorEnabled = false
                    binding.knownTravelerIndicator.visibility = GONE
                    binding.countryDropdown.visibility = GONE
                } else if (ktnNumberLen < 10 || ktnNumberLen > 26) {
                    binding.knownTravelerWrapper.error = context.getString(StringResources.invalid_known_traveler_number)
                    binding.knownTravelerIndicator.visibility = GONE
                    binding.countryDropdown.visibility = GONE
                } else {
                    binding.knownTravelerWrapper.error = null
                    binding.knownTravelerWrapper.isErrorEnabled = false
                    binding.knownTravelerIndicator.visibility = View.VISIBLE
                    binding.countryDropdown.visibility = View.VISIBLE
                }
                // Set button status on change of focus
                this.checkContinueButtonCallback?.invoke()
            }
        }

        binding.knownTravelerNumber.addTextChangedListener(
            KnownTravelerNumberWatcher(emptyAddKnownTravelerText, this)
        )

        // Any change to the field after a saved number is loaded means the value must be
        // validated again.
        binding.knownTravelerNumber.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable) {
                    knownTravelerNumberSet = false
                }
            }
        )
    }

    private fun focusKnownTravelerInput() {
        if (!binding.knownTravelerNumber.isFocused) {
            binding.knownTravelerNumber.requestFocus()

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED opens the keyboard even when the focus change alone would not.
            imm.showSoftInput(binding.knownTravelerNumber, InputMethodManager.SHOW_FORCED)
        }
    }

    private fun handleAddTrueBlueClick() {
        // Acts only when there is no saved loyalty number; a row with a loaded number ignores the
        // button.
        if (passenger?.fqtvInfo == null || TextUtils.isEmpty(passenger?.fqtvInfo?.number)) {
            // The listener's result says whether it handled the click. Without a bound passenger
            // the result defaults to true, which still focuses the input when no listener is set.
            val overriddenListener = passenger?.let {
                addTrueBlueClickListener?.onAddTrueBlueClick(this, it)
            } ?: true

            // The input is focused when no listener is set or the listener returned false; a
            // listener returning true takes over the flow.
            if (addTrueBlueClickListener == null || !overriddenListener) {
                if (!binding.addTrueBlueText.isFocused) {
                    focusTrueBlueInput()
                }
            }
        }
    }

    private fun toggleChecked() {
        if (expandable) {
            setChecked(!isChecked())
        }
    }

    private fun focusTrueBlueInput() {
        binding.addTrueBlueText.requestFocus()

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.addTrueBlueText, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Null when the passenger had no infant or bindPassenger has not run.
     */
    fun getInfantPassenger() = infantView?.passenger

    /**
     * For a loaded number this includes the "#" prefix added by setTrueBlueNumber.
     */
    fun getTrueBlueNumber() = binding.addTrueBlueText.text.toString()

    fun bindPassenger(passenger: PassengerResponse) {
        this.passenger = passenger

        // Missing names become empty strings before formatting, so the label never shows "null".
        val firstName = NameFormatter.formatName(passenger.firstName ?: "")
        val lastName = NameFormatter.formatName(passenger.lastName ?: "")
        binding.passengerName.text = String.format("%s %s", firstName, lastName)

        val fqtvInfo = passenger.fqtvInfo
        if (fqtvInfo != null) {
            val trueBlueNumber = fqtvInfo.number ?: ""
            if (trueBlueNumber.isNotEmpty()) {
                // A saved number locks the field; the flightPlan setter then picks the hint from
                // the plan.
                setTrueBlueNumber(fqtvInfo.number)
                flightPlan = fqtvInfo.plan
            }
        }

        val knownTravelerNumber = passenger.regDocInfo?.documentData?.knownTravelerNumber ?: ""
        if (knownTravelerNumber.isNotEmpty()) {
            // Setting the text fires the text watchers, including the one that clears
            // knownTravelerNumberSet, so the flag must be set after this line to mark the loaded
            // value as already valid.
            binding.knownTravelerNumber.setText(context.getString(StringResources.known_traveler_number_input, knownTravelerNumber))
            knownTravelerNumberSet = true
        }

        val ktnCountry = passenger.regDocInfo?.documentData?.ktnIssuingCountry ?: ""
        if (ktnCountry.isNotEmpty()) {
            when {
                // Only "US" and "CA", in any case, map to dropdown names; any other code leaves
                // the selection unchanged.
                ktnCountry.equals("US", ignoreCase = true) -> binding.countryDropdown.setSelectedItem("United States")
                ktnCountry.equals("CA", ignoreCase = true) -> binding.countryDropdown.setSelectedItem("Canada")
            }
        }

        passenger.infant?.let {
            infantView = ExpandingTravelerDetailView(context, true).apply {
                // Copied before bindPassenger because bindPassenger reads enableDHPHFlow to decide
                // on the health documents line.
                this@apply.enableDHPHFlow = this@ExpandingTravelerDetailView.enableDHPHFlow
                bindPassenger(it)
                setChecked(this@ExpandingTravelerDetailView.isChecked())
                collapse()
                visibility = GONE
                // The lambda reads the parent's callback when it is invoked, so a callback
                // assigned to the parent after binding still reaches the infant's KTN focus
                // listener.
                checkContinueButtonCallback = { this@ExpandingTravelerDetailView.checkContinueButtonCallback?.invoke() }
            }

            addView(infantView)
        }

        if (passenger.duplicateNameInParty) {
            // Shown only to tell apart travelers with the same name. Example with an English
            // locale: "19900215" parses, formats as "Feb-15-1990" and is shown as "DOB:
            // FEB-15-1990"; a null birth date formats the current date.
            val expectedFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val actualFormat = SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault())

            try {
                val date = passenger.dateOfBirth?.let { expectedFormat.parse(it) } ?: Date()
                val dobString = actualFormat.format(date)
                val dobMonth = dobString.substring(0, 3).toUpperCase(Locale.getDefault()) + dobString.substring(3)
                binding.dateOfBirth.text = String.format("DOB: %s", dobMonth)
                binding.dateOfBirth.visibility = View.VISIBLE
            } catch (e: ParseException) {
                // On a parse error the birth date label keeps its previous visibility.
                e.printStackTrace()
            }
        }

        var jbAlertsDrawable =
            AppCompatResources.getDrawable(context,DrawableRes.core_resources_ic_jb_alerts)

        jbAlertsDrawable?.apply {
            // An ImageSpan needs drawable bounds to size the icon; 40 by 40 pixels sets its drawn
            // size.
            setBounds(0, 0, 40, 40)
            setTint(context.getColor(ColorResources.core_resources_theme_gray_charcoal))
        }

        // Shown only when the flag is explicitly false; a null dhpVerified hides the health
        // documents line like true does.
        if (enableDHPHFlow && passenger.dhpVerified == false) {
            SpannableString(context.getString(StringResources.health_docs_needs_icon_inject) + "  %icon").apply {
                val start = indexOf("%icon")

                jbAlertsDrawable?.run {
                    // The span covers the five characters of "%icon" so the drawable replaces the
                    // placeholder; if the drawable failed to load, the literal placeholder text is
                    // shown.
                    setSpan(
                        // ALIGN_CENTER is only available from Android 10 (API 29)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            ImageSpan(this, DynamicDrawableSpan.ALIGN_CENTER)
                        else ImageSpan(this),
                        start,
                        start + 5,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                binding.healthDocsNeedsIcon.text = this
                binding.healthDocsNeedsIcon.visibility = View.VISIBLE
            }

        }

        if (passenger.infant != null) {
            val firstName = NameFormatter.formatName(passenger.infant?.firstName ?: "")
            val lastName = NameFormatter.formatName(passenger.infant?.lastName ?: "")
            binding.infantLabel.text = context.getString(StringResources.plus_infant_label, firstName, lastName)
            binding.infantLabel.visibility = View.VISIBLE
        }

        val passengers = passenger.exstPassengerOrdinals
        if (passengers != null && !passengers.isEmpty()) {
            val count = passengers.size
            // One extra seat uses the singular string; two or more pass the count into the plural
            // format, e.g. "2".
            if (count == 1)  {
                binding.extraSeat.text = resources.getString(StringResources.extra_seat)
            } else {
                binding.extraSeat.text = resources.getString(StringResources.arg1_extra_seat, count)
            }
            binding.extraSeat.visibility = View.VISIBLE
        }
    }

    fun requestTrueBlueFocus() {
        focusTrueBlueInput()
    }

    fun getInfantRequest(ordinalToPassenger: HashMap<String, PassengerResponse>): PassengerUpdateRequest? {
        // Index 0 is the infant's own request, since buildRequests always adds it first; null when
        // there is no infant view.
        return infantView?.buildRequests(ordinalToPassenger)?.get(0)
    }

    fun buildRequests(ordinalToPassenger: HashMap<String, PassengerResponse>): List<PassengerUpdateRequest> {
        val passengers = ArrayList<PassengerUpdateRequest>()
        val request = PassengerUpdateRequest()

        // set the first passenger request
        request.ordinal = passenger?.ordinal
        // Passenger type is sent only when gender is required and this row is not an infant row.
        if (passenger?.isGenderRequired() == true && !isInfant) {
            request.type = passenger?.type
        }
        val knownTravelerNumber = passenger?.regDocInfo?.documentData?.knownTravelerNumber ?: ""
        var ktn: String = binding.knownTravelerNumber.text?.toString() ?: ""
        // The first character of the field is dropped as the input prefix: "#1234567890" becomes
        // "1234567890", and a lone "#" or an empty field gives "".
        ktn = if (ktn.length > 1) ktn.substring(1) else ""
        val ktnCountry =  passenger?.regDocInfo?.documentData?.ktnIssuingCountry ?: ""
        val selection = binding.countryDropdown.selectedItem
        val countryCode = if (selection != null && ktn.isNotEmpty()) {
            // Any selection other than "United States" maps to "CA", which matches the two entries
            // mapped in bindPassenger.
            if (selection.equals("United States", ignoreCase = true)) "US" else "CA"
        } else {
            null
        }
        // An empty field sends the saved KTN and saved country instead, so an untouched or cleared
        // field does not erase them from the request.
        request.knownTraveler = if (ktn.isEmpty()) knownTravelerNumber else ktn
        request.setKtnIssuingCountry(if (countryCode.isNullOrEmpty()) ktnCountry else countryCode)
        request.selected = isChecked()
        passengers.add(request)

        // add request for all extra seat passengers
        passenger?.exstPassengerOrdinals?.forEach {
            val extraRequest = PassengerUpdateRequest()

            if (ordinalToPassenger[it]?.isGenderRequired() == true && !isInfant) {
                extraRequest.type = ordinalToPassenger[it]?.type
            }
            extraRequest.ordinal = it
            extraRequest.selected = isChecked()
            passengers.add(extraRequest)
        }

        return passengers
    }

    /**
     * Checks the same KTN length rule as validateInputs without setting any error text, plus the
     * country requirement; the infant row must also pass.
     */
    fun isValidPassenger(): Boolean {
        var isInfantValid = true
        if (infantView != null) {
            isInfantValid = infantView!!.isValidPassenger()
        }
        var isPassengerValid = true
        val ktnNumberLen: Int = binding.knownTravelerNumber.length()
        // A lone "#" counts as an empty KTN, like the format-only text in the focus listener.
        val isKtnHash = ktnNumberLen == 1 && "#" == binding.knownTravelerNumber.text.toString()
        // Ok to have empty KTN field or 10-26 length
        if ((!knownTravelerNumberSet) && 0 != ktnNumberLen &&
            (10 > ktnNumberLen || ktnNumberLen >= 27) && !isKtnHash) {
            isPassengerValid = false
        }
        // If KTN has value, Country must too. Exit.
        if (binding.countryDropdown.visibility == View.VISIBLE) {
            var ktn: String = binding.knownTravelerNumber.text?.toString() ?: ""
            ktn = if (ktn.length > 1) ktn.substring(1) else ""
            var countryCode: String? = null
            val selection = binding.countryDropdown.selectedItem
                if (selection != null && ktn.isNotEmpty() && selection.isNotEmpty()) {
                    countryCode = if (selection.equals("United States", ignoreCase = true))
                        "US" else "CA"
                }
            if (countryCode.isNullOrEmpty()) {
                return false
            }
        }
        return (isInfantValid && isPassengerValid)
    }

    fun setChecked(checked: Boolean) {
        // Setting isChecked on the selector fires any listener given to
        // setOnCheckedChangedListener when the state changes.
        binding.selector.isChecked = checked
        this.checked = checked
        if (!checked) {
            infantView?.visibility = GONE
            binding.detailsLayout.visibility = GONE
        } else {
            infantView?.visibility = View.VISIBLE
            binding.detailsLayout.visibility = View.VISIBLE
        }
        // Keeps the infant row's checked state equal to the parent's, so buildRequests marks both
        // the same.
        infantView?.setChecked(checked)
    }

    fun setOnAddTrueBlueClickListener(listener: OnAddTrueBlueClickListener?) {
        addTrueBlueClickListener = listener
    }

    fun setOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.selector.setOnCheckedChangeListener(listener)
    }

    fun setTrueBlueNumber(trueBlueNumber: String?) {
        // 11 allows for the "#" added below to a 10-character number, e.g. "1234567890" becomes
        // "#1234567890".
        trueBlueNumberLength = 11
        addInputFilter(binding.addTrueBlueText, InputFilter.LengthFilter(trueBlueNumberLength))
        binding.addTrueBlueText.setText(String.format("#%s", trueBlueNumber))
        // The loaded number cannot be edited, and trueBlueNumberSet makes validateInputs skip its
        // length check.
        binding.addTrueBlueText.isEnabled = false
        trueBlueNumberSet = true
    }

    fun isChecked() = binding.selector.isChecked

    /**
     * Unlike isValidPassenger, this shows error text on the failing wrappers; it checks the infant
     * row first but keeps checking this row so every error is shown.
     */
    fun validateInputs(): Boolean {
        var valid = true

        if (infantView != null) {
            valid = infantView!!.validateInputs()
        }

        // Field text length; the local name shadows the property, which is read as
        // this.trueBlueNumberLength below.
        val trueBlueNumberLength: Int = binding.addTrueBlueText.length()
        val knownTravelerNumberLength: Int = binding.knownTravelerNumber.length()
        val isKtnHash = knownTravelerNumberLength == 1 && "#" == binding.knownTravelerNumber.text.toString()

        // A typed number must be empty or exactly the expected length: with 10 expected, 9 or 11
        // typed characters fail.
        if (!trueBlueNumberSet && 0 != trueBlueNumberLength && trueBlueNumberLength != this.trueBlueNumberLength) {
            binding.trueBlueNumberWrapper.error = context.getString(StringResources.invalid_trueblue_number)
            valid = false
        }
        // Ok to have empty KTN field or 10-26 digit length
        if ((!knownTravelerNumberSet) && 0 != knownTravelerNumberLength &&
           (10 > knownTravelerNumberLength || knownTravelerNumberLength >= 27) && !isKtnHash) {
            binding.knownTravelerWrapper.error = context.getString(StringResources.invalid_known_traveler_number)
            valid = false
        }

        return valid
    }

    interface OnAddTrueBlueClickListener {
        /**
         * Return true when the listener handled the click itself; false lets the view focus the
         * number input.
         */
        fun onAddTrueBlueClick(view: ExpandingTravelerDetailView, passenger: PassengerResponse): Boolean
    }

    companion object {
        private const val GONE = View.GONE
    }
}
