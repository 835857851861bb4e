/*
 * Builds a form input that stacks an optional label above a slider, with an error line added below
 * on first use. init reads the component's content and creates the slider. It turns an optional
 * "label" JSON into a text view through the factory and keeps that label showing the slider's
 * current value. The listener callbacks tie the input into form handling: a missing required value
 * or an invalid input reported by the server shows the error text. Moving the slider, performing
 * an action, or an API error with no entry for this input hides it again.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.utils.getErrorColor
import org.json.JSONObject

/**
 * A container with an optional label, and a slider bar.
 */
internal class ASAPPSliderViewContainer : LinearLayout,
    ASAPPInputViewInterface,
    Container,
    ApiErrorListener,
    ActionPerformedListener,
    MissingInputListener {

    /* Initializers
   -------------------------------------------------- */

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Only this constructor calls init; views made through the others have no component or slider,
     * so value is null and isValueFilled is false.
     */
    constructor(context: Context, component: Component, componentViewFactory: ComponentViewFactory) : this(context) {
        init(component, componentViewFactory)
    }

    /* Component & Views
   -------------------------------------------------- */

    private var component: Component? = null
    /**
     * Assigned once in init and never replaced, which the later !! uses inside init depend on.
     */
    private var sliderView: ASAPPSRSV2SliderView? = null
    private var labelView: TextView? = null

    /* Error
    -------------------------------------------------- */
    private val errorTextView: AppCompatTextView? by lazy {
        // Created on the first call to displayInputError or hideInputError, including the first
        // slider move, so it is added after the label and slider in this vertical layout.
        AppCompatTextView(
            context,
            null,
            R.style.ASAPPInputErrorStyle
        ).apply {
            visibility = View.GONE
            setTextColor(context.getErrorColor())

            // The single-argument setTextAppearance exists only from API 23 (M); older versions
            // need the overload that takes a context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.ASAPPInputErrorStyle)
            } else {
                @Suppress("DEPRECATION")
                setTextAppearance(context, R.style.ASAPPInputErrorStyle)
            }

            // vertical spacing
            val margin = context.resources
                .getDimensionPixelSize(R.dimen.asapp_spinner_dropdown_item_vertical_padding)
            // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so these margins take
            // effect in this LinearLayout.
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = margin
                it.bottomMargin = margin
            }

            // A TextView has no addView, so this is the container's: the error view adds itself
            // to this container.
            addView(this, layoutParams)
        }
    }

    /**
     * Replaces any earlier message and makes the error line visible.
     */
    private fun displayInputError(errorMessage: String) {
        errorTextView?.apply {
            text = errorMessage
            visibility = View.VISIBLE
        } ?: ASAPPLog.w("DateInput", "Why is this null")
    }

    private fun hideInputError() {
        errorTextView?.visibility = View.GONE
    }

    /* Implementation
   -------------------------------------------------- */

    private fun init(component: Component, componentViewFactory: ComponentViewFactory) {
        // save
        component.content ?: return
        // Stored only when content exists; otherwise component stays null, so asappId, name and
        // the required check all see null.
        this.component = component

        // our layout
        orientation = VERTICAL
        val context = context

        // our input view
        this.sliderView = ASAPPSRSV2SliderView(context, component)

        // get label text component if necessary
        val labelJSON: JSONObject? = component.content?.optJSONObject("label")
        // The label is optional; if it is absent, or the factory returns something other than a
        // TextView, no label is added.
        labelJSON?.let {
            val labelComponent = Component.fromJSON(it, component.classStyles, component.container)
            labelComponent?.let { _labelComponent ->
                val labelComponentView = componentViewFactory.getView(
                    context,
                    _labelComponent,
                    this@ASAPPSliderViewContainer
                )
                if (labelComponentView is TextView) {
                    labelView = labelComponentView
                }

                labelView?.let { this.addView(it) }

                labelView?.apply {
                    // Starts the label at the slider's initial value, or "0" when that value is
                    // null.
                    text = sanitizeValue(sliderView?.value)
                }
            }
        }

        sliderView!!.setThumbOffset(0)

        this.addView(sliderView)

        // now set up callback
        sliderView!!.setOnSeekBarChangeListener(object : ASAPPSRSV2SliderView.SliderBarChangedListener() {

            // Runs the base listener first, then refreshes the label and clears any error, since
            // the new value may now meet the requirement.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                labelView?.text = sanitizeValue(sliderView?.value)
                hideInputError()
            }
        })

        // The container takes focus only when no descendant, such as the slider, wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
    }

    /* Components
        -------------------------------------------------- */

    override val view: View = this

    override val childrenComponentViews: MutableList<ComponentViewInterface> = mutableListOf()

    override val asappId: String?
        get() = this.component?.id

    override val name: String?
        get() = this.component?.name

    /**
     * False when init never ran or returned early, because there is no slider then.
     */
    override fun isValueFilled(): Boolean = sliderView?.isValueFilled() ?: false

    override var value: Any?
        get() {
            return sliderView?.value
        }
        set(value) {
            // Setting a value from outside is not supported.
        }

    /**
     * Runs the Container default first, then clears this input's error.
     */
    override fun reactToActionPerformed() {
        super<Container>.reactToActionPerformed()
        hideInputError()
    }

    override fun reactToActionCompleted(eventAction: ASAPPAction) {
        super<Container>.reactToActionCompleted(eventAction)
    }

    override fun reactToMissingInput() {
        super<Container>.reactToMissingInput()

        // Shows the localized required-field message only for a required component whose slider
        // reports no value; otherwise any current error is left as it is.
        if (component?.isRequired == true && !isValueFilled()) {
            context.getString(R.string.asapp_form_required_field).also {
                displayInputError(it)
            }
        }
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        super<Container>.reactToApiError(event)

        // Looks up this input's name in the server's invalid-input map; a null apiError, a null
        // map or a missing key all count as no error and clear any earlier message.
        val error = event.apiError?.invalidInputs?.get(name)

        if (error == null) {
            hideInputError()
        } else {
            displayInputError(error)
        }
    }

    /**
     * @param value
     * @return the value as a string, defaults to "0" if the value is null.
     */
    fun sanitizeValue(value: Any?): String {
        // For example, 42 becomes "42".
        return value?.let {
            it.toString()
        } ?: "0"
    }
}
