/*
 * Maps each banner severity to an icon drawable and a background colour from the context, then
 * derives the text colour from that background, so a type alone decides how FeedbackBannerView
 * paints itself. WARNING and ERROR share one icon and differ only by colour.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.utils.chooseAcceptableContrastColor
import com.dradalin.chatsdk.utils.getErrorColor
import com.dradalin.chatsdk.utils.getSuccessColor
import com.dradalin.chatsdk.utils.getWarningColor

internal enum class FeedbackType(@DrawableRes val iconResource: Int) {
    SUCCESS(R.drawable.nav_check_24px),
    WARNING(R.drawable.notification_alert),
    ERROR(R.drawable.notification_alert);

    fun getBackgroundColor(context: Context) : Int {
        return when(this) {
            SUCCESS -> context.getSuccessColor()
            WARNING -> context.getWarningColor()
            ERROR -> context.getErrorColor()
        }
    }

    /**
     * Picks white or black by contrast against this type's background, recomputed from the context
     * on each call.
     */
    @ColorInt
    fun getTextColor(context: Context) : Int {
        return getBackgroundColor(context).chooseAcceptableContrastColor(
            listOf(Color.WHITE, Color.BLACK))
    }
}
