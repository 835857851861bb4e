package com.dradalin.chatsdk

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat

/**
 * Gives each text type its look, and reads a view's asapp_textType attribute.
 */
class ASAPPTextTypeManager {
    /** The text styles last loaded, for the context's colours. */
    var textStyles: ASAPPTextStyles? = null
        private set

    fun loadTextStyles(context: Context): ASAPPTextStyles = ASAPPTextStyles(context).also { textStyles = it }

    fun getConfigForTextType(context: Context, textType: TextType?): ASAPPTextTypeConfig? {
        val color = ContextCompat.getColor(context, R.color.asapp_text_body)
        return when (textType) {
            TextType.BODY -> ASAPPTextTypeConfig(15f, color, Typeface.DEFAULT, 0f)
            TextType.BODY_BOLD -> ASAPPTextTypeConfig(15f, color, Typeface.DEFAULT_BOLD, 0f)
            TextType.PRIMARY_BUTTON -> ASAPPTextTypeConfig(15f, color, Typeface.DEFAULT_BOLD, 0.5f, ASAPPCaseStyle.UPPER)
            TextType.BODY_BOLD2 -> ASAPPTextTypeConfig(13f, color, Typeface.DEFAULT_BOLD, 0f)
            TextType.DETAIL2 -> ASAPPTextTypeConfig(12f, color, Typeface.DEFAULT, 0.2f)
            null -> null
        }
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance = ASAPPTextTypeManager()

        fun getInstance() = instance

        /**
         * The text type set on the view's asapp_textType attribute (index in the view's styleable,
         * whose only attribute it is), or null without one.
         */
        fun getTextTypeFromAttributes(context: Context, index: Int, attrs: AttributeSet?): TextType? {
            attrs ?: return null
            val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.asapp_textType))
            val value = array.getInt(index, -1)
            array.recycle()
            return TextType.values().getOrNull(value)
        }
    }
}
