/*
 * A text view that styles itself from a text type read from its XML attributes when constructed.
 * Each constructor resolves the type through ASAPPTextTypeManager and hands it to applyTextType,
 * which looks up a config and passes it to applyTextTypeConfig. That last step sets size, color,
 * typeface, case and letter spacing. The overloads without a color pass null, so the config's
 * color is used.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.dradalin.chatsdk.ASAPPTextTypeConfig
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.AccessibilityUtil

internal open class ASAPPTextView : AppCompatTextView, ASAPPBaseTextView {

    constructor(context: Context) : super(context) {
        updateTextTypeForAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        updateTextTypeForAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        updateTextTypeForAttributes(context, attrs)
    }

    private fun updateTextTypeForAttributes(context: Context, attrs: AttributeSet?) {
        val textType: TextType? = ASAPPTextTypeManager.getTextTypeFromAttributes(
            context,
            R.styleable.ASAPPTextView_asapp_textType,
            attrs
        )
        // Passes the view's current text colors as the custom color, so a color already on the
        // view, such as one set in XML, takes precedence over the config's color.
        applyTextType(context, textType, textColors)
        // Runs after styling, so accessibility setup receives the text with its case style already
        // applied.
        AccessibilityUtil.makeViewAccessible(this, text)
    }

    override fun applyTextType(context: Context, textType: TextType?) {
        applyTextType(context, textType, null)
    }

    override fun applyTextTypeConfig(config: ASAPPTextTypeConfig?) {
        applyTextTypeConfig(config, null)
    }

    override fun applyTextType(context: Context, textType: TextType?, customColor: ColorStateList?) {
        // A null text type leaves the view's current styling unchanged.
        textType ?: return
        val config = ASAPPTextTypeManager.getInstance().getConfigForTextType(context, textType)
        applyTextTypeConfig(config, customColor)
    }

    override fun applyTextTypeConfig(config: ASAPPTextTypeConfig?, customColor: ColorStateList?) {
        config?.let {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, it.fontSize.toFloat())
            if (customColor != null) {
                setTextColor(customColor)
            } else {
                setTextColor(it.color)
            }
            typeface = it.typeface
            // Rewrites the current text itself, so text set later is not case-styled unless a
            // config is applied again.
            text = ASAPPUtil.applyCaseStyle(it.case, text.toString())

            // The config gives spacing in sp, while TextView letterSpacing is measured in ems,
            // hence the conversion.
            letterSpacing = ASAPPUtil.convertSpToEm(it.letterSpacing)
        }
    }
}
