/*
 * Builds a vertical check-in form for a destination, with street, city, state and zip inputs, a
 * type spinner and a copy checkbox. Watchers on street, city and state call onTextChanged, which
 * updates a per-key filled map and tells the registered listener whether every flag in it is true.
 * setCopyAdditionalInfoListener can prefill the inputs from a shared source. getDestinationData
 * returns null unless the required values are present, and when the copy checkbox is ticked it
 * hands the result back to that source. The nested adapter maps spinner positions to fixed type
 * codes and display names, and the companion gives module code access to private state.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DestinationDataResponse
import com.ralriren.RalriRenAndroid.databinding.ItemCheckInSpinnerBinding
import com.ralriren.RalriRenAndroid.databinding.ViewCheckInAdditionalInformationDestinationBinding
import com.ralriren.RalriRenAndroid.features.checkin.CheckInFlow.CopyAdditionalInfoListener as CopyInfoSource
import com.ralriren.RalriRenAndroid.utilities.FieldChangeWatcher
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView

class CheckInAdditionalInformationDestinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.TextChangeListener {

    private val binding: ViewCheckInAdditionalInformationDestinationBinding =
        ViewCheckInAdditionalInformationDestinationBinding.inflate(
            LayoutInflater.from(context), this, true)

    /**
     * The four keys are seeded in init, so the combined result starts false and is never computed
     * over an empty map.
     */
    private val fieldFilledState = HashMap<String, Boolean>()
    private val destinationHint: String

    private var destinationTypeAdapter: DestinationTypeAdapter? = null
    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldChangeListener? = null
    private var copyInfoSource: CopyInfoSource? = null
    private var copyInfoAvailable = false

    init {

        orientation = VERTICAL

        fieldFilledState["K_ADDRESS"] = false
        fieldFilledState["K_CITY"] = false
        fieldFilledState["K_STATE"] = false
        fieldFilledState["K_TYPE"] = false

        binding.streetInput.addTextChangedListener(FieldChangeWatcher("K_ADDRESS", this))
        binding.cityInput.addTextChangedListener(FieldChangeWatcher("K_CITY", this))
        binding.stateInput.addTextChangedListener(FieldChangeWatcher("K_STATE", this))

        destinationHint = context.getString(R.string.destination_name_or_address)

        val dateHelper = CheckInDateHelper()
        dateHelper.bind(DestinationTextListener(this, context))
    }

    fun setCopyAdditionalInfoListener(copyInfoSource: CopyInfoSource?) {
        this.copyInfoSource = copyInfoSource

        // Only a source that holds destination data marks copying as available and prefills the
        // inputs; a null source or null data just stores the reference.
        val destinationData = copyInfoSource?.destinationData

        if (destinationData != null) {
            copyInfoAvailable = true
            populateFromCopySource()
        }
    }

    fun setFieldsFilledListener(
        fieldsFilledListener: CheckInAdditionalInformationView.FieldChangeListener
    ) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    fun setShowCopyCheckboxes(showCopyCheckboxes: Boolean) {
        // The checkbox and its divider are always shown or hidden together.
        binding.copyFieldsToTravelers.visibility = if (showCopyCheckboxes) View.VISIBLE else View.GONE
        binding.copyCheckboxDivider.visibility = if (showCopyCheckboxes) View.VISIBLE else View.GONE
    }

    private fun notifyFieldsFilled() {

        var allFieldsFilled = true

        // ANDs every flag, so a single false makes the whole result false; for example ADDRESS,
        // CITY and STATE true with TYPE false gives false.
        for (filledValue in fieldFilledState.values) {
            allFieldsFilled = allFieldsFilled and filledValue
        }

        // Nothing is reported until setFieldsFilledListener has been called.
        fieldsFilledListener?.onFieldFilled(this, allFieldsFilled)
    }

    private fun populateFromCopySource() {
        val destinationData = copyInfoSource?.destinationData

        if (destinationData != null) {
            binding.streetInput.setText(destinationData.street)
            binding.cityInput.setText(destinationData.city)
            binding.stateInput.setText(destinationData.state)
            binding.zip.setText(destinationData.zip)

            // Ticking the box means a later successful getDestinationData writes its result back
            // to the copy source.
            binding.copyFieldsToTravelers.isChecked = true
        }
    }

    override fun onTextChanged(fieldInput: CharSequence?, fieldKey: String) {
        // A field's flag follows its text, so clearing the text sets its flag back to false.
        fieldFilledState[fieldKey] = fieldInput != null && !TextUtils.isEmpty(fieldInput)

        notifyFieldsFilled()
    }

    fun getDestinationData(): DestinationDataResponse? {
        val destinationResponse = DestinationDataResponse()

        destinationResponse.street = binding.streetInput.getText()
        destinationResponse.city = binding.cityInput.getText()
        destinationResponse.state = binding.stateInput.getText()

        // Zip is read only while its input is visible, so a hidden zip leaves the response's
        // default in place.
        if (binding.zip.visibility == View.VISIBLE) {
            destinationResponse.zip = binding.zip.getText()
        }

        // With no adapter set, destinationType keeps its default, and the emptiness check below
        // decides on that default.
        if (destinationTypeAdapter != null) {
            destinationResponse.destinationType = destinationTypeAdapter!!.getItem(
                binding.typeSpinner.selectedItemPosition)
        }

        // Street, city, state and type are required but zip is not, so a blank zip can still
        // produce a response.
        return if (TextUtils.isEmpty(destinationResponse.street) ||
            TextUtils.isEmpty(destinationResponse.city) ||
            TextUtils.isEmpty(destinationResponse.state) ||
            TextUtils.isEmpty(destinationResponse.destinationType)) {
            null
        } else {
            // Write-back happens only on this success path, so an incomplete form never reaches
            // the copy source.
            if (binding.copyFieldsToTravelers.isChecked) {
                copyInfoSource?.applyDestinationData(destinationResponse)
            }

            destinationResponse
        }
    }

    class DestinationTypeAdapter(context: Context) : BaseAdapter() {
        private val inflater = LayoutInflater.from(context)
        val usAddressLabel = context.getString(R.string.u_s_address)
        private val destinationTypeDisplayNames = context.resources.getStringArray(R.array.destination_type_display_names)

        /**
         * Positions index these codes and the display names in parallel, so position 1 gives code
         * HOTEL next to the second display name.
         */
        private val destinationTypes = arrayOf("ADDRESS", "HOTEL", "CAR_RENTAL", "CRUISE")

        /**
         * Reads the same position 0 that isEnabled blocks from selection.
         */
        val defaultDisplayName: String
            get() = getDestinationTypeDisplayName(0)

        /**
         * The count comes from the display-name array, while getItem indexes the four codes, so
         * both arrays must line up for every position.
         */
        override fun getCount(): Int = destinationTypeDisplayNames.size

        override fun getItem(position: Int): String = destinationTypes[position]

        /**
         * Every item reports the same id, -1.
         */
        override fun getItemId(position: Int): Long = -1

        /**
         * Position 0 cannot be picked from the open dropdown, but it can still be shown in the
         * closed spinner.
         */
        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

        // Specifies the view for the open dropdown
        override fun getDropDownView(
            position: Int,
            view: View?,
            parent: ViewGroup?
        ): View {
            // Reuses the recycled view when it is a TextView and otherwise inflates the platform's
            // one-line dropdown item.
            val textView = view as? TextView ?: LayoutInflater.from(parent?.context)
                .inflate(android.R.layout.simple_dropdown_item_1line, parent, false) as? TextView

            textView?.text = destinationTypeDisplayNames[position]

            // Throws when neither the recycled view nor the inflated layout yields a TextView.
            return textView ?: throw NullPointerException("null cannot be cast to non-null type android.view.View")
        }

        // Specifies the view for the closed spinner
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses the binding attached to the recycled view, and inflates a new item layout
            // when there is no recycled view or it carries no binding.
            val binding: ItemCheckInSpinnerBinding = convertView?.let {
                DataBindingUtil.getBinding<ItemCheckInSpinnerBinding>(convertView)
            } ?: DataBindingUtil.inflate(
                inflater, R.layout.item_check_in_spinner, parent, false)

            binding.spinnerLabel.text = "Destination type"
            binding.spinnerValue.text = destinationTypeDisplayNames[position]

            return binding.root
        }

        fun getDestinationTypeDisplayName(position: Int): String {
            return destinationTypeDisplayNames[position]
        }

        /**
         * Matches against display names, not type codes, so passing a code such as HOTEL finds
         * nothing unless a display name happens to be the same text.
         */
        fun indexOfDestinationType(destinationType: String): Int {

            for (i in destinationTypeDisplayNames.indices) {
                if (destinationTypeDisplayNames[i] == destinationType) {
                    return i
                }
            }

            // A miss returns 0, which cannot be told apart from a match at the first position.
            return 0
        }
    }

    /**
     * These static accessors let other code in the module read or change private members without
     * making them public.
     */
    companion object {
        internal fun notifyFieldsFilledIfChanged(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ) {
            checkInAdditionalInformationDestinationView.notifyFieldsFilled()
        }

        internal fun getBinding(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ): ViewCheckInAdditionalInformationDestinationBinding {
            return checkInAdditionalInformationDestinationView.binding
        }

        internal fun getFieldFilledState(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ): Map<String, Boolean> {
            return checkInAdditionalInformationDestinationView.fieldFilledState
        }

        internal fun getCopyInfoSource(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ): CopyInfoSource? {
            return checkInAdditionalInformationDestinationView.copyInfoSource
        }

        internal fun getDestinationHint(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ): String {
            return checkInAdditionalInformationDestinationView.destinationHint
        }

        internal fun isCopyInfoAvailable(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ): Boolean {
            return checkInAdditionalInformationDestinationView.copyInfoAvailable
        }

        internal fun getDestinationTypeAdapter(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView
        ): DestinationTypeAdapter? {
            return checkInAdditionalInformationDestinationView.destinationTypeAdapter
        }

        /**
         * Getting a non-null adapter in here is what lets getDestinationData fill in
         * destinationType.
         */
        internal fun setDestinationTypeAdapter(
            checkInAdditionalInformationDestinationView: CheckInAdditionalInformationDestinationView,
            destinationTypeAdapter: DestinationTypeAdapter?
        ) {
            checkInAdditionalInformationDestinationView.destinationTypeAdapter = destinationTypeAdapter
        }
    }
}
