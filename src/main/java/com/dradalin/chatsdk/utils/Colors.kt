package com.dradalin.chatsdk.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.dradalin.chatsdk.R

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
