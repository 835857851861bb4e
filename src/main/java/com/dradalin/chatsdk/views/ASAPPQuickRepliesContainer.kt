/*
 * A vertical LinearLayout that shows a strip of quick-reply buttons for one chat message above a
 * "new question" row, which holds either a button or a progress spinner. Callers pass a message to
 * displayQuickReplies. It rebuilds the page view only when the message id or metadata changed or
 * the strip is not fully shown. The first time the container becomes visible, it slides and fades
 * the whole container in. Taps on quick replies, which arrive from ASAPPQuickRepliesPageView, and
 * taps on the new-question button are forwarded to Listener. showingNewQuestionProgress records
 * the spinner state so that displayNewQuestionAlone can restore it.
 */
package com.dradalin.chatsdk.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getPopupListItemBackground
import com.dradalin.chatsdk.utils.getQuickReplyBackgroundColor
import com.dradalin.chatsdk.utils.getSeparatorColor
import kotlinx.android.synthetic.main.asapp_quick_replies_container.view.*

internal class ASAPPQuickRepliesContainer : LinearLayout, ASAPPQuickRepliesPageView.Listener {

    // Strip height in whole pixels, read from resources once on first access, because
    // getDimensionPixelSize rounds the dimension.
    val quickReplyHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_chat_quick_replies_height)
    }

    // Compose-area height in whole pixels, resolved lazily like quickReplyHeight.
    val newQuestionHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.asapp_compose_height)
    }

    // The message whose quick replies were last built, compared by setupQuickRepliesWith to skip
    // needless rebuilds.
    private var currentMessage: ASAPPChatMessage? = null

    // True from showNewQuestionProgress until resetRestartButtonContainer, so
    // displayNewQuestionAlone knows whether to show the spinner or the button.
    var showingNewQuestionProgress = false
        private set

    // Must be assigned before any tap, because the click handler and onQuickReplyTapped read it
    // directly, and reading an unset lateinit throws.
    lateinit var listener: Listener

    // Focus stays off the container while its children can still take it. The layout is inflated
    // into this view, so the synthetic child references below resolve only after inflate.
    constructor(context: Context) : super(context) {
        isFocusableInTouchMode = false
        isFocusable = false
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        orientation = VERTICAL

        inflate(context, R.layout.asapp_quick_replies_container, this)

        quickRepliesButtonContainer.background =ColorDrawable(context.getQuickReplyBackgroundColor())
        newQuestionContainer.background = ColorDrawable(context.getQuickReplyBackgroundColor())
        newQuestionButton.background = context.getPopupListItemBackground()
        quickRepliesDivider.background = ColorDrawable(context.getSeparatorColor())
        newQuestionButtonIcon.setColorFilter(context.getPrimaryColor())
        newQuestionButtonText.setTextColor(context.getPrimaryColor())

        newQuestionButton.setOnClickListener { listener.onNewQuestionTapped() }
    }

    // Same setup as the code-only constructor, used when the view is inflated from XML.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isFocusableInTouchMode = false
        isFocusable = false
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        orientation = VERTICAL

        inflate(context, R.layout.asapp_quick_replies_container, this)

        quickRepliesButtonContainer.background =ColorDrawable(context.getQuickReplyBackgroundColor())
        newQuestionContainer.background = ColorDrawable(context.getQuickReplyBackgroundColor())
        newQuestionButton.background = context.getPopupListItemBackground()
        quickRepliesDivider.background = ColorDrawable(context.getSeparatorColor())
        newQuestionButtonIcon.setColorFilter(context.getPrimaryColor())
        newQuestionButtonText.setTextColor(context.getPrimaryColor())

        newQuestionButton.setOnClickListener { listener.onNewQuestionTapped() }
    }

    // Same setup again, with a default style attribute.
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        isFocusableInTouchMode = false
        isFocusable = false
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        orientation = VERTICAL

        inflate(context, R.layout.asapp_quick_replies_container, this)

        quickRepliesButtonContainer.background =ColorDrawable(context.getQuickReplyBackgroundColor())
        newQuestionContainer.background = ColorDrawable(context.getQuickReplyBackgroundColor())
        newQuestionButton.background = context.getPopupListItemBackground()
        quickRepliesDivider.background = ColorDrawable(context.getSeparatorColor())
        newQuestionButtonIcon.setColorFilter(context.getPrimaryColor())
        newQuestionButtonText.setTextColor(context.getPrimaryColor())

        newQuestionButton.setOnClickListener { listener.onNewQuestionTapped() }
    }

    // Returns early once the container is VISIBLE, so the entrance runs only when coming from
    // INVISIBLE or GONE. Child visibility is set first so the strip is laid out during the slide.
    private fun animateContainerInIfNeeded(withAnimation: Boolean) {
        if (visibility == View.VISIBLE) {
            return
        }

        visibility = View.VISIBLE
        quickRepliesDivider.visibility = View.VISIBLE
        quickRepliesButtonContainer.visibility = View.VISIBLE

        // With animation, translationY goes from one strip height down to 0 while alpha goes from
        // 0 to 1 over 300 ms, so the container rises into place. Without animation it simply
        // appears.
        if (withAnimation) {
            val translationAnimator = ObjectAnimator.ofFloat(
                    this,
                    "translationY",
                    *getVerticalPositionsForAnimation()
            )
            val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translationAnimator, alphaAnimator)
            animatorSet.duration = DURATION_ANIMATION_MS
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.start()
        }
    }

    // Uses a 30 ms fade, short enough that a rebuilt strip appears almost at once.
    private fun fadeInQuickReplies() {
        ASAPPUtil.fadeIn(quickRepliesDivider, DURATION_ANIMATION_VERY_QUICK_MS)
        ASAPPUtil.fadeIn(quickRepliesButtonContainer, DURATION_ANIMATION_VERY_QUICK_MS)
    }

    // The start is the unrounded strip height in pixels and the end is 0. For example, a 48dp
    // strip at density 2 starts at 96f.
    private fun getVerticalPositionsForAnimation(): FloatArray {
        val endPosition = 0f
        val startPosition =
                resources.getDimension(R.dimen.asapp_chat_quick_replies_height)
        return floatArrayOf(startPosition, endPosition)
    }

    // Counts as shown only when the strip is both fully opaque and VISIBLE. A strip mid-fade or
    // hidden fails, which forces a rebuild.
    private fun isQuickReplyContainerVisible(): Boolean {
        return quickRepliesButtonContainer.alpha == 1f && quickRepliesButtonContainer.visibility == View.VISIBLE
    }

    // Uses Kotlin == on nullable values, so null matches null. A message with the same id but
    // changed metadata counts as new.
    private fun isSameCurrentMessage(message: ASAPPChatMessage?): Boolean {
        return message?.messageId == currentMessage?.messageId &&
                message?.metadata == currentMessage?.metadata
    }

    private fun setupQuickRepliesWith(message: ASAPPChatMessage?) {
        // Skips work only when the same message is already fully shown. Otherwise the page is
        // rebuilt, even for an identical message.
        if (isSameCurrentMessage(message) && isQuickReplyContainerVisible()) {
            return
        }
        currentMessage = message

        message?.let {
            if (it.hasQuickReplies) {
                // Clears the old page first so the strip holds a single page view. The page view
                // gets this container as its listener, so its taps reach onQuickReplyTapped.
                quickRepliesButtonContainer.removeAllViews()

                fadeInQuickReplies()
                quickRepliesButtonContainer.addView(
                        ASAPPQuickRepliesPageView(
                                context,
                                it,
                                this
                        ),
                        ViewGroup.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT
                        )
                )
            }
        }
    }

    // Hides the strip with GONE so only the divider and the new-question row remain. It then
    // chooses between spinner and button from showingNewQuestionProgress.
    fun displayNewQuestionAlone() {
        visibility = View.VISIBLE
        newQuestionContainer.visibility = View.VISIBLE
        quickRepliesDivider.visibility = View.VISIBLE
        quickRepliesButtonContainer.visibility = View.GONE

        if (showingNewQuestionProgress) {
            newQuestionProgress.visibility = View.VISIBLE
            newQuestionButton.visibility = View.GONE
        } else {
            newQuestionProgress.visibility = View.GONE
            newQuestionButton.visibility = View.VISIBLE
        }

        // The strip is now GONE, so isQuickReplyContainerVisible fails and the next
        // displayQuickReplies rebuilds, whatever message it gets.
        currentMessage = null
    }

    // Null messages and messages without quick replies are only logged, and the current strip and
    // visibility stay as they are. animate matters only when the container is not yet VISIBLE.
    fun displayQuickReplies(
            newMessage: ASAPPChatMessage?,
            animate: Boolean = true
    ) {
        if (newMessage != null && newMessage.hasQuickReplies) {
            setupQuickRepliesWith(newMessage)
            animateContainerInIfNeeded(animate)
        } else {
            ASAPPLog.d(TAG, "No quick replies for event: $newMessage")
        }
    }

    // Fades the new-question row over 300 ms.
    fun fadeOutNewQuestion() {
        ASAPPUtil.fadeOut(newQuestionContainer, DURATION_ANIMATION_MS)
    }

    // Fades the divider and strip over 300 ms, ten times longer than the fade-in.
    fun fadeOutQuickReplies() {
        ASAPPUtil.fadeOut(quickRepliesDivider, DURATION_ANIMATION_MS)
        ASAPPUtil.fadeOut(quickRepliesButtonContainer, DURATION_ANIMATION_MS)
    }

    // Relays the page view's tap to the outer listener and returns that listener's result
    // unchanged.
    override fun onQuickReplyTapped(
            buttonItem: ASAPPButtonItem,
            chatMessage: ASAPPChatMessage
    ): Boolean {
        return listener.onQuickReplyTapped(buttonItem, chatMessage)
    }

    // Restores the idle button and clears the progress flag, undoing showNewQuestionProgress.
    fun resetRestartButtonContainer() {
        newQuestionButton.visibility = View.VISIBLE
        newQuestionProgress.visibility = View.GONE
        showingNewQuestionProgress = false
    }

    // The container becomes VISIBLE at once. When shouldDelay is set, the row change waits 300 ms,
    // the same length as the fade-outs. buttonVisibility takes one of View's visibility constants.
    fun setNewQuestionButtonVisibility(
            buttonVisibility: Int,
            shouldDelay: Boolean = false
    ) {
        visibility = View.VISIBLE
        if (shouldDelay) {
            ASAPPUtil.runAfterDelay(
                    {
                        newQuestionContainer.visibility =
                                buttonVisibility
                    },
                    DURATION_ANIMATION_MS
            )
        } else {
            newQuestionContainer.visibility = buttonVisibility
        }
    }

    // Setting the flag here makes a later displayNewQuestionAlone keep showing the spinner.
    fun showNewQuestionProgress() {
        showingNewQuestionProgress = true
        newQuestionProgress.visibility = View.VISIBLE
        newQuestionButton.visibility = View.GONE
    }

    // Implemented by the owner of this view. onQuickReplyTapped's Boolean result is passed
    // straight back to the page view.
    interface Listener {
        fun onNewQuestionTapped()

        fun onQuickReplyTapped(
                buttonItem: ASAPPButtonItem,
                chatMessage: ASAPPChatMessage
        ): Boolean
    }

    companion object {
        private val TAG = ASAPPQuickRepliesContainer::class.java.simpleName

        /**
         * 300 ms is used for the entrance, the fade-outs and the delayed row change. 30 ms is used
         * only for the quick-reply fade-in.
         */
        private const val DURATION_ANIMATION_MS = 300L
        private const val DURATION_ANIMATION_VERY_QUICK_MS = 30L
    }
}
