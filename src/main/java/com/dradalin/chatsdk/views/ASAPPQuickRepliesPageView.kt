/*
 * Builds a vertical column of animated quick-reply buttons for one chat message and reports taps
 * to a Listener. Construction renders straight away: renderViewForMessage clears earlier state,
 * inflates and styles one button per quick reply, tags each with its button item and the message,
 * and staggers their entrance. Every button shares one click listener, which reads the tag back
 * and asks the Listener what to do. When the Listener returns true, hideButtons disables every
 * child and fades it upward, and each button becomes GONE when its animation ends.
 */
package com.dradalin.chatsdk.views

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getButtonTextColor
import com.dradalin.chatsdk.utils.getChatMessageBubbleStrokeWidth
import com.dradalin.chatsdk.utils.getChatMessageRoundCornerRadius
import com.dradalin.chatsdk.utils.getChatMessageSharpCornerRadius
import com.dradalin.chatsdk.utils.getTextStyles

@SuppressLint("ViewConstructor")
internal class ASAPPQuickRepliesPageView(
    context: Context,
    private val chatMessage: ASAPPChatMessage,
    private val mListener: Listener
) : LinearLayout(context) {

    /**
     * The Boolean result decides whether every button in this view animates out after a tap.
     */
    interface Listener {
        // Returns true to hide the buttons
        fun onQuickReplyTapped(buttonItem: ASAPPButtonItem, chatMessage: ASAPPChatMessage): Boolean
    }

    private var mSelectedReply: View? = null
    private val quickReplyList = arrayListOf<TextView>()

    /**
     * One instance serves every button; it depends on the tag being the Pair set in
     * createQuickReplyButton, so a child without that tag would fail the cast.
     */
    private val onQuickReplyClickListener: OnClickListener =
        OnClickListener { view: View ->
            val (buttonItem, chatMessage) = view.tag as Pair<ASAPPButtonItem, ASAPPChatMessage>

            if (mListener.onQuickReplyTapped(buttonItem, chatMessage)) {
                hideButtons()
            }
        }

    init {
        orientation = VERTICAL

        // The column itself is skipped by accessibility services, while each button is marked
        // important, so screen readers reach the buttons one by one.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // Rendering happens after the orientation is set, so the buttons are stacked vertically
        // from the first layout.
        this.renderViewForMessage()
    }

    /**
     * Each button starts transparent and shifted down by translationY, then slides to its place
     * over 300 ms; the delay is index × 50 ms, so the third button (index 2) starts 100 ms after
     * the first.
     */
    private fun animateButtonIn(
        button: View,
        translationY: Float,
        staggerIndex: Int
    ) {
        button.alpha = 0f
        button.translationY = translationY

        button.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .setStartDelay(staggerIndex * 50L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * This mirrors the entrance: the button fades while moving up by translationY, and setting
     * GONE at the end removes it from the layout so the column collapses.
     */
    private fun animateButtonOut(
        button: View,
        translationY: Float,
        staggerIndex: Int
    ) {
        button.alpha = 1f
        button.translationY = 0f

        button.animate()
            .alpha(0f)
            .translationY(-translationY)
            .setDuration(300)
            .setStartDelay(staggerIndex * 50L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (button.context != null) {
                        button.visibility = View.GONE
                    }
                }
            })
            .start()
    }

    private fun createQuickReplyButton(
        buttonItem: ASAPPButtonItem,
        chatMessage: ASAPPChatMessage
    ): TextView {
        val inflater = LayoutInflater.from(context)
        // The view is inflated against this layout but not attached, so it gets this layout's
        // params type while the caller still controls when addView happens.
        val button =
            inflater.inflate(R.layout.asapp_quick_reply, this, false) as ASAPPTextView

        button.text = buttonItem.title
        button.setTextColor(button.context.getTextStyles().quickReplyButton.getButtonTextColor())
        button.tag = Pair(buttonItem, chatMessage)
        button.contentDescription =
            button.context.getString(R.string.asapp_accessibility_to_button, buttonItem.title)
        button.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        button.setOnClickListener(onQuickReplyClickListener)

        // Each button receives its own drawable objects, so the pressed state of one button never
        // affects another.
        val background = getButtonBackground()
        button.background = background

        return button
    }

    /**
     * The corner radii use the round radius three times and the sharp radius once, in the argument
     * order that ASAPPUtil.getCornerRadii expects. The normal drawable gets a stroke only when a
     * border colour is configured.
     */
    private fun getButtonBackground(): Drawable {
        val textStyles = context.getTextStyles()

        val round = context.getChatMessageRoundCornerRadius()
        val sharp = context.getChatMessageSharpCornerRadius()
        val highlightedDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii =
                    ASAPPUtil.getCornerRadii(round, round, sharp, round)
                setColor(textStyles.quickReplyButton.backgroundHighlighted)
            }

        val normalDrawable =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii =
                    ASAPPUtil.getCornerRadii(round, round, sharp, round)

                setColor(textStyles.quickReplyButton.backgroundNormal)
                textStyles.quickReplyButton.border?.let { borderColor ->
                    setStroke(context.getChatMessageBubbleStrokeWidth(), borderColor)
                }
            }

        val colorList: ColorStateList =
            ColorStateList.valueOf(textStyles.quickReplyButton.backgroundHighlighted)

        // The third argument is the ripple mask, so the ripple is clipped to the same rounded
        // shape; the content shown at rest is the normal drawable.
        return RippleDrawable(colorList, normalDrawable, highlightedDrawable)
    }

    private fun hideButtons() {
        // The exit slide distance comes from the top-margin dimension, which is not the same
        // dimension used for the entrance offset.
        val viewTranslationY =
            resources.getDimension(R.dimen.asapp_quick_reply_button_margin_top)

        val animatedViews = (0 until childCount)
            .map { i -> getChildAt(i) }
        animatedViews
            .forEachIndexed { i, child ->
                child.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                // Disabling each child stops a second tap while the buttons are still fading.
                child.isEnabled = false

                animateButtonOut(child, viewTranslationY, i)
            }
    }

    private fun renderViewForMessage() {
        mSelectedReply = null
        // Clearing the list and the children first means a repeated render never duplicates
        // buttons.
        quickReplyList.clear()

        removeAllViews()

        val quickReplies: List<ASAPPButtonItem> = chatMessage.quickReplies
        val viewTranslationY =
            resources.getDimension(R.dimen.asapp_quick_reply_translation_y)
        val numberOfQuickReplies = quickReplies.size
        quickReplies.forEachIndexed { i, quickReply ->
            val button = createQuickReplyButton(quickReply, chatMessage)
            quickReplyList.add(button)
            addView(button)
            // The cast works because the button was inflated with this LinearLayout as parent; the
            // margins are changed on the params object the button already holds.
            val buttonParams = button.layoutParams as LayoutParams

            animateButtonIn(button, viewTranslationY, i)

            // With a single quick reply, that one button gets both the top and the bottom margin;
            // an empty list adds no buttons.
            if (i == 0) {
                buttonParams.topMargin =
                    resources.getDimensionPixelSize(R.dimen.asapp_quick_reply_button_margin_top)
            }
            if (i == numberOfQuickReplies - 1) {
                buttonParams.bottomMargin =
                    resources.getDimensionPixelSize(R.dimen.asapp_quick_reply_button_margin_bottom)
            }
        }
    }
}
