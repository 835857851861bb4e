package com.dradalin.chatsdk.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.widget.TextView
import com.dradalin.chatsdk.ASAPPButtonTypeConfig
import com.dradalin.chatsdk.ASAPPTextStyles
import com.dradalin.chatsdk.ASAPPTextTypeConfig
import com.dradalin.chatsdk.R

fun Context.getTextStyles(): ASAPPTextStyles = ASAPPTextStyles(this)

/** The button's text colours: pressed, disabled, and normal otherwise. */
fun ASAPPButtonTypeConfig.getButtonTextColor(): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
    intArrayOf(textHighlighted, textDisabled, textNormal)
)

/** Gives the text view the size, colour, typeface, spacing and letter case of a text type. */
fun TextView.setTextAppearance(config: ASAPPTextTypeConfig) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, config.fontSize)
    if (config is ASAPPButtonTypeConfig) setTextColor(config.getButtonTextColor()) else setTextColor(config.color)
    typeface = config.typeface
    letterSpacing = ASAPPUtil.convertSpToEm(config.letterSpacing)
    text = ASAPPUtil.applyCaseStyle(config.case, text?.toString())
}

/** A button's rounded background in its normal colour, with its border; the last of a group may be square at the bottom. */
fun Context.getButtonBackground(style: ASAPPButtonTypeConfig, hasRoundBottom: Boolean = true): Drawable = GradientDrawable().apply {
    val radius = getComponentBorderRadius()
    cornerRadii = ASAPPUtil.getCornerRadii(radius, radius, if (hasRoundBottom) radius else 0f, if (hasRoundBottom) radius else 0f)
    setColor(style.backgroundNormal)
    style.border?.let { setStroke(getChatMessageBubbleStrokeWidth(), it) }
}

fun Context.getComponentBorderRadius(): Float = resources.getDimension(R.dimen.asapp_component_border_radius)

fun Context.getChatMessageRoundCornerRadius(): Float = resources.getDimension(R.dimen.asapp_chat_message_round_corner_radius)

fun Context.getChatMessageSharpCornerRadius(): Float = resources.getDimension(R.dimen.asapp_chat_message_sharp_corner_radius)

fun Context.getChatMessageBubbleStrokeWidth(): Int = resources.getDimensionPixelSize(R.dimen.asapp_chat_message_bubble_stroke_width)

private fun Context.getTextInputBackground(strokeColor: Int): Drawable = GradientDrawable().apply {
    cornerRadius = getComponentBorderRadius()
    setColor(getBackgroundColor())
    setStroke(getChatMessageBubbleStrokeWidth(), strokeColor)
}

/** A text input's frame: a separator-coloured border, the primary colour when focused, the error colour on an error. */
fun Context.getTextInputNormalBackground(): Drawable = getTextInputBackground(getSeparatorColor())

fun Context.getTextInputPressedBackground(): Drawable = getTextInputBackground(getPrimaryColor())

fun Context.getTextInputErrorBackground(): Drawable = getTextInputBackground(getErrorColor())

fun Context.getTextInputBackgroundSelector(): Drawable = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_focused), getTextInputPressedBackground())
    addState(intArrayOf(), getTextInputNormalBackground())
}

fun Context.getComposerInputHorizontalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_composer_input_horizontal_padding)

fun Context.getListItemVerticalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_list_item_vertical_padding)

fun Context.getListEdgeItemVerticalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_list_edge_item_vertical_padding)
