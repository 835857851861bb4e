/*
 * Renders a rating scale for a chat form component and records the tapped rating as an integer.
 * The scale's look comes from the component content's "scaleType", which selects a layout whose
 * child buttons carry numeric String tags. A click parses the tag into lastSelectedValue, which is
 * exposed through value. It then marks buttons selected either cumulatively (metered) or singly,
 * and announces the choice for accessibility. An error label below the buttons shows
 * required-field or API messages and hides again on selection or a performed action.
 */
package com.dradalin.chatsdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.srs.ASAPPStyleInterface
import com.dradalin.chatsdk.utils.AccessibilityUtil
import com.dradalin.chatsdk.utils.chooseHighestContrast
import com.dradalin.chatsdk.utils.getErrorColor
import com.dradalin.chatsdk.utils.getOnBackgroundColor
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getPrimaryHighlight
import com.dradalin.chatsdk.utils.getSelectableBackground
import com.dradalin.chatsdk.utils.getComponentBorderRadius
import com.dradalin.chatsdk.utils.withAlpha

import kotlin.math.floor

/**
 * The constructor needs a Component, so the view can only be built in code; the annotation
 * silences lint's check for the standard View constructors.
 */
@SuppressLint("ViewConstructor")
class ASAPPScaleView(
    context: Context,
    val component: Component
) : LinearLayout(context),
    ASAPPInputViewInterface,
    ASAPPStyleInterface,
    ComponentViewInterface,
    ApiErrorListener,
    ActionPerformedListener,
    MissingInputListener {

    companion object {
        /**
         * Each entry pairs a layout with how many children are read from it, whether selection
         * fills every rank up to the chosen one, and whether a drag layer is wired. Buttons are
         * looked up at child positions 0 until optionCount.
         */
        internal enum class Type(
            val layoutResId: Int,
            val optionCount: Int,
            val isMetered: Boolean,
            val isClickAndDragEnabled: Boolean
        ) {
            /**
             * Not metered, so only the tapped number is highlighted.
             */
            FIVE_NUMBER(
                layoutResId = R.layout.asapp_scale_view_number,
                optionCount = 5,
                isMetered = false,
                isClickAndDragEnabled = false
            ),
            /**
             * Metered, so choosing a star also highlights every star with a lower tag.
             */
            FIVE_STAR(
                layoutResId = R.layout.asapp_scale_view_star,
                optionCount = 5,
                isMetered = true,
                isClickAndDragEnabled = false
            ),
            /**
             * The only type with click-and-drag, handled by the dragLayer view in its layout.
             */
            ELEVEN_NUMBERS(
                layoutResId = R.layout.asapp_scale_view_nrs11,
                optionCount = 11,
                isMetered = true,
                isClickAndDragEnabled = true
            )
        }
    }

    override val asappId: String? = component.id

    override val name: String? = component.name

    private val type: Type by lazy {
        // A missing or unrecognised scaleType, or null content, falls through to FIVE_NUMBER.
        when (component.content?.optString("scaleType")) {
            "fiveNumber" -> Type.FIVE_NUMBER
            "fiveStar" -> Type.FIVE_STAR
            "nrs11" -> Type.ELEVEN_NUMBERS
            else -> Type.FIVE_NUMBER
        }
    }

    /**
     * Assignments are ignored, so the selection changes only through button clicks or drags.
     */
    override var value: Any?
        get() = lastSelectedValue
        set(value) {}

    /**
     * Turns true after the first selection; nothing in this view clears it back to null.
     */
    override fun isValueFilled(): Boolean {
        return value != null
    }

    /**
     * A font scale above 1 means enlarged system text, which makes setupButtons tighten button
     * side margins.
     */
    private val textScaleAccessibilityEnabled: Boolean by lazy {
        resources.configuration.fontScale > 1
    }

    private val smallButtonMargin: Int by lazy {
        resources.getDimensionPixelSize(
            R.dimen.asapp_scale_11nrs_item_small_spacing
        )
    }

    /**
     * Unselected number backgrounds use the on-background colour at 25% alpha.
     */
    private val unselectedNumbersBackgroundColor: Int by lazy {
        context.getOnBackgroundColor().withAlpha(0.25f)
    }

    /**
     * Unselected stars are tinted with the on-background colour at 52% alpha.
     */
    private val unselectedStarsBackgroundColor: Int by lazy {
        context.getOnBackgroundColor().withAlpha(0.52f)
    }

    override val view: View
        get() = this

    private val buttonsContainer: ViewGroup
    private val errorTextView: AppCompatTextView
    private var lastSelectedValue: Int? = null

    /**
     * The lazy type is first resolved by the inflate call, and setupButtons must run after the
     * container is inflated because it reads that container's children.
     */
    init {
        buttonsContainer = LayoutInflater.from(context)
            .inflate(type.layoutResId, this, false) as ViewGroup
        errorTextView = LayoutInflater.from(context)
            .inflate(R.layout.asapp_scale_view_error_label, this, false) as AppCompatTextView
        setupButtons()
        errorTextView.setTextColor(context.getErrorColor())
        orientation = VERTICAL
        addView(buttonsContainer)
        addView(errorTextView)
    }

    override fun onViewStyleUpdated() {
        // Mirrors this view's size onto the button container, using WRAP_CONTENT while no layout
        // params are assigned.
        buttonsContainer.layoutParams.width = layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
        buttonsContainer.layoutParams.height = layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun reactToActionPerformed() {
        hideInputError()
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        // Shows the API error keyed by this view's name, or hides the label when the response has
        // none for it.
        event.apiError?.invalidInputs?.get(name)?.let {
            displayInputError(it)
        } ?: hideInputError()
    }

    override fun reactToMissingInput() {
        // Only a required, still-empty scale gets the required-field message; otherwise the
        // current error state is left as it is.
        if (component.isRequired && !isValueFilled()) {
            errorTextView.context.getString(R.string.asapp_form_required_field).let {
                displayInputError(it)
            }
        }
    }

    private fun displayInputError(errorMessage: String) {
        errorTextView.text = errorMessage
        errorTextView.visibility = View.VISIBLE
    }

    /**
     * Selected buttons draw a solid primary-coloured shape, and all other states draw the
     * translucent fill inside a ripple. ELEVEN_NUMBERS uses ovals, and FIVE_NUMBER uses rectangles
     * rounded by the component border radius.
     */
    private fun getNumberBackground(isOval: Boolean): Drawable {
        val backgroundDrawable = GradientDrawable().apply {
            shape = if (isOval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            if (!isOval) {
                cornerRadius = context.getComponentBorderRadius()
            }
            setColor(unselectedNumbersBackgroundColor)
        }

        val rippleColor = ColorStateList.valueOf(context.getPrimaryHighlight())
        val rippleDrawable = RippleDrawable(rippleColor, backgroundDrawable, null)
        val pressedDrawable = GradientDrawable().apply {
            shape = if (isOval) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            if (!isOval) {
                cornerRadius = context.getComponentBorderRadius()
            }
            setColor(context.getPrimaryColor())
        }
        return StateListDrawable().apply {
            // StateListDrawable uses the first matching entry, so the selected state must come
            // before the empty catch-all set.
            addState(intArrayOf(android.R.attr.state_selected), pressedDrawable)
            addState(intArrayOf(), rippleDrawable)
        }
    }

    private fun hideInputError() {
        errorTextView.visibility = View.GONE
    }

    private fun onButtonClicked(view: View) {
        // The tapped view's tag must be a numeric String; it becomes the stored rating.
        lastSelectedValue = (view.tag as String).toInt()
        (0 until type.optionCount).forEach { rank ->
            buttonsContainer.getChildAt(rank).also {
                val itemRank = (it.tag as String).toInt()
                if (lastSelectedValue == null || itemRank != lastSelectedValue) {
                    it.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                // For example, with a stored value of 3, metered types select every item with a
                // tag of 3 or less. FIVE_NUMBER selects only the item whose tag is 3.
                it.isSelected = if (type.isMetered) {
                    itemRank <= (lastSelectedValue ?: -1)
                } else {
                    itemRank == (lastSelectedValue ?: -1)
                }
                it.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
        hideInputError()
        // Speaks the rating string built from the chosen value and the option count, sent from the
        // tapped button.
        AccessibilityUtil.requestAnnouncement(
            host = buttonsContainer,
            sender = view,
            text = context.getString(
                R.string.asapp_accessibility_scale_rating_item,
                value,
                type.optionCount.toString()
            )
        )
    }

    private fun setupButtonStyle(button: View) {
        // Stars keep the theme's selectable background and show selection through their image tint
        // instead.
        val buttonBackground = when (type) {
            Type.FIVE_NUMBER -> getNumberBackground(isOval = false)
            Type.ELEVEN_NUMBERS -> getNumberBackground(isOval = true)
            Type.FIVE_STAR -> context.getSelectableBackground()
        }
        button.background = buttonBackground
        when (type) {
            Type.FIVE_NUMBER, Type.ELEVEN_NUMBERS -> {
                // Selected buttons sit on the primary colour, so the text uses whichever of white,
                // black or on-background contrasts most with it.
                val selectedTextColor = context.getPrimaryColor().chooseHighestContrast(
                    listOf(Color.WHITE, Color.BLACK, context.getOnBackgroundColor())
                )
                val colors = intArrayOf(
                    selectedTextColor,
                    selectedTextColor,
                    context.getOnBackgroundColor()
                )
                // ColorStateList takes the first matching state, so pressed and selected buttons
                // get the contrast colour before the enabled fallback applies.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                )
                (button as TextView).setTextColor(ColorStateList(states, colors))
            }
            Type.FIVE_STAR -> {
                // Stars are tinted primary when selected and translucent otherwise.
                val colors = intArrayOf(context.getPrimaryColor(), unselectedStarsBackgroundColor)
                val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(android.R.attr.state_enabled))
                ImageViewCompat.setImageTintList(button as ImageButton, ColorStateList(states, colors))
            }
        }
    }

    private fun setupButtons() {
        (0 until type.optionCount).forEach { rank ->
            buttonsContainer.getChildAt(rank)?.also {
                // The tag serves as both the visible number and the spoken label.
                val label = it.tag.toString()
                it.setOnClickListener { v ->
                    onButtonClicked(v)
                }
                if (type == Type.FIVE_NUMBER || type == Type.ELEVEN_NUMBERS) {
                    (it as TextView).text = label
                }
                setupButtonStyle(button = it)
                // With enlarged text, both side margins shrink to the small spacing, but only for
                // buttons laid out in a ConstraintLayout.
                if (textScaleAccessibilityEnabled) {
                    (it.layoutParams as? ConstraintLayout.LayoutParams)?.also { lp ->
                        lp.leftMargin = smallButtonMargin
                        lp.rightMargin = smallButtonMargin
                    }
                }
                AccessibilityUtil.makeViewAccessible(
                    view = it,
                    description = context.getString(
                        R.string.asapp_accessibility_scale_rating_item,
                        label,
                        type.optionCount.toString()
                    )
                )
            }
        }
        // The drag layer's lookup is non-null asserted, so a layout used with click-and-drag must
        // contain a view with the dragLayer id.
        if (type.isClickAndDragEnabled) {
            buttonsContainer.findViewById<View>(R.id.dragLayer)!!.also {
                if (AccessibilityUtil.isAccessibilityEnabled(context)) {
                    // With accessibility services active, the layer is hidden so it no longer
                    // covers the buttons.
                    it.visibility = View.GONE
                } else {
                    // Selects the segment under the finger while dragging across the scale
                    it.setOnTouchListener { view, event ->
                        val buttonWidth: Int = (view?.width ?: 1) / type.optionCount
                        val index = floor((event?.x ?: 1f) / buttonWidth).toInt()
                        // Touches left of or beyond the layer produce an out-of-range index and
                        // are ignored.
                        if (index >= 0 && index < type.optionCount) {
                            // This compares a child position with the stored tag value, so
                            // repeated selection is skipped only when tags equal positions.
                            if (lastSelectedValue != index) {
                                val button = buttonsContainer.getChildAt(index)
                                onButtonClicked(button)
                            }
                        }
                        // Returning false leaves the event unconsumed, so the layer's own touch
                        // handling still runs.
                        false
                    }
                }
            }
        }
    }
}
