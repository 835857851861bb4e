package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.AnimationLightListener
import com.dradalin.chatsdk.utils.getButtonTextColor
import com.dradalin.chatsdk.utils.getTextStyles

internal class ASAPPNewMessageIndicatorView : ConstraintLayout {

    var newMessageIndicatorTappedCallback: (() -> Unit)? = null
    private var fadeAnimation: Animation? = null

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.asapp_new_message_indicator, this)

        setPadding(
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_horizontal_left),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_vertical),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_horizontal_right),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_vertical)
        )
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
        elevation = resources.getDimension(R.dimen.asapp_chat_bubble_new_message_indicator_elevation)
        background = getIndicatorBackground()
        findViewById<ASAPPSnugTextView>(R.id.newMessageLabel)!!.apply {
            setTextColor(context.getTextStyles().actionButton.getButtonTextColor())
        }
        findViewById<ImageView>(R.id.newMessageIcon)!!.apply {
            setColorFilter(context.getTextStyles().actionButton.textNormal)
        }
        setOnClickListener {
            newMessageIndicatorTappedCallback?.invoke()
        }
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.asapp_new_message_indicator, this)

        setPadding(
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_horizontal_left),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_vertical),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_horizontal_right),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_vertical)
        )
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
        elevation = resources.getDimension(R.dimen.asapp_chat_bubble_new_message_indicator_elevation)
        background = getIndicatorBackground()
        findViewById<ASAPPSnugTextView>(R.id.newMessageLabel)!!.apply {
            setTextColor(context.getTextStyles().actionButton.getButtonTextColor())
        }
        findViewById<ImageView>(R.id.newMessageIcon)!!.apply {
            setColorFilter(context.getTextStyles().actionButton.textNormal)
        }
        setOnClickListener {
            newMessageIndicatorTappedCallback?.invoke()
        }
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.asapp_new_message_indicator, this)

        setPadding(
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_horizontal_left),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_vertical),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_horizontal_right),
                resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_vertical)
        )
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        isFocusable = true
        elevation = resources.getDimension(R.dimen.asapp_chat_bubble_new_message_indicator_elevation)
        background = getIndicatorBackground()
        findViewById<ASAPPSnugTextView>(R.id.newMessageLabel)!!.apply {
            setTextColor(context.getTextStyles().actionButton.getButtonTextColor())
        }
        findViewById<ImageView>(R.id.newMessageIcon)!!.apply {
            setColorFilter(context.getTextStyles().actionButton.textNormal)
        }
        setOnClickListener {
            newMessageIndicatorTappedCallback?.invoke()
        }
    }

    private fun fadeIn() {
        fadeAnimation?.cancel()

        AlphaAnimation(0f, 1f).apply {
            duration = 300
            setAnimationListener(object : AnimationLightListener() {
                override fun onAnimationStart(animation: Animation) {
                    visibility = View.VISIBLE
                }
            })
            startAnimation(this)
            fadeAnimation = this
        }
    }

    private fun fadeOut() {
        fadeAnimation?.cancel()

        AlphaAnimation(1f, 0f).apply {
            duration = 150
            setAnimationListener(object : AnimationLightListener() {
                override fun onAnimationEnd(animation: Animation) {
                    visibility = View.GONE
                }
            })
            startAnimation(this)
            fadeAnimation = this
        }
    }

    private fun getIndicatorBackground(): Drawable {
        val style = context.getTextStyles().actionButton
        val cornerRadius = resources.getDimensionPixelSize(R.dimen.asapp_chat_bubble_new_message_indicator_radius)

        val mask = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = ASAPPUtil.getCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            setColor(style.backgroundHighlighted)
        }
        val contentDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = ASAPPUtil.getCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            setColor(style.backgroundNormal)
        }

        return RippleDrawable(ColorStateList.valueOf(style.backgroundHighlighted), contentDrawable, mask)
    }

    fun updateUnreadMessageCount(unreadCount: Int) {
        if (unreadCount < 1 && visibility == View.GONE) {
            return
        }
        val contentDesc = if (unreadCount > 1)
            context.getString(R.string.asapp_new_multiple_messages_indicator, unreadCount.toString())
        else context.getString(R.string.asapp_new_message_indicator)
        findViewById<ASAPPSnugTextView>(R.id.newMessageLabel)!!.apply {
            text = contentDesc
        }
        contentDescription = context.getString(R.string.asapp_accessibility_to_button, contentDesc)

        if (unreadCount < 1) {
            fadeOut()
        } else if (unreadCount >= 1 && visibility != View.VISIBLE) {
            fadeIn()
        }
    }
}
