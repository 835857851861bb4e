/*
 * Chat-flow button view built from a component's JSON content. init reads the title, optional icon
 * and click action, and the click handler passes the action to a callback, first switching to a
 * loading state when the action waits for a response. Loading shows the shared progress bar and
 * disables the button until reactToActionCompleted or reactToMissingInput ends it. applyButtonType
 * and the text-type methods set colors, background, size and case, and onViewStyleUpdated sizes
 * and pads the button from its parent view.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.dradalin.chatsdk.ASAPPButtonTypeConfig
import com.dradalin.chatsdk.ASAPPCaseStyle
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.ASAPPTextTypeConfig
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.actions.ASAPPActionHTTP
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentStyle
import com.dradalin.chatsdk.srs.ASAPPStyleInterface
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getButtonBackground
import com.dradalin.chatsdk.utils.getButtonHorizontalPadding
import com.dradalin.chatsdk.utils.getButtonIconTitlePadding
import com.dradalin.chatsdk.utils.getButtonTextColor
import com.dradalin.chatsdk.utils.getDisableButtonBackground
import com.dradalin.chatsdk.utils.getTextStyles

import java.util.Locale

internal class ASAPPButton : AppCompatButton, ASAPPBaseTextView, ASAPPStyleInterface,
    ActionCompletedListener, ComponentViewInterface, MissingInputListener {

    /**
     * Exposes the button itself as the component's view.
     */
    override val view: View = this

    var component: Component? = null
        private set

    var parentView: View? = null
    /**
     * Intrinsic width of the icon set in setupIcon; it stays 0 without an icon and is used to
     * center an icon-only button.
     */
    private var drawableWidth: Int = 0

    /**
     * Click action kept from init so completion events can be matched against it.
     */
    private var action: ASAPPAction? = null
    var progressBar : ProgressBar? = null
        private set
    /**
     * Current loading state; setLoading compares against it to skip repeated calls.
     */
    private var loading = false


    constructor(context: Context) : super(context) {
        updateTextTypeForAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        updateTextTypeForAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        updateTextTypeForAttributes(context, attrs)
    }

    /**
     * StateListDrawable uses the first state that matches, so the disabled entry must come first;
     * the empty state set matches any state and would hide it if added earlier.
     */
    private fun getBackgroundDrawable(style: ASAPPButtonTypeConfig) = StateListDrawable().apply {
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            getDisableButtonBackground(context, style)
        )
        addState(
            intArrayOf(),
            getButtonBackground(context, style)
        )
    }

    /**
     * True only when the icon object's type, lowercased, is "icon"; a missing content or icon
     * gives false.
     */
    private val hasIcon: Boolean
        get() = component?.content?.optJSONObject("icon")
            ?.optString("type")
            ?.lowercase(Locale.getDefault()) == "icon"

    private val title: String?
        get() = component?.content?.optString("title")


    /**
     * Entering loading clears the text and shows the progress bar; leaving restores the title
     * before hiding it. Disabling while loading blocks repeated clicks.
     */
    private fun setLoading(loading: Boolean) {
        if (loading == this.loading) return

        if (loading) {
            progressBar?.visibility = View.VISIBLE
            text = null
        } else {
            setTitle()
            progressBar?.visibility = View.GONE
        }
        this.loading = loading

        isEnabled = !loading
    }

    /**
     * A null or blank title leaves the current text unchanged.
     */
    private fun setTitle() {
        if (!title.isNullOrBlank()) text = title
    }


    /**
     * Needs both an "icon" type and a non-blank icon name that maps to a resource; otherwise no
     * drawable is set.
     */
    private fun setupIcon() {
        val content = component?.content
        val icon =
            content?.optJSONObject("icon")?.optJSONObject("content")?.optString("icon")
        if (hasIcon &&
            !icon.isNullOrBlank()
        ) {
            // Keeps the drawable width so icon-only layout can center the icon later.
            ASAPPIconView.getIconResource(icon)?.let { iconResource: Int ->
                ContextCompat.getDrawable(context, iconResource)?.let {
                    drawableWidth = it.intrinsicWidth
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        it, null, null, null
                    )
                }
            }
        }
    }

    /**
     * One text color drives the label, the progress bar tint and the icon tint.
     */
    fun applyButtonType(buttonType: ComponentStyle.ButtonType) {
        val config = when (buttonType) {
            ComponentStyle.ButtonType.PRIMARY ->
                getTextStyles(context).primaryButton
            ComponentStyle.ButtonType.TEXT_PRIMARY ->
                getTextStyles(context).textPrimaryButton
            ComponentStyle.ButtonType.SECONDARY ->
                getTextStyles(context).secondaryButton
        }

        val textColor = getButtonTextColor(config)
        applyTextTypeConfig(config, textColor)

        //progressBar view should have textColor tint
        progressBar?.indeterminateTintList = textColor

        background = getBackgroundDrawable(config)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            compoundDrawableTintList = textColor
        } else {
            // Below API 23 only drawables already set are tinted, so init, which sets the icon,
            // has to run first for the icon to get the tint there.
            for (it in compoundDrawablesRelative) {
                it?.let { drawable ->
                    DrawableCompat.setTintList(drawable, textColor)
                }
            }
        }
    }

    /** ASAPPBaseTextView */

    override fun applyTextType(context: Context, textType: TextType?) =
        applyTextType(context, textType, null)

    override fun applyTextTypeConfig(config: ASAPPTextTypeConfig?) =
        applyTextTypeConfig(config, null)

    /**
     * With null content the component and views are stored but no title, icon or click handling is
     * set up.
     */
    fun init(
        component: Component, parentView: View,
        progressBar: ProgressBar, clickCallback: (action: ASAPPAction) -> Unit
    ) {
        this.component = component
        this.parentView = parentView
        this.progressBar = progressBar

        component.content ?: return

        setTitle()
        setupIcon()

        val clickAction = ASAPPAction.fromJSON(component.content.optJSONObject("action"))
        if (clickAction == null) {
            // A button without a valid action is hidden rather than left clickable.
            visibility = View.GONE
            ASAPPLog.e(TAG, "Button without action. Flow has a bug.")
            return
        }
        this.action = clickAction

        setOnClickListener {
            if (clickAction.clientShouldWaitForResponse()) {
                setLoading(true)
            }
            clickCallback(clickAction)
        }
        gravity = Gravity.CENTER
        // Runs after setTitle so the text type's case style is applied to the new title.
        applyTextType(context, TextType.PRIMARY_BUTTON)
    }

    /** ASAPPStyleInterface */

    override fun onViewStyleUpdated() {
        // Requires RelativeLayout layout params; any other type makes this cast throw.
        with(layoutParams as RelativeLayout.LayoutParams) {
            val parentWidth = parentView?.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val parentHeight = parentView?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT

            // Only positive parent sizes are copied; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative and leave the button's size as it is.
            if (parentWidth > 0) width = parentWidth
            if (parentHeight > 0) height = parentHeight

            // Zero padding falls back to the default button padding, and any padding already set
            // is kept.
            var horizontalPadding =
                if (paddingStart == 0) getButtonHorizontalPadding(context)
                else paddingStart
            var paddingEnd =
                if (paddingEnd == 0) getButtonHorizontalPadding(context)
                else paddingEnd

            // An icon without a title is centered in the button
            val isIconOnly = hasIcon && title.isNullOrBlank()
            if (isIconOnly) {
                compoundDrawablePadding = 0

                // Example: width 200 and a 48 px icon give start padding 100 - 24 = 76 with no end
                // padding, which centers the icon.
                if (width > 0) {
                    horizontalPadding = (width / 2) - (drawableWidth / 2)
                    paddingEnd = 0
                } else {
                    // Without a fixed width the button wraps the icon, e.g. 48 + 2 × 16 = 80.
                    width = drawableWidth + horizontalPadding * 2
                    paddingEnd = 0
                }
            } else {
                val padding = getButtonIconTitlePadding(context)
                compoundDrawablePadding = padding
            }
            // Top and bottom padding are kept from the view.
            setPaddingRelative(horizontalPadding, paddingTop, paddingEnd, paddingBottom)
        }
    }

    /** ActionCompletedListener */

    override fun reactToActionCompleted(eventAction: ASAPPAction) {
        action?.let {
            // Loading ends when the completed action equals this button's action or, for an HTTP
            // action, equals its response action.
            if (it.clientShouldWaitForResponse() && (eventAction == it
                        || (it is ASAPPActionHTTP && it.onResponseAction == eventAction))
            ) {
                setLoading(false)
            }
        }
    }

    /** MissingInputListener */

    override fun reactToMissingInput() {
        // Missing input ends loading unconditionally so the user can try again.
        setLoading(false)
    }

    /** Helper */

    fun updateTextTypeForAttributes(context: Context, attrs: AttributeSet?) {
        applyTextType(
            context,
            ASAPPTextTypeManager.getTextTypeFromAttributes(
                context,
                R.styleable.ASAPPButton_asapp_textType,
                attrs
            ),
            textColors
        )
    }

    /** ASAPPBaseTextView */

    override fun applyTextType(context: Context, textType: TextType?, color: ColorStateList?) {
        // A null text type does nothing.
        textType?.let {
            val config = ASAPPTextTypeManager.getInstance().getConfigForTextType(context, it)
            applyTextTypeConfig(config, color)
        }
    }

    override fun applyTextTypeConfig(config: ASAPPTextTypeConfig?, color: ColorStateList?) {
        config?.let {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, it.fontSize.toFloat())
            letterSpacing = ASAPPUtil.convertSpToEm(it.letterSpacing)
        }

        when {
            // An explicit color wins over the config color; when both are null the color is left
            // unchanged.
            color != null -> setTextColor(color)
            config != null -> setTextColor(config.color)
        }

        // All-caps is turned off so case is controlled only by the case style below; a null config
        // resets the typeface and upper-cases the text.
        isAllCaps = false
        typeface = config?.typeface

        val case = config?.case ?: ASAPPCaseStyle.UPPER
        // Re-cases whatever text is currently shown, so it has to be called after the title is
        // set.
        text = ASAPPUtil.applyCaseStyle(case, text.toString())
    }

    companion object {
        private val TAG = ASAPPButton::class.java.simpleName
    }

}
