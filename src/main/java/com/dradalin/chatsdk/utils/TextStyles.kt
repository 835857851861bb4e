/*
 * Builds the styling for the chat's buttons and text inputs from a text-type config and the
 * library's dimension resources. Every drawable function returns a new GradientDrawable or
 * StateListDrawable on each call, so two views never share one. The Context extensions do the
 * work. The plain functions at the end only forward to them, each under its own JVM name.
 */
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

/**
 * A new ASAPPTextStyles is built from this context on every call, so callers that need it several
 * times should keep the result.
 */
fun Context.getTextStyles(): ASAPPTextStyles = ASAPPTextStyles(this)

/** The button's text colours: pressed, disabled, and normal otherwise. */
fun ASAPPButtonTypeConfig.getButtonTextColor(): ColorStateList = ColorStateList(
    arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
    intArrayOf(textHighlighted, textDisabled, textNormal)
)

/** Gives the text view the size, colour, typeface, spacing and letter case of a text type. */
fun TextView.setTextAppearance(config: ASAPPTextTypeConfig) {
    // Sizes are in sp, so the text follows the user's font-scale setting.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, config.fontSize)
    // Button configs get a state list, so the colour follows pressed and enabled state. Any other
    // config gets one fixed colour.
    if (config is ASAPPButtonTypeConfig) setTextColor(config.getButtonTextColor()) else setTextColor(config.color)
    typeface = config.typeface
    // The config's spacing is converted from sp to ems, the unit TextView.letterSpacing takes.
    letterSpacing = ASAPPUtil.convertSpToEm(config.letterSpacing)
    // Only the text already set is re-cased, so call this after setting the text; text set later
    // keeps its own case. Null text is passed on as null.
    text = ASAPPUtil.applyCaseStyle(config.case, text?.toString())
}

/** A button's rounded background in its normal colour, with its border; the last of a group may be square at the bottom. */
fun Context.getButtonBackground(style: ASAPPButtonTypeConfig, hasRoundBottom: Boolean = true): Drawable = GradientDrawable().apply {
    val radius = getComponentBorderRadius()
    // With hasRoundBottom false the last two radii are 0. For example, a radius of 8 gives 8, 8,
    // 0, 0.
    cornerRadii = ASAPPUtil.getCornerRadii(radius, radius, if (hasRoundBottom) radius else 0f, if (hasRoundBottom) radius else 0f)
    setColor(style.backgroundNormal)
    // A border is drawn only when the config has one, at the chat bubble's stroke width.
    style.border?.let { setStroke(getChatMessageBubbleStrokeWidth(), it) }
}

/**
 * getDimension returns the resource already scaled to pixels for this display, as a float for
 * corner radii.
 */
fun Context.getComponentBorderRadius(): Float = resources.getDimension(R.dimen.asapp_component_border_radius)

fun Context.getChatMessageRoundCornerRadius(): Float = resources.getDimension(R.dimen.asapp_chat_message_round_corner_radius)

fun Context.getChatMessageSharpCornerRadius(): Float = resources.getDimension(R.dimen.asapp_chat_message_sharp_corner_radius)

/**
 * getDimensionPixelSize rounds to whole pixels, because setStroke takes an int width.
 */
fun Context.getChatMessageBubbleStrokeWidth(): Int = resources.getDimensionPixelSize(R.dimen.asapp_chat_message_bubble_stroke_width)

/**
 * The three text-input frames differ only in stroke colour; the fill is always the background
 * colour.
 */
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
    // StateListDrawable uses the first entry that matches, and an empty state set matches every
    // state. The focused entry must therefore come before it, or focus would never show.
    addState(intArrayOf(android.R.attr.state_focused), getTextInputPressedBackground())
    addState(intArrayOf(), getTextInputNormalBackground())
}

fun Context.getCarouselTabDotDiameter(): Int = resources.getDimensionPixelSize(R.dimen.asapp_carousel_tab_dot_diameter)

fun Context.getCarouselTabDotContainerMargin(): Int = resources.getDimensionPixelSize(R.dimen.asapp_carousel_tab_dot_container_margin)

/** A message button's background: square top corners, the bottom ones as given. */
fun Context.getMessageButtonBackground(bottomLeftRadius: Number, bottomRightRadius: Number): Drawable = GradientDrawable().apply {
    // The radii are typed as Number, so callers may pass Int or Float values.
    cornerRadii = ASAPPUtil.getCornerRadii(0, 0, bottomRightRadius, bottomLeftRadius)
    setColor(getChatComponentAttachmentBackgroundColor())
}

fun Context.getComposerInputHorizontalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_composer_input_horizontal_padding)

fun Context.getListItemVerticalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_list_item_vertical_padding)

fun Context.getListEdgeItemVerticalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_list_edge_item_vertical_padding)

/** A button's background when disabled: its shape in the disabled colour. */
fun Context.getDisableButtonBackground(style: ASAPPButtonTypeConfig): Drawable = GradientDrawable().apply {
    // Unlike getButtonBackground, this has no border, and all four corners are always round.
    cornerRadius = getComponentBorderRadius()
    setColor(style.backgroundDisabled)
}

fun Context.getListLargeItemVerticalPadding(): Int = resources.getDimensionPixelSize(R.dimen.asapp_list_large_item_vertical_padding)

/** The forms the button and the srs form views call these in. */
@JvmName("getTextStylesOf")
fun getTextStyles(context: Context): ASAPPTextStyles = context.getTextStyles()

/**
 * An extension on a receiver compiles to a static method taking the receiver as its first
 * parameter. That gives it the same JVM signature as this function, so each pair needs a distinct
 * JVM name to compile.
 */
@JvmName("getButtonTextColorOf")
fun getButtonTextColor(config: ASAPPButtonTypeConfig): ColorStateList = config.getButtonTextColor()

@JvmName("getButtonBackgroundOf")
fun getButtonBackground(context: Context, style: ASAPPButtonTypeConfig): Drawable = context.getButtonBackground(style)

@JvmName("getDisableButtonBackgroundOf")
fun getDisableButtonBackground(context: Context, style: ASAPPButtonTypeConfig): Drawable = context.getDisableButtonBackground(style)

fun getButtonHorizontalPadding(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_button_horizontal_padding)

fun getButtonIconTitlePadding(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_button_icon_title_padding)

@JvmName("getTextInputBackgroundSelectorOf")
fun getTextInputBackgroundSelector(context: Context): Drawable = context.getTextInputBackgroundSelector()

@JvmName("getTextInputErrorBackgroundOf")
fun getTextInputErrorBackground(context: Context): Drawable = context.getTextInputErrorBackground()

fun getRadioButtonSize(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_radio_button_size)

fun getRadioButtonCheckedThickness(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_radio_button_checked_thickness)

fun getRadioButtonUncheckedThickness(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_radio_button_unchecked_thickness)

fun getSliderBgRadius(context: Context): Float = context.resources.getDimension(R.dimen.asapp_slider_bg_radius)

fun getSliderThumbSize(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_slider_thumb_size)

fun getSliderThumbStrokeThickness(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.asapp_slider_thumb_stroke_thickness)
