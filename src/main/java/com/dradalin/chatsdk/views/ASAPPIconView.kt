/*
 * Shows an icon named in a component's content, tinted with the primary colour. The component
 * constructor reads the "icon" string and maps it to a drawable through getIconResource. It then
 * stretches the image to the view's bounds and hides it from accessibility services. The other
 * constructors apply none of this. view returns the image view itself to satisfy
 * ComponentViewInterface.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.utils.getAsColorFilter
import com.dradalin.chatsdk.utils.getPrimaryColor

internal class ASAPPIconView : AppCompatImageView, ComponentViewInterface {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, component: Component) : super(context) {
        // When content is null, nothing below runs, so the view stays empty, untinted and keeps
        // its default accessibility setting.
        component.content?.let { content ->
            content.optString("icon")
                .takeIf { it.isNotEmpty() }
                ?.run { getIconResource(this) }
                .let {
                    // An empty or unrecognised icon name yields null and no image is set, but the
                    // styling below still applies.
                    it?.let { setImageResource(it) }
                }

            // The icon is decorative here, so screen readers skip it.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

            // FIT_XY scales the drawable to the view's exact bounds without keeping its aspect
            // ratio.
            scaleType = ScaleType.FIT_XY
            adjustViewBounds = true

            // Tints whatever drawable is set with the primary colour, including one set later by
            // other code.
            colorFilter = context.getPrimaryColor().getAsColorFilter()
        }
    }

    override val view: View = this

    companion object {
        /**
         * Matches names exactly and case-sensitively, and any name not listed returns null.
         * Several names share one drawable. For example, "xThick", "xThin" and "nav_close" all
         * give nav_close_24px, and "clock" and "time_clock" both give time_clock.
         */
        fun getIconResource(iconName: String): Int? {
            return when (iconName) {
                "arrow_down" -> R.drawable.ic_keyboard_arrow_down_24dp
                "xThick" -> R.drawable.nav_close_24px
                "xThin" -> R.drawable.nav_close_24px
                "checkmarkThick" -> R.drawable.nav_check_24px
                "checkmarkThin" -> R.drawable.nav_check_24px
                "alertError" -> R.drawable.notification_alert
                "alertWarning" -> R.drawable.notification_alert
                "userMinus" -> R.drawable.user_cancel
                "rating_star_fill" -> R.drawable.ic_rating_star_fill
                "user_user_standing" -> R.drawable.user_user_standing
                "user" -> R.drawable.user_user
                "user_user" -> R.drawable.user_user
                "user_connecting" -> R.drawable.user_connecting
                "user_sync" -> R.drawable.user_sync
                "user_confirm" -> R.drawable.user_confirm
                "user_cancel" -> R.drawable.user_cancel
                "tech_laptop" -> R.drawable.tech_laptop
                "tech_router_on" -> R.drawable.tech_router_on
                "network_signal" -> R.drawable.network_signal
                "network_alert" -> R.drawable.network_alert
                "mail_empty" -> R.drawable.mail_empty
                "mail_paper" -> R.drawable.mail_paper
                "notification_alert" -> R.drawable.notification_alert
                "security_lock" -> R.drawable.security_lock
                "time_calendar" -> R.drawable.time_calendar
                "clock" -> R.drawable.time_clock
                "time_clock" -> R.drawable.time_clock
                "time_clock_arrow" -> R.drawable.time_clock_arrow
                "hourglass" -> R.drawable.time_hourglass
                "money_card_cancel" -> R.drawable.money_card_cancel
                "money_card_confirm" -> R.drawable.money_card_confirm
                "money_card_recurring" -> R.drawable.money_card_recurring
                "money_wallet" -> R.drawable.money_wallet
                "sound_on_fill" -> R.drawable.sound_on_fill
                "sound_off_fill" -> R.drawable.sound_off_fill
                "nav_close" -> R.drawable.nav_close_24px
                "nav_check" -> R.drawable.nav_check_24px
                "nav_exit_fill" -> R.drawable.nav_exit_fill
                else -> null
            }
        }
    }
}
