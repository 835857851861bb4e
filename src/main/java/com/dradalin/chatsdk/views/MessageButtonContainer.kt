/*
 * Renders a message's buttons as a vertical stack of inflated rows and reports clicks. showButtons
 * clears the container, drops transient items unless asked to keep them, and builds one row per
 * remaining item with a divider, corner shape, text color and title. A click first disables every
 * row and swaps the clicked row's text for a progress bar when the action is an inline
 * ASAPPActionComponentView, then calls listener. toggleButtons(true) undoes that disabled, loading
 * state on the rows built by the last showButtons call, and toggleButtons(false) hides the whole
 * container.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.actions.ASAPPActionComponentView
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getChatBubbleReplyBackgroundColor
import com.dradalin.chatsdk.utils.getChatMessageRoundCornerRadius
import com.dradalin.chatsdk.utils.getChatMessageSharpCornerRadius
import com.dradalin.chatsdk.utils.getMessageButtonBackground
import com.dradalin.chatsdk.utils.getOnBackgroundColor
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.withAlpha

internal class MessageButtonContainer : LinearLayout {
    /**
     * Called after a row is clicked. The default does nothing, and this class always passes false
     * for isInsideInlineForm.
     */
    var listener: (button: ASAPPButtonItem, chatMessage: ASAPPChatMessage, isInsideInlineForm: Boolean) -> Unit =
        { _, _, _ -> }

    private fun disableButtonsAndShowProgressBar(
        clickedButtonView: View,
        asappButtonItem: ASAPPButtonItem
    ) {
        // disable only inline buttons
        val action = asappButtonItem.action
        // Other actions leave every row enabled with no progress bar, but the listener is still
        // called afterward.
        if (action is ASAPPActionComponentView && action.displayStyle == ASAPPActionComponentView.DisplayStyle.INLINE) {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    isEnabled = false
                    // Each row must contain an R.id.actionText view, or this non-null assertion
                    // throws.
                    findViewById<ASAPPTextView>(R.id.actionText)!!.isEnabled =
                        false
                }
            }
            clickedButtonView.findViewById<ASAPPTextView>(R.id.actionText)!!.visibility =
                View.INVISIBLE
            clickedButtonView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility =
                View.VISIBLE
        }
    }

    private fun getButtonBackground(isLastButton: Boolean, hasRoundBottom: Boolean): Drawable {
        // Only the last row gets bottom corners. For the last row with hasRoundBottom false, the
        // left corner is round and the right corner is sharp. Rows above it get 0 and 0, so they
        // stack as square blocks.
        val (cornerBottomLeftRadiusPx, cornerBottomRightRadiusPx) = when {
            !isLastButton -> 0 to 0
            hasRoundBottom -> context.getChatMessageRoundCornerRadius()
                .let { it to it }
            else -> context.getChatMessageRoundCornerRadius()
                .let { it to context.getChatMessageSharpCornerRadius() }
        }

        return context.getMessageButtonBackground(
            cornerBottomLeftRadiusPx,
            cornerBottomRightRadiusPx,
        )
    }

    /**
     * The third color is the on-background color at 60% alpha. Which view state each color maps to
     * depends on ASAPPUtil.getColorStateList.
     */
    private fun getButtonTextColor(): ColorStateList =
        ASAPPUtil.getColorStateList(
            context.getPrimaryColor(),
            context.getPrimaryColor(),
            context.getOnBackgroundColor().withAlpha(0.60f)
        )

    fun showButtons(chatMessage: ASAPPChatMessage,
                    buttons: List<ASAPPButtonItem> = chatMessage.messageButtons,
                    showTransientButtons: Boolean = false,
                    showDividerOnFirstItem: Boolean = false,
                    hasRoundBottom: Boolean = true) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        removeAllViews()
        val layoutInflaterMain = LayoutInflater.from(context)
        val itemList = ArrayList<ASAPPButtonItem>()

        // retrieve proper items to show
        for (button in buttons) {
            // Transient items are skipped unless showTransientButtons is true. If nothing is left,
            // the container stays empty.
            if (showTransientButtons || !button.isTransient) {
                itemList.add(button)
            }
        }
        for ((index, listItem) in itemList.withIndex()) {
            val v: View =
                layoutInflaterMain.inflate(R.layout.asapp_message_button, this, false)
            // add divider
            val divider = v.findViewById<View>(R.id.divider)!!
            // With showDividerOnFirstItem false, index 0 hides its divider (GONE) and indices 1
            // and up show it.
            val shouldShowDivider = index != 0 || showDividerOnFirstItem
            divider.visibility = if (shouldShowDivider) View.VISIBLE else View.GONE

            val dividerColor = divider.context.getChatBubbleReplyBackgroundColor()
            divider.background = ColorDrawable(dividerColor)

            // set btn click listeners
            v.setOnClickListener(View.OnClickListener { clickedView: View ->
                disableButtonsAndShowProgressBar(clickedView, listItem)
                // pass the clicked item through the listener
                listener.invoke(listItem, chatMessage, false)
            })
            // With three items, only index 2 counts as last and gets bottom corners. Rows 0 and 1
            // get square bottoms.
            v.background = getButtonBackground(index == itemList.size - 1, hasRoundBottom)
            // set text color
            v.findViewById<ASAPPTextView>(R.id.actionText)!!.setTextColor(getButtonTextColor())

            // add title
            v.findViewById<ASAPPTextView>(R.id.actionText)!!.apply {
                text = listItem.title
                contentDescription = context.getString(R.string.asapp_accessibility_to_button, listItem.title)
            }

            addView(v)
        }
    }

    /**
     * Re-enabling assumes the children are rows from showButtons, since each needs actionText and
     * progressBar views.
     */
    fun toggleButtons(isEnabled: Boolean) {
        if (isEnabled) {
            visibility = VISIBLE
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    this.isEnabled = true
                    findViewById<ASAPPTextView>(R.id.actionText)!!.isEnabled =
                        true
                    findViewById<ASAPPTextView>(R.id.actionText)!!.visibility =
                        View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressBar)!!.visibility =
                        View.GONE
                }
            }
        } else {
            visibility = GONE
        }
    }

    /**
     * All three constructors apply the same centered, vertical, non-focusable setup, so a change
     * to one must be copied to the others.
     */
    constructor(context: Context) : super(context) {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        isFocusable = false
    }
}
