package com.dradalin.chatsdk.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.dradalin.chatsdk.R
import kotlin.math.roundToInt

/** The chat's status and bubble colors, from the chat_colors resources so a host may restyle them. */
@ColorInt
fun Context.getSuccessColor(): Int = ContextCompat.getColor(this, R.color.asapp_success)

@ColorInt
fun Context.getWarningColor(): Int = ContextCompat.getColor(this, R.color.asapp_warning)

@ColorInt
fun Context.getErrorColor(): Int = ContextCompat.getColor(this, R.color.asapp_error)

@ColorInt
fun Context.getChatBubbleReplyTextColor(): Int = ContextCompat.getColor(this, R.color.asapp_chat_bubble_reply_text)

/**
 * The first candidate readable on this background (contrast ratio 4.5 or more), else the one with
 * the highest contrast.
 */
@ColorInt
fun Int.chooseAcceptableContrastColor(candidates: List<Int>): Int {
    val background = ColorUtils.setAlphaComponent(this, 255)
    return candidates.firstOrNull { ColorUtils.calculateContrast(it, background) >= 4.5 }
        ?: candidates.maxByOrNull { ColorUtils.calculateContrast(it, background) }
        ?: this
}

@ColorInt
fun Context.getPrimaryColor(): Int = ContextCompat.getColor(this, R.color.asapp_primary)

/** The chat screen's background. */
fun Context.getChatBackground(): Drawable = ColorDrawable(ContextCompat.getColor(this, R.color.asapp_chat_background))

fun Context.getTextBodyColor(): Int = ContextCompat.getColor(this, R.color.asapp_text_body)

fun Context.getTextHeaderColor(): Int = ContextCompat.getColor(this, R.color.asapp_text_header)

fun Context.getTextHintColor(): Int = ContextCompat.getColor(this, R.color.asapp_text_hint)

fun Context.getSeparatorColor(): Int = ContextCompat.getColor(this, R.color.asapp_separator)

fun Context.getOnPrimaryColor(): Int = ContextCompat.getColor(this, R.color.asapp_on_primary)

fun Context.getPrimaryHighlight(): Int = ContextCompat.getColor(this, R.color.asapp_primary_highlight)

fun Context.getBackgroundColor(): Int = ContextCompat.getColor(this, R.color.asapp_chat_background)

fun Context.getOnBackgroundColor(): Int = ContextCompat.getColor(this, R.color.asapp_text_body)

fun Context.getContrastBackgroundColor(): Int = ContextCompat.getColor(this, R.color.asapp_contrast_background)

fun Context.getChatBubbleReplyBackgroundColor(): Int = ContextCompat.getColor(this, R.color.asapp_chat_bubble_reply_background)

fun Context.getChatComponentAttachmentBackgroundColor(): Int = ContextCompat.getColor(this, R.color.asapp_chat_component_attachment_background)

fun Context.getQuickReplyBackgroundColor(): Int = ContextCompat.getColor(this, R.color.asapp_quick_reply_background)

fun Context.getControlTint(): Int = ContextCompat.getColor(this, R.color.asapp_primary)

fun Context.getControlSecondary(): Int = ContextCompat.getColor(this, R.color.asapp_separator)

/** A list item's background: the chat's background, pressed in the quick replies' colour. */
fun Context.getPopupListItemBackground(): Drawable = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(getQuickReplyBackgroundColor()))
    addState(intArrayOf(), ColorDrawable(getBackgroundColor()))
}

/** Whether the device is in its night (dark) mode. */
fun Context.isDarkMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** The colour at an opacity from 0 to 1. */
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha.coerceIn(0f, 1f) * 255).roundToInt())

/** Paints a drawable's shape in this color, whatever colors it had. */
fun Int.getAsColorFilter(): ColorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_IN)

/** The forms the composer calls these in. */
@ColorInt
@JvmName("getPrimaryColorOf")
fun getPrimaryColor(context: Context): Int = context.getPrimaryColor()

@ColorInt
@JvmName("getQuickReplyBackgroundColorOf")
fun getQuickReplyBackgroundColor(context: Context): Int = context.getQuickReplyBackgroundColor()

@ColorInt
@JvmName("getSeparatorColorOf")
fun getSeparatorColor(context: Context): Int = context.getSeparatorColor()

/** A list item's background; the level is not told apart here. */
@Suppress("UNUSED_PARAMETER")
@JvmName("getPopupListItemBackgroundOf")
fun getPopupListItemBackground(context: Context, level: Int = 0): Drawable = context.getPopupListItemBackground()

/** The forms the srs tab and table views call these in. */
@ColorInt
@JvmName("getOnPrimaryColorOf")
fun getOnPrimaryColor(context: Context): Int = context.getOnPrimaryColor()

@ColorInt
@JvmName("getTextHeaderColorOf")
fun getTextHeaderColor(context: Context): Int = context.getTextHeaderColor()

@ColorInt
@JvmName("getBackgroundColorOf")
fun getBackgroundColor(context: Context): Int = context.getBackgroundColor()

@ColorInt
@JvmName("getControlSecondaryOf")
fun getControlSecondary(context: Context): Int = context.getControlSecondary()

/** The background of the srs controls (radio button items, sliders' thumbs, borders with no colour). */
@ColorInt
fun Context.getControlBackground(): Int = getBackgroundColor()

/** The candidate with the highest contrast on this background. */
@ColorInt
fun Int.chooseHighestContrast(candidates: List<Int>): Int {
    val background = ColorUtils.setAlphaComponent(this, 255)
    return candidates.maxByOrNull { ColorUtils.calculateContrast(it, background) } ?: this
}

/** A tappable item's background: clear, pressed in the quick replies' colour. */
fun Context.getSelectableBackground(): Drawable = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(getQuickReplyBackgroundColor()))
    addState(intArrayOf(), ColorDrawable(android.graphics.Color.TRANSPARENT))
}

/** The forms the srs form views and the button call these in. */
@ColorInt
@JvmName("getTextBodyColorOf")
fun getTextBodyColor(context: Context): Int = context.getTextBodyColor()

@ColorInt
@JvmName("getErrorColorOf")
fun getErrorColor(context: Context): Int = context.getErrorColor()

@ColorInt
@JvmName("getControlTintOf")
fun getControlTint(context: Context): Int = context.getControlTint()

@ColorInt
@JvmName("getControlBackgroundOf")
fun getControlBackground(context: Context): Int = context.getControlBackground()

@ColorInt
@JvmName("getContrastBackgroundColorOf")
fun getContrastBackgroundColor(context: Context): Int = context.getContrastBackgroundColor()
