/*
 * Renders one form text field from a Component's JSON content. It inflates a layout, sizes the
 * edit text as one line or several, and applies the label, assistive text, colours, length limit
 * and an optional input mask. It then switches background and error decorations as focus, typing
 * and form events arrive. When content carries an inputMask with allowsInput and the field is not
 * multiline, MaskerKeyListener and MaskerInputFilter feed a shared Masker and copy its masked
 * value into a separate overlay text view, while the edit text itself stays empty. errorString
 * holds the error state: setErrorState sets it, setGoodState clears it, and focus handling and the
 * accessibility description both read it.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.BaseKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.dradalin.chatsdk.ASAPPTextTypeConfig
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.AccessibilityUtil
import com.dradalin.chatsdk.utils.getErrorColor
import com.dradalin.chatsdk.utils.getTextBodyColor
import com.dradalin.chatsdk.utils.getTextHintColor
import com.dradalin.chatsdk.utils.getTextInputBackgroundSelector
import com.dradalin.chatsdk.utils.getTextInputErrorBackground
import com.dradalin.chatsdk.utils.getTextInputNormalBackground
import com.dradalin.chatsdk.utils.getTextInputPressedBackground
import com.dradalin.chatsdk.utils.inputmasking.Masker

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the form's input view: it reports its id, name, value and fill state, and reacts to API
 * validation errors, performed actions and missing-input checks.
 */
internal class ASAPPTextInput : ConstraintLayout, ASAPPInputViewInterface, ComponentViewInterface, ApiErrorListener, ActionPerformedListener,
    MissingInputListener {

    private val errorIconMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_form_icon_margin)
    }

    /**
     * End padding of the input container when no error icon is shown; setInputEndPadding swaps it
     * with the wider value below.
     */
    private val inputContainerHorizontalPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_form_text_input_padding_horizontal)
    }

    /**
     * Wider end padding used while the error icon is visible, so the typed text does not run under
     * the icon.
     */
    private val inputContainerHorizontalPaddingWithIcon by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_form_text_input_padding_horizontal_with_icon)
    }

    /**
     * Null or blank means no error, as hasError reads it. setErrorState stores the message here
     * and setGoodState resets it to null.
     */
    private var errorString: String? = null
    /**
     * Non-null only after setMaskedInput built a mask; it then decides what value and
     * isValueFilled return.
     */
    private var masker: Masker? = null
    override val view: View
    /**
     * Created in the constructor but attached to the edit text only on the unmasked path of
     * setMaskedInput.
     */
    private val textWatcher: TextWatcher

    override val asappId: String?
        get() {
            return component?.id
        }
    override val name: String?
        get() {
            return component?.name
        }
    /**
     * The getter prefers the masker's true (unmasked) value; otherwise it builds a String from the
     * edit text's current Editable.
     */
    override var value: Any?
        get() {
            val trueValue = masker?.trueValue
            if (trueValue != null) {
                return trueValue
            }
            return "${findViewById<ASAPPEditText>(R.id.textInput)!!.text}"
        }
        set(value) {
            // Non-String values are ignored. With a masker, each character is passed to addChar on
            // top of the masker's current state, and the overlay and hint are refreshed, because
            // the edit text never holds masked text.
            val stringValue = value as? String ?: return

            val masker = this.masker
            if (masker != null) {
                for (char in stringValue) {
                    masker.addChar(char)
                }
                findViewById<ASAPPTextView>(R.id.maskedTextInput)!!.text = masker.maskedValue
                findViewById<ASAPPEditText>(R.id.textInput)!!.hint = masker.placeholder
            } else {
                findViewById<ASAPPEditText>(R.id.textInput)!!.setText(stringValue)
            }
        }

    var component: Component? = null
        private set
    private var isMultiline = false

    /**
     * optString yields an empty string for a missing key, and the elvis covers a null component or
     * content, so callers can test with isNotBlank only.
     */
    private val assistiveString: String
        get() {
            return component
                ?.content
                ?.optString("assistiveText") ?: ""
        }

    private val labelString: String
        get() {
            return component
                ?.content
                ?.optString("label") ?: ""
        }

    private val hasError: Boolean
        get() {
            return !errorString.isNullOrBlank()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor chain runs through here, so view and the watcher always exist. The watcher
     * clears the error state on the first edit made while the error icon is visible.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        view = this

        this.textWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.textInputErrorIcon)?.let {
                    if (it.visibility == View.VISIBLE) {
                        setGoodState()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }
    }

    /**
     * component and isMultiline must be assigned before init, because init reads both. The shorter
     * constructors never call init.
     */
    constructor(
        context: Context,
        component: Component,
        isMultiline: Boolean
    ) : this(context) {
        this.component = component
        this.isMultiline = isMultiline

        init()
    }

    /**
     * Non-String entries are skipped. single() throws unless each string holds exactly one
     * character. For example ["#","X"] gives ['#','X'], and a null array gives null.
     */
    private fun getPlaceholders(placeholdersJsonArray: JSONArray?): List<Char>? {
        placeholdersJsonArray ?: return null

        val list = mutableListOf<Char>()
        val length = placeholdersJsonArray.length()
        for (i in 0 until length) {
            (placeholdersJsonArray[i] as? String)?.let {
                val char = it.single()
                list.add(char)
            }
        }

        return list
    }

    private fun getStyledText(textType: TextType, text: String): String {
        val config = ASAPPTextTypeManager.instance.getConfigForTextType(this.context, textType)
        // Applies the case style from the text type's config; a null result becomes an empty
        // string.
        return ASAPPUtil.applyCaseStyle(config?.case, text) ?: ""
    }

    private fun init() {
        // Inflation comes first so that every findViewById below resolves. With a null component
        // or content, the layout stays inflated but unconfigured.
        inflate(context, R.layout.asapp_text_input, this)

        val component = this.component ?: return
        val content = component.content ?: return

        val config = ASAPPTextTypeManager.instance.getConfigForTextType(context, TextType.BODY)

        // Only multiline fields read numberOfLines, capped at 8. For example, 12 becomes 8 and a
        // missing key gives 3; single-line fields always use 1.
        val lineCount = if (this.isMultiline) {
            content.optInt(
                "numberOfLines",
                TEXT_AREA_DEFAULT_LINES
            ).coerceAtMost(TEXT_AREA_MAX_LINES)
        }
        else {
            1
        }
        findViewById<ASAPPEditText>(R.id.textInput)!!.setLines(lineCount)

        findViewById<ASAPPEditText>(R.id.textInput)!!.apply {
            // Set after setLines, which fixes both minimum and maximum, so the maximum rises to 8
            // while the minimum stays at lineCount.
            maxLines = TEXT_AREA_MAX_LINES
            // Multi-line fields align text to the top, pin the error icon to the bottom through
            // verticalBias 1 plus a margin, and OR the multi-line flag into the component's input
            // type.
            if (lineCount > 1) {
                gravity = Gravity.TOP
                val errorIconLayoutParams = this@ASAPPTextInput.findViewById<ImageView>(R.id.textInputErrorIcon)!!.layoutParams
                if (errorIconLayoutParams is ConstraintLayout.LayoutParams) {
                    this@ASAPPTextInput.findViewById<ImageView>(R.id.textInputErrorIcon)!!.apply {
                        errorIconLayoutParams.verticalBias = 1f
                        errorIconLayoutParams.bottomMargin = errorIconMargin
                        layoutParams = errorIconLayoutParams
                    }
                }
                inputType = component.inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                inputType = component.inputType
            }
        }

        // optInt returns 0 when maxLength is missing, so no length filter is added. The masked
        // path later replaces this filters array.
        val maxLength = content.optInt("maxLength")
        if (maxLength > 0) {
            findViewById<ASAPPEditText>(R.id.textInput)!!.filters = arrayOf(
                InputFilter.LengthFilter(maxLength))
        }

        findViewById<ASAPPTextView>(R.id.textInputLabel)!!.apply {
            visibility = if (labelString.isNotBlank()) {
                setText(getStyledText(TextType.BODY_BOLD2, labelString))
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        findViewById<ASAPPTextView>(R.id.textInputAssistiveText)!!.apply {
            visibility = if (assistiveString.isNotBlank()) {
                setText(getStyledText(TextType.DETAIL2, assistiveString))
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        findViewById<ASAPPTextView>(R.id.textInputLabel)!!.apply {
            setTextColor(context.getTextBodyColor())
        }

        findViewById<ASAPPEditText>(R.id.textInput)!!.apply {
            setHintTextColor(context.getTextHintColor())
        }

        findViewById<ASAPPTextView>(R.id.textInputAssistiveText)!!.apply {
            setTextColor(context.getTextBodyColor())
        }

        findViewById<ImageView>(R.id.textInputErrorIcon)!!.apply {
            setColorFilter(context.getErrorColor())
        }

        findViewById<ASAPPTextView>(R.id.textInputErrorText)!!.apply {
            setTextColor(context.getErrorColor())
        }

        // The edit text and the masked overlay get the same font config so that the overlay lines
        // up visually with the field.
        setTextTypeConfig(findViewById<TextView>(R.id.textInput)!!, config)
        setTextTypeConfig(findViewById<TextView>(R.id.maskedTextInput)!!, config)

        setMaskedInput(content)
        setTextInputBackground(context.getTextInputNormalBackground())
        // A focused field shows the pressed background. On blur it returns to the error or normal
        // background depending on hasError, so an error stays visible after focus leaves.
        findViewById<ASAPPEditText>(R.id.textInput)!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val backgroundId = if (hasFocus) {
                this.context.getTextInputPressedBackground()
            } else {
                if (hasError) {
                    context.getTextInputErrorBackground()
                }
                else {
                    context.getTextInputNormalBackground()
                }
            }
            setTextInputBackground(backgroundId)
        }

        setupViewAccessibility()
    }

    private fun setMaskedInput(content: JSONObject) {
        val inputMask = content.optJSONObject("inputMask")
        val allowsInput = inputMask?.optString("allowsInput") ?: ""
        // A plain field results when the field is multiline, has no inputMask, or has an empty
        // allowsInput; only plain fields get the error-clearing watcher.
        if (this.isMultiline || inputMask == null || allowsInput.isEmpty()) {
            findViewById<ASAPPTextView>(R.id.maskedTextInput)!!.apply {
                visibility = View.GONE
            }
            findViewById<ASAPPEditText>(R.id.textInput)!!.apply {
                addTextChangedListener(textWatcher)
            }
            return
        }

        // An empty displayMask is passed to Masker as null rather than as an empty string.
        val displayMask = inputMask.optString("displayMask").let { it.ifEmpty { null } }
        val placeholders = getPlaceholders(inputMask.optJSONArray("placeholders"))
        val masker = Masker(allowsInput, displayMask, placeholders)
        this@ASAPPTextInput.masker = masker

        findViewById<ASAPPTextView>(R.id.maskedTextInput)!!.apply {
            text = masker.maskedValue
        }
        findViewById<ASAPPEditText>(R.id.textInput)!!.apply {
            hint = masker.placeholder
            // The filter catches committed text and the key listener catches hardware keys; both
            // write into the masker and the overlay instead of the edit text.
            filters = arrayOf(MaskerInputFilter(masker, this@ASAPPTextInput.findViewById(R.id.maskedTextInput)!!, this@ASAPPTextInput.findViewById(R.id.textInput)!!))
            keyListener = MaskerKeyListener(masker, this@ASAPPTextInput.findViewById(R.id.maskedTextInput)!!, this@ASAPPTextInput.findViewById(R.id.textInput)!!)
            ellipsize = TextUtils.TruncateAt.END
        }
        findViewById<ASAPPTextView>(R.id.maskedTextInput)!!.apply {
            // The overlay truncates at its start, so the most recent characters stay visible when
            // the masked value is too long.
            ellipsize = TextUtils.TruncateAt.START
        }
    }

    private fun setTextInputBackground(background: Drawable) {
        findViewById<ConstraintLayout>(R.id.textInputContainer)!!.apply {
            setBackground(background)
        }
    }

    private fun setTextTypeConfig(textView: TextView, config: ASAPPTextTypeConfig?) {
        // With no config the views keep their layout defaults. Letter spacing is converted because
        // TextView.letterSpacing is measured in ems.
        config ?: return
        textView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.fontSize)
            setTextColor(config.color)
            typeface = config.typeface
            letterSpacing = ASAPPUtil.convertSpToEm(config.letterSpacing)
        }
    }

    private fun setupViewAccessibility() {
        // The container is hidden from accessibility, so the edit text alone announces a combined
        // description.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        ViewCompat.setAccessibilityDelegate(findViewById<ASAPPEditText>(R.id.textInput)!!, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (AccessibilityUtil.isAccessibilityEnabled(this@ASAPPTextInput.context)) {
                    // The description joins label, value, error and assistive text. For example
                    // label "Phone", empty text, accessibility label "Enter phone", error
                    // "Required" and assistive "10 digits" give "Phone. Enter phone Required. 10
                    // digits.". Masked fields keep an empty edit text, so they always fall back to
                    // the accessibility label.
                    val labelTextAnnouncementFragment = if (this@ASAPPTextInput.labelString.isNotBlank()) {
                        "${this@ASAPPTextInput.labelString}. "
                    }
                    else {
                        ""
                    }

                    val inputTextAnnouncementFragment = this@ASAPPTextInput.findViewById<ASAPPEditText>(R.id.textInput)!!.text
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { "$it." } ?: this@ASAPPTextInput.component?.accessibility?.label ?: ""

                    val errorTextAnnouncementFragment = this@ASAPPTextInput.errorString
                        ?.takeIf { it.isNotBlank() }
                        ?.let { " $it." } ?: ""

                    val assistiveTextAnnouncementFragment = this@ASAPPTextInput.assistiveString
                        .let {
                            if (it.isNotBlank()) {
                                " $it."
                            }
                            else {
                                ""
                            }
                        }

                    info.contentDescription = ("$labelTextAnnouncementFragment$inputTextAnnouncementFragment$errorTextAnnouncementFragment$assistiveTextAnnouncementFragment")
                }
            }
        })
    }

    /**
     * A blank message hides the error text but still shows the icon and error background. It is
     * also stored as errorString, where hasError treats it as no error.
     */
    private fun setErrorState(errorMessage: String) {
        findViewById<ASAPPTextView>(R.id.textInputErrorText)!!.apply {
            visibility = if (errorMessage.isNotBlank()) {
                View.VISIBLE
            }
            else {
                View.GONE
            }
            text = errorMessage
        }
        setTextInputBackground(context.getTextInputErrorBackground())
        findViewById<ImageView>(R.id.textInputErrorIcon)!!.apply {
            visibility = View.VISIBLE
        }
        this.errorString = errorMessage
        setInputEndPadding(true)
    }

    /**
     * Restores the selector background rather than the plain normal one, hides both error views
     * and narrows the end padding again.
     */
    private fun setGoodState() {
        findViewById<ASAPPTextView>(R.id.textInputErrorText)!!.apply {
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.textInputErrorIcon)!!.apply {
            visibility = View.GONE
        }
        setTextInputBackground(context.getTextInputBackgroundSelector())
        this.errorString = null
        setInputEndPadding(false)
    }

    private fun setInputEndPadding(withError: Boolean) {
        val endPadding = if (withError) {
            inputContainerHorizontalPaddingWithIcon
        } else {
            inputContainerHorizontalPadding
        }
        findViewById<ConstraintLayout>(R.id.textInputContainer)!!.apply {
            setPaddingRelative(paddingStart, paddingTop, endPadding, paddingBottom)
        }
    }

    override fun isValueFilled(): Boolean {
        // With a mask, only the masker's isSatisfied counts, whatever the edit text holds;
        // otherwise any non-empty string counts as filled.
        masker?.let { return it.isSatisfied }
        return !(value as? String).isNullOrEmpty()
    }

    override fun reactToActionPerformed() {
        setGoodState()
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        // Looks up this field's name among the invalid inputs. Fields not listed in the error are
        // reset to the good state, so an API error also clears earlier errors elsewhere.
        val error = event.apiError?.invalidInputs?.get(name)
        error?.let {
            setErrorState(it)
        }
            ?: run {
                setGoodState()
            }
    }

    override fun reactToMissingInput() {
        // Only required, unfilled fields get an error. For masked fields isValueFilled equals
        // isSatisfied, so an unfilled masked field always gets the invalid-input message and never
        // the required-field one.
        if (component?.isRequired == true && !this.isValueFilled()) {
            val errorText = if (masker?.isSatisfied == false) {
                context.getString(R.string.asapp_form_invalid_input)
            }
            else {
                context.getString(R.string.asapp_form_required_field)
            }
            setErrorState(errorText)
        }
    }

    /**
     * Consumes every key event on a masked edit text, routing characters and deletions to the
     * masker.
     */
    class MaskerKeyListener(
        private val masker: Masker,
        private val maskedTextInput: TextView,
        private val editText: ASAPPEditText
    ) : BaseKeyListener() {

        private val inputTypeInt: Int

        init {
            // Captured before this listener is assigned, so that assigning it does not replace the
            // field's keyboard type with the listener's own.
            inputTypeInt = editText.inputType
        }

        override fun getInputType(): Int {
            return inputTypeInt
        }

        /**
         * A null event is consumed without change. Keys with no Unicode character yield char 0. A
         * character the masker accepts is added first; otherwise DEL deletes. Returning true stops
         * the edit text from changing its own content.
         */
        override fun onKeyDown(view: View?, content: Editable?, keyCode: Int, event: KeyEvent?): Boolean {
            event ?: return true
            val character = event.unicodeChar.toChar()

            if (masker.canAddChar(character)) {
                masker.addChar(character)
            }
            else if (keyCode == KeyEvent.KEYCODE_DEL) {
                masker.deleteChar()
            }

            maskedTextInput.text = masker.maskedValue
            editText.hint = masker.placeholder

            // Force the masked text to be redrawn after a deletion
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                maskedTextInput.invalidate()
                maskedTextInput.requestLayout()
            }

            return true
        }
    }


    /**
     * Redirects text committed by the input method into the masker and inserts nothing into the
     * edit text.
     */
    class MaskerInputFilter(private val masker: Masker, private val maskedTextInput: TextView, private val editText: ASAPPEditText) :
        InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Empty source (for example a deletion, or the setText("") below re-entering this
            // filter) returns null and leaves the text as it is.
            val inputString = source.toString()

            if (inputString.isEmpty()) {
                return null
            }

            // Each character goes to addChar without a canAddChar check, unlike in the key
            // listener.
            inputString.forEach {
                masker.addChar(it)
            }

            maskedTextInput.text = masker.maskedValue
            editText.setText("")
            editText.hint = masker.placeholder

            // Returning an empty string drops the source, so the edit text stays empty and shows
            // the masker's placeholder as its hint.
            return ""
        }
    }

    companion object {
        /**
         * Caps the number of lines for multiline fields and is also the maximum set on every edit
         * text; the default applies when numberOfLines is missing.
         */
        private const val TEXT_AREA_MAX_LINES = 8
        private const val TEXT_AREA_DEFAULT_LINES = 3
    }
}
