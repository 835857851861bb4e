/*
 * Shows a form dropdown built from a component's JSON content. Gson parses the content once into a
 * label, assistive text, a placeholder and options, and the spinner lists those options after a
 * placeholder entry that has no value. The selected option's value is exposed as the input value.
 * Form events switch the visual state: a selection or a performed action clears the error, while a
 * missing required value or an API error keyed by this component's name shows the error text and
 * background. Each of these state changes rebuilds the spinner's content description.
 */
package com.dradalin.chatsdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getErrorColor
import com.dradalin.chatsdk.utils.getTextBodyColor
import com.dradalin.chatsdk.utils.getTextInputBackgroundSelector
import com.dradalin.chatsdk.utils.getTextInputErrorBackground
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@SuppressLint("ViewConstructor")
class ASAPPDropdownView(context: Context, val component: Component, gson: Gson) : ConstraintLayout(context),
    ASAPPInputViewInterface,
    ComponentViewInterface,
    ActionPerformedListener,
    ApiErrorListener,
    MissingInputListener {

    /**
     * The component's content must be non-null, or construction throws.
     */
    private val content: Content = gson.fromJson(component.content!!.toString(), Content::class.java)
    override val view = this
    private var spinnerView: Spinner? = null
    private var dropdownIconView: ImageView? = null
    private var labelView: AppCompatTextView? = null
    private var assistiveTextView: AppCompatTextView? = null
    private var errorTextView: AppCompatTextView? = null
    private var dropdownContentDescription: String? = null
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.asapp_dropdown_layout, this)
        // The container is excluded from accessibility, and the combined description is placed on
        // the spinner instead.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        spinnerView = findViewById<AppCompatSpinner>(R.id.dropdown)!!.apply {
            adapter = ASAPPSpinnerListAdapter(
                context,
                content.getOptionsWithPlaceholder(),
                component.style
            )
            background = getTextInputBackgroundSelector(context)
        }
        dropdownIconView = findViewById<ImageView>(R.id.dropdownIcon)!!.apply {
            setColorFilter(getTextBodyColor(context))
        }
        // These views are looked up as ASAPPTextView because setupTextView requires that type, so
        // the layout must declare these ids with that class or the cast fails.
        labelView = findViewById<ASAPPTextView>(R.id.dropdownLabel)!!.apply {
            setupTextView(this, TextType.BODY_BOLD2, content.label)
            setTextColor(getTextBodyColor(context))
        }
        assistiveTextView = findViewById<ASAPPTextView>(R.id.dropdownAssistiveText)!!.apply {
            setupTextView(this, TextType.DETAIL2, content.assistiveText)
            setTextColor(getTextBodyColor(context))
        }
        errorTextView = findViewById<ASAPPTextView>(R.id.dropdownErrorText)!!.apply {
            setTextColor(getErrorColor(context))
        }
        dropdownContentDescription = component.accessibility?.label
        // Any selection, including the placeholder, returns the field to the good state. For
        // example, picking an option with text "Blue" and a non-null value, under the label
        // "Color", gives the description "Color. Blue.".
        spinnerView?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val spinnerOption = spinnerView?.adapter?.getItem(position) as? ASAPPSpinnerOption
                // The placeholder option has no value, so fall back to the component's accessibility label
                dropdownContentDescription = spinnerOption?.value?.let { spinnerOption.text }
                    ?: component.accessibility?.label
                updateContentDescription()
                setGoodState()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // This sets the description before any selection, using the label, the accessibility label
        // and the assistive text.
        updateContentDescription()
    }

    private fun setErrorState(errorMessage: String) {
        errorTextView?.let {
            // A blank message hides the error text, but the error background is still applied.
            it.visibility = if (errorMessage.isBlank()) View.GONE else View.VISIBLE
            it.text = errorMessage
        }
        spinnerView?.let {
            it.background = getTextInputErrorBackground(context)
        }
        updateContentDescription(errorMessage)
    }

    private fun setGoodState() {
        errorTextView?.visibility = View.GONE
        spinnerView?.let {
            it.background = getTextInputBackgroundSelector(context)
        }
        updateContentDescription()
    }

    private fun setupTextView(textView: ASAPPTextView, textType: TextType, text: String?) {
        if (text.isNullOrBlank()) {
            textView.visibility = View.GONE
        } else {
            val textTypeConfig = ASAPPTextTypeManager.getInstance().getConfigForTextType(
                context,
                textType
            )!!
            textView.text = ASAPPUtil.applyCaseStyle(textTypeConfig.case, text)
            textView.visibility = View.VISIBLE
        }
    }

    override val asappId: String?
        get() = component.id

    override val name: String?
        get() = component.name

    /**
     * Index 0 is the placeholder with a null value, so the value stays null and isValueFilled
     * stays false until a real option is chosen. Writes are ignored.
     */
    override var value: Any?
        get() = (spinnerView?.selectedItem as? ASAPPSpinnerOption)?.value
        set(value) {
            // only support selecting from list
        }

    override fun isValueFilled(): Boolean {
        return value != null
    }

    override fun reactToActionPerformed() {
        setGoodState()
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        // The error message is looked up by this field's name. If there is no API error or no
        // entry for the name, the field goes back to the good state, so an error reported for
        // another field clears this one.
        event.apiError?.invalidInputs?.get(name)?.let {
            setErrorState(it)
        } ?: setGoodState()
    }

    override fun reactToMissingInput() {
        // A required field that is still empty gets the error. In every other case the current
        // state is left as it is, so an earlier error stays visible.
        if (component.isRequired && !isValueFilled()) {
            setErrorState(context.getString(R.string.asapp_form_required_field))
        }
    }

    /**
     * Joins "label. option. error. assistive." and leaves out each blank part. For example, label
     * "Color", no option text, error "Required" and assistive text "Pick one" give "Color.
     * Required. Pick one.". If every part is empty, the generic dropdown string is used.
     */
    private fun updateContentDescription(errorString: String? = null) {
        val labelString = content.label?.let { if (it.isNotBlank()) "$it." else "" } ?: ""
        val dropdownString = dropdownContentDescription?.let { " $it." } ?: ""
        val errorString = errorString?.let { if (it.isNotBlank()) " $it." else "" } ?: ""
        val assistiveButtonString =
            content.assistiveText?.let { if (it.isNotBlank()) " $it." else "" } ?: ""
        val contentDescriptionString = "$labelString$dropdownString$errorString$assistiveButtonString"
        spinnerView?.apply {
            // Importance is switched off around the description change, and afterwards the spinner
            // is always left marked as important.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            contentDescription = contentDescriptionString.ifBlank {
                context.getString(R.string.asapp_accessibility_dropdown)
            }
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    private data class Content(
        @SerializedName("label") val label: String?,
        @SerializedName("assistiveText") val assistiveText: String?,
        @SerializedName("placeholder") val placeholder: String?,
        @SerializedName("options") val options: List<ASAPPSpinnerOption>
    ) {
        /**
         * The placeholder may be null, which gives the first entry null text.
         */
        fun getOptionsWithPlaceholder(): List<ASAPPSpinnerOption> {
            // The first entry shows the placeholder text and has no value, so index 0 is the
            // placeholder and getValue() returns null until a real option is picked.
            val placeholderOption = mutableListOf(ASAPPSpinnerOption(text = placeholder, value = null))
            placeholderOption.addAll(options)
            return placeholderOption
        }
    }
}
