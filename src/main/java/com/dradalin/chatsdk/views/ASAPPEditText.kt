/*
 * An EditText that takes its font size, color, typeface and letter spacing from a text type named
 * in its XML attributes, through the shared text-type manager. It also reports the Enter key
 * through a callback. Every constructor goes through init, and the overloads without a color pass
 * null so that the config's own color is used.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.dradalin.chatsdk.ASAPPTextTypeConfig
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.utils.ASAPPUtil

class ASAPPEditText : AppCompatEditText, ASAPPBaseTextView {

    /**
     * This is invoked when Enter is pressed, and by default it does nothing.
     */
    var onReturnKeyListener: () -> Unit = {}
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val textType = ASAPPTextTypeManager.getTextTypeFromAttributes(context, R.styleable.ASAPPEditText_asapp_textType, attrs)
        // The view's current text colors are passed as the color, so that color wins over the
        // config color when it is present.
        applyTextType(
            context,
            textType,
            textColors
        )
        // These defaults apply only when applyTextType found no text type.
        if (textType == null) {
            // These are the fallback spacing and 16sp size when no text type attribute was given.
            letterSpacing = -0.03f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        }
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    override fun applyTextType(context: Context, textType: TextType?) {
        applyTextType(context, textType, null)
    }

    override fun applyTextType(context: Context, textType: TextType?, color: ColorStateList?) {
        // A null text type leaves the current styling unchanged.
        if (textType == null) return
        applyTextTypeConfig(
            ASAPPTextTypeManager.getInstance().getConfigForTextType(context, textType), color
        )
    }

    override fun applyTextTypeConfig(textTypeConfig: ASAPPTextTypeConfig?) {
        applyTextTypeConfig(textTypeConfig, null)
    }

    override fun applyTextTypeConfig(textTypeConfig: ASAPPTextTypeConfig?, color: ColorStateList?) {
        if (textTypeConfig != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textTypeConfig.fontSize)
            if (color != null) {
                setTextColor(color)
            } else {
                // The config color is used only when no explicit color is given.
                setTextColor(textTypeConfig.color)
            }
            typeface = textTypeConfig.typeface
            // The config gives letter spacing in sp, but letterSpacing expects ems, so it is
            // converted.
            letterSpacing = ASAPPUtil.convertSpToEm(textTypeConfig.letterSpacing)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Enter is consumed here. It fires the callback and returns true without calling the
        // superclass, so the default Enter handling in onKeyDown never runs.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onReturnKeyListener.invoke()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
