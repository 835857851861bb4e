/*
 * Renders one PassengerResponse as a checkbox row whose checked state also expands or collapses
 * its details, with two optional number inputs that appear on tap and are marked invalid on focus
 * loss or in validate(). bind() must run first: it stores the passenger, prefills and locks
 * numbers already on record, and, when there is an infant, builds a nested instance of this same
 * view that stays collapsed and follows this row's checked state through setChecked(). The checked
 * state and typed numbers then feed buildUpdateRequests(), which returns one request for the
 * passenger followed by one per extra-seat ordinal.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.animation.LayoutTransition
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.ralriren.databinding.ExpandingTravelerDetailBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExpandingTravelerDetailView : LinearLayout {
    private lateinit var binding: ExpandingTravelerDetailBinding
    private var checked: Boolean = false
    /**
     * Cleared by collapse(); while false, header taps no longer toggle the row, which keeps the
     * nested infant row from being checked on its own.
     */
    private var expandable: Boolean = false
    /**
     * Set when a number is prefilled through setTrueBlueNumber(); validate() then skips the length
     * check for this field.
     */
    private var trueBlueNumberSet: Boolean = false
    /**
     * Set when bind() prefills a number from the passenger's document; validate() then skips this
     * field.
     */
    private var knownTravelerNumberSet: Boolean = false
    var passenger: PassengerResponse? = null
        private set
    private var addTrueBlueClickListener: OnAddTrueBlueClickListener? = null
    /**
     * Nested row for the passenger's infant, created in bind(); while null, validate, setChecked
     * and the infant getters skip it.
     */
    private var infantView: ExpandingTravelerDetailView? = null
    /**
     * Set only by the programmatic constructor; bind() uses it to hide the expand arrow.
     */
    private var isInfant: Boolean = false

    interface OnAddTrueBlueClickListener {
        fun onAddTrueBlueClick(detailView: ExpandingTravelerDetailView, passenger: PassengerResponse): Boolean
    }

    /**
     * Constructor to instantiate this View from a non-xml context.
     */
    constructor(context: Context, isInfant: Boolean) : super(context) {
        // Both constructors wire the same taps: the header toggles the checked state, and each
        // container or its add button opens the matching input.
        binding = ExpandingTravelerDetailBinding.inflate(LayoutInflater.from(context), this, true).apply {
            header.setOnClickListener { toggleExpanded() }
            trueBlueContainer.setOnClickListener { promptTrueBlueNumber() }
            addTrueBlueButton.setOnClickListener {promptTrueBlueNumber()}
            knownTravelerContainer.setOnClickListener { showKnownTravelerInput() }
            addKnownTravelerButton.setOnClickListener { showKnownTravelerInput() }
        }
        this.isInfant = isInfant
        setupListeners()
    }

    /**
     * Constructor to instantiate this View from a layout xml tag.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ExpandingTravelerDetailBinding.inflate(LayoutInflater.from(context), this, true).apply {
            header.setOnClickListener { toggleExpanded() }
            trueBlueContainer.setOnClickListener { promptTrueBlueNumber() }
            addTrueBlueButton.setOnClickListener { promptTrueBlueNumber() }
            knownTravelerContainer.setOnClickListener { showKnownTravelerInput() }
            addKnownTravelerButton.setOnClickListener { showKnownTravelerInput() }
        }
        setupListeners()
    }

    /**
     * Applied to the nested infant row: hides the checkbox and number container, shows the
     * collapsed icon, grays the name and stops header toggling.
     */
    private fun collapse() {
        expandable = false
        binding.checkbox.visibility = View.GONE
        binding.collapsedIcon.visibility = View.VISIBLE
        binding.trueBlueContainer.visibility = View.GONE
        binding.detailsSection.visibility = View.GONE
        binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.gray_chateau))
    }

    private fun setupListeners() {
        // LayoutTransition animates the visibility changes made when the row expands and when
        // inputs appear.
        layoutTransition = LayoutTransition()
        orientation = LinearLayout.VERTICAL

        // Starting unchecked hides the expanded content and infant row; header toggling is enabled
        // only afterwards.
        checked = false
        setChecked(checked)
        expandable = true

        binding.trueBlueInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clears the invalid highlight once the text is empty or exactly 10 characters,
                // the two lengths validate() accepts.
                if (s.isEmpty() || s.length == 10) {
                    binding.trueBlueContainer.setBackgroundColor(context.getColor(R.color.transparent))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.knownTravelerInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty() || s.isNotEmpty()) {
                    binding.knownTravelerContainer.setBackgroundColor(context.getColor(R.color.transparent))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // On focus loss, 10 characters is left as is, an empty field folds back to the add button,
        // and any other length marks the container invalid, e.g. 7 characters.
        binding.trueBlueInput.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                when (binding.trueBlueInput.length()) {
                    10 -> {
                    }
                    0 -> {
                        binding.trueBlueInput.visibility = View.GONE
                        binding.trueBlueInputRow.visibility = View.GONE

                        binding.addTrueBlueButton.visibility = View.VISIBLE
                    }
                    else -> binding.trueBlueContainer.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
                }
            }
        }

        // Leaving the field empty folds it back to the add button.
        binding.knownTravelerInput.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                when (binding.knownTravelerInput.length()) {
                    0 -> {
                        binding.knownTravelerInput.visibility = View.GONE
                        binding.knownTravelerInputRow.visibility = View.GONE

                        binding.addKnownTravelerButton.visibility = View.VISIBLE
                    }
                    in 1..Int.MAX_VALUE -> {
                    }
                    else -> binding.knownTravelerContainer.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
                }
            }
        }
    }

    private fun showKnownTravelerInput() {
        // Skipped while the field already has focus, so repeated taps don't re-request focus or
        // the keyboard.
        if (!binding.knownTravelerInput.isFocused) {
            binding.addKnownTravelerButton.visibility = View.GONE

            binding.knownTravelerInput.visibility = View.VISIBLE
            binding.knownTravelerInputRow.visibility = View.VISIBLE
            binding.knownTravelerInput.requestFocus()

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.knownTravelerInput, InputMethodManager.SHOW_FORCED)
        }
    }

    private fun promptTrueBlueNumber() {
        val passenger = this.passenger
        // A stored non-empty number means the field was prefilled and locked, so the tap does
        // nothing.
        if (passenger?.fqtvInfo != null && !TextUtils.isEmpty(passenger?.fqtvInfo?.number)) {
            // the passenger already has a TrueBlue number
            return
        }
        // The listener is asked only when a passenger is bound and returns true to take over the
        // flow; with no passenger but a listener set, shouldContinue is null and no input is
        // shown.
        val shouldContinue = passenger?.let { addTrueBlueClickListener?.onAddTrueBlueClick(this, it) }
        // continue with the add TrueBlue flow if there's no listener or if the listener returned false
        if (addTrueBlueClickListener == null || shouldContinue == false) {
            if (!binding.trueBlueInput.isFocused) {
                showTrueBlueInput()
            }
        }
    }

    private fun toggleExpanded() {
        // False after collapse(), so the infant row ignores header taps.
        if (expandable) {
            setChecked(!isChecked())
        }
    }

    private fun showTrueBlueInput() {
        binding.addTrueBlueButton.visibility = View.GONE

        binding.trueBlueInput.visibility = View.VISIBLE
        binding.trueBlueInputRow.visibility = View.VISIBLE
        binding.trueBlueInput.requestFocus()

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.trueBlueInput, InputMethodManager.SHOW_FORCED)
    }

    fun validate(): Boolean {
        // Starts from the infant row's result, so an invalid infant entry fails the whole row
        // while this row's own fields are still checked and highlighted.
        var isValid = infantView?.validate() ?: true

        // Check TrueBlue
        val trueBlueLength = binding.trueBlueInput.length()
        // Only empty or exactly 10 characters pass; e.g. length 9 fails and turns the container
        // invalid.
        if (!trueBlueNumberSet && !(trueBlueLength == 0 || trueBlueLength == 10)) {
            isValid = false
            binding.trueBlueContainer.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        }

        // Check Known Number
        val travelerLength = binding.knownTravelerInput.length()
        if (!knownTravelerNumberSet && !(travelerLength == 0 || travelerLength >= 1)) {
            isValid = false
            binding.knownTravelerContainer.setBackgroundResource(R.drawable.check_in_edit_text_bg_invalid)
        }

        return isValid
    }

    fun bind(passenger: PassengerResponse) {
        // Stored first so taps and buildUpdateRequests() see this passenger.
        this.passenger = passenger

        binding.nameText.text = String.format("%s %s", passenger.firstName, passenger.lastName)

        // Prepopulate TrueBlue number
        passenger.fqtvInfo?.number?.takeIf { it.isNotEmpty() }?.let { setTrueBlueNumber(it) }

        // Prepopulate Known Traveler Number
        passenger.regDocInfo?.documentData?.let { document ->
            val knownTravelerNumber = document.knownTravelerNumber
            // A number from the document is shown with a checkmark, disabled and flagged as set.
            if (!knownTravelerNumber.isNullOrEmpty()) {
                binding.knownTravelerInput.setText(String.format("%s", document.knownTravelerNumber))
                binding.knownTravelerCheckmark.setImageResource(R.drawable.select_travelers_expanding_detail_checkmark)
                binding.knownTravelerInput.isEnabled = false

                binding.addKnownTravelerButton.visibility = View.GONE

                binding.knownTravelerInputRow.visibility = View.VISIBLE
                binding.knownTravelerInput.visibility = View.VISIBLE

                knownTravelerNumberSet = true
            }
        }

        if (isInfant) {
            binding.expandArrow.visibility = View.GONE
            binding.arrowSpacer.visibility = View.GONE
        }

        // Infant
        passenger.infant?.let { infant ->
            infantView = ExpandingTravelerDetailView(context, true).apply {
                bind(infant)
                setChecked(this@ExpandingTravelerDetailView.isChecked())
                collapse()
                visibility = View.GONE

                // Added after the inflated content, so in this vertical layout it sits below this
                // row's own views.
                this@ExpandingTravelerDetailView.addView(this)
            }
        }

        if (passenger.infant == null) {
            binding.infantDivider.visibility = View.GONE
        }

        // Duplicate Name
        if (passenger.duplicateNameInParty) {
            // Only passengers flagged as sharing a name get a DOB line; in an English locale
            // 19850314 becomes Mar-14-1985, then the first three characters are uppercased to
            // MAR-14-1985.
            val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault())

            try {
                // A null date of birth parses an empty string, which throws ParseException and
                // leaves the DOB line hidden.
                val dateOfBirth = inputFormat.parse(passenger.dateOfBirth ?: "") ?: Date()
                val dobString = outputFormat.format(dateOfBirth)
                val dobStringCapitalized = dobString.substring(0, 3).uppercase(Locale.getDefault()) + dobString.substring(3)

                binding.dobText.text = String.format("DOB: %s", dobStringCapitalized)
                binding.dobText.visibility = View.VISIBLE
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // Infant line item
        passenger.infant?.let { infant ->
            binding.infantLabel.text = context.getString(R.string.check_in_plus_infant_label, infant.firstName, infant.lastName)
            binding.infantLabel.visibility = View.VISIBLE
        }

        // Extra seat line item
        passenger.exstPassengerOrdinals?.let {
            if (it.isNotEmpty()) {
                // The ordinal count is both the plural quantity and the format argument, e.g. 2
                // ordinals select the plural form for 2.
                binding.extraSeatText.text = resources.getQuantityString(R.plurals.extra_seat_line_item, it.size, it.size)
                binding.extraSeatText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Null when there is no infant or bind() hasn't run.
     */
    fun getInfantPassenger(): PassengerResponse? = infantView?.passenger

    /**
     * Returns the text as shown, whether typed or prefilled, even while the input is hidden.
     */
    val trueBlueNumber: String
        get() = binding.trueBlueInput.text.toString()

    /**
     * Opens the input directly, without the prefilled-number check or the listener used on taps.
     */
    fun requestTrueBlueInput() {
        showTrueBlueInput()
    }

    /**
     * The infant's list starts with its own passenger request, so index 0 is that request.
     */
    fun getInfantUpdateRequest(ordinalToPassenger: HashMap<String, PassengerResponse>): PassengerUpdateRequest? = infantView?.buildUpdateRequests(ordinalToPassenger)?.get(0)

    fun buildUpdateRequests(ordinalToPassenger: HashMap<String, PassengerResponse>): List<PassengerUpdateRequest> {
        val updateRequests = ArrayList<PassengerUpdateRequest>()

        // Passenger update request
        updateRequests.add(PassengerUpdateRequest().apply {
            ordinal = passenger?.ordinal
            type = passenger?.type

            // Typed text is sent only when the document explicitly reports no known number;
            // otherwise the stored document number is reused, which may be null.
            knownTraveler = if (passenger?.regDocInfo?.knownTravelerNumberPresent == false) {
                binding.knownTravelerInput.text.toString()
            } else {
                passenger!!.regDocInfo?.documentData?.knownTravelerNumber
            }
            selected = isChecked()
        })

        // Extra seat update requests
        passenger?.exstPassengerOrdinals?.forEach { ordinal ->
            updateRequests.add(PassengerUpdateRequest().apply {
                // Extra seats take this row's selection; their type is looked up by ordinal and is
                // null when the map has no entry.
                this.type = ordinalToPassenger[ordinal]?.type
                this.ordinal = ordinal
                selected = isChecked()
            })
        }

        return updateRequests
    }

    /**
     * Reads the checkbox rather than the checked field, so any change made on the checkbox itself
     * is reflected.
     */
    fun isChecked(): Boolean {
        return binding.checkbox.isChecked
    }

    /**
     * Drives expansion: unchecked hides the details, divider and infant row and turns the arrow
     * back to 0; checked shows the details and turns the arrow 180 degrees, revealing divider and
     * infant row only when an infant exists.
     */
    fun setChecked(checked: Boolean): Unit = with(binding) {
        checkbox.isChecked = checked
        this@ExpandingTravelerDetailView.checked = checked
        if (!checked) {
            infantDivider.visibility = View.GONE
            infantView?.visibility = View.GONE

            expandArrow.animate().rotation(0.0F).start()
            expandedContent.visibility = View.GONE
        } else {
            infantView?.let {
                infantDivider.visibility = View.VISIBLE
                it.visibility = View.VISIBLE
            }

            expandArrow.animate().rotation(180.0F).start()
            expandedContent.visibility = View.VISIBLE
        }
        // Propagated last so the infant's checkbox matches this row; the infant has no infant of
        // its own, so the recursion stops there.
        infantView?.setChecked(checked)
    }

    fun setOnAddTrueBlueClickListener(listener: OnAddTrueBlueClickListener?) {
        addTrueBlueClickListener = listener
    }

    fun setOnCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Fires on each checkbox state change, including changes made by setChecked().
        binding.checkbox.setOnCheckedChangeListener(listener)
    }

    /**
     * Shows the number with a checkmark, disables editing and marks it set so validate() skips it;
     * a null argument is formatted as the text null.
     */
    fun setTrueBlueNumber(number: String?) {
        binding.trueBlueInput.setText(String.format("%s", number))
        binding.trueBlueCheckmark.setImageResource(R.drawable.select_travelers_expanding_detail_checkmark)
        binding.trueBlueInput.isEnabled = false

        binding.addTrueBlueButton.visibility = View.GONE

        binding.trueBlueInputRow.visibility = View.VISIBLE
        binding.trueBlueInput.visibility = View.VISIBLE

        trueBlueNumberSet = true
    }
}
