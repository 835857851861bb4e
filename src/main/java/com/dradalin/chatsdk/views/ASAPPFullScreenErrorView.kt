/*
 * Shows a full-screen error panel with an image, a message and an action button, all coloured from
 * the context's chat theme. Each constructor inflates the same layout and styles its children.
 * These are the background, the button text, a faint oval behind the image, the image tint, the
 * message colour and the progress bar tint. A public display call picks one error kind, fills in
 * its image, message and button label, makes the view visible and records the kind so
 * isDisplayingLoginError can report it. While the button's action runs, displayButtonProgressBar
 * swaps the button for a spinner, and hideProgressBarDisplayButton swaps it back.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.utils.getButtonBackground
import com.dradalin.chatsdk.utils.getButtonTextColor
import com.dradalin.chatsdk.utils.getChatBackground
import com.dradalin.chatsdk.utils.getOnBackgroundColor
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getTextBodyColor
import com.dradalin.chatsdk.utils.getTextStyles
import com.dradalin.chatsdk.utils.withAlpha

internal class ASAPPFullScreenErrorView : RelativeLayout {
    /**
     * Null until the first display call and set last in displayError, so isDisplayingLoginError
     * returns false before any error has been shown.
     */
    private var currentErrorType: ErrorType? = null

    /**
     * All three constructors run identical setup after inflating the layout into this view, so any
     * styling change must be repeated in each one.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.asapp_full_screen_error, this)

        findViewById<RelativeLayout>(R.id.fullScreenErrorContainer)!!.background = context.getChatBackground()
        findViewById<ASAPPButton>(R.id.errorButton)!!.setTextColor(context.getTextStyles().primaryButton.getButtonTextColor())
        findViewById<ImageView>(R.id.errorImage)!!.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The oval uses the on-background colour with an alpha factor of 0.07, giving a faint
            // disc behind the primary-tinted image.
            setColor(context.getOnBackgroundColor().withAlpha(0.07f))
        }
        findViewById<ImageView>(R.id.errorImage)!!.setColorFilter(context.getPrimaryColor())
        findViewById<ASAPPTextView>(R.id.errorMessage)!!.setTextColor(context.getTextBodyColor())
        findViewById<ProgressBar>(R.id.buttonProgressBar)!!.indeterminateTintList = ColorStateList.valueOf(context.getPrimaryColor())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.asapp_full_screen_error, this)

        findViewById<RelativeLayout>(R.id.fullScreenErrorContainer)!!.background = context.getChatBackground()
        findViewById<ASAPPButton>(R.id.errorButton)!!.setTextColor(context.getTextStyles().primaryButton.getButtonTextColor())
        findViewById<ImageView>(R.id.errorImage)!!.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.getOnBackgroundColor().withAlpha(0.07f))
        }
        findViewById<ImageView>(R.id.errorImage)!!.setColorFilter(context.getPrimaryColor())
        findViewById<ASAPPTextView>(R.id.errorMessage)!!.setTextColor(context.getTextBodyColor())
        findViewById<ProgressBar>(R.id.buttonProgressBar)!!.indeterminateTintList = ColorStateList.valueOf(context.getPrimaryColor())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.asapp_full_screen_error, this)

        findViewById<RelativeLayout>(R.id.fullScreenErrorContainer)!!.background = context.getChatBackground()
        findViewById<ASAPPButton>(R.id.errorButton)!!.setTextColor(context.getTextStyles().primaryButton.getButtonTextColor())
        findViewById<ImageView>(R.id.errorImage)!!.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.getOnBackgroundColor().withAlpha(0.07f))
        }
        findViewById<ImageView>(R.id.errorImage)!!.setColorFilter(context.getPrimaryColor())
        findViewById<ASAPPTextView>(R.id.errorMessage)!!.setTextColor(context.getTextBodyColor())
        findViewById<ProgressBar>(R.id.buttonProgressBar)!!.indeterminateTintList = ColorStateList.valueOf(context.getPrimaryColor())
    }

    /**
     * Shows the view and fills it from errorType. The listener is replaced on each call, so a null
     * listener clears an earlier one, and the button background is reapplied from the primary
     * button style.
     */
    private fun displayError(errorType: ErrorType, onErrorButtonClickListener: OnClickListener? = null) {
        visibility = View.VISIBLE
        val errorMessage = context.getString(errorType.errorMessageResId)
        findViewById<ASAPPButton>(R.id.errorButton)!!.setOnClickListener(onErrorButtonClickListener)
        findViewById<ASAPPButton>(R.id.errorButton)!!.background =
            context.getButtonBackground(context.getTextStyles().primaryButton, true)
        findViewById<ImageView>(R.id.errorImage)!!.setImageResource(errorType.errorImageResId)
        findViewById<ASAPPTextView>(R.id.errorMessage)!!.text = errorMessage
        findViewById<ASAPPTextView>(R.id.errorMessage)!!.contentDescription = errorMessage
        // Resets a spinner left over from an earlier retry and makes the button visible again,
        // before the block below decides the button's final visibility.
        hideProgressBarDisplayButton()
        findViewById<ASAPPButton>(R.id.errorButton)!!.apply {
            // A button label resource of 0 means the kind has no button, so it is GONE. Both
            // current kinds have a label, so the button is shown with that text.
            visibility = if (errorType.errorButtonResId == 0) {
                GONE
            } else {
                this@ASAPPFullScreenErrorView.findViewById<ASAPPButton>(R.id.errorButton)!!.setText(errorType.errorButtonResId)
                VISIBLE
            }
        }
        currentErrorType = errorType
    }

    fun displayLoginError(onErrorButtonClickListener: OnClickListener) {
        displayError(
            ErrorType.LOGIN_ERROR,
            onErrorButtonClickListener,
        )
    }

    fun displayConnectionError(onErrorButtonClickListener: OnClickListener) {
        displayError(
            ErrorType.CONNECTION_ERROR,
            onErrorButtonClickListener,
        )
    }

    /**
     * Hides the button so it cannot be clicked again until hideProgressBarDisplayButton or a new
     * display call brings it back.
     */
    fun displayButtonProgressBar() {
        findViewById<ASAPPButton>(R.id.errorButton)!!.visibility = GONE
        findViewById<ProgressBar>(R.id.buttonProgressBar)!!.visibility = VISIBLE
    }

    fun hideProgressBarDisplayButton() {
        findViewById<ASAPPButton>(R.id.errorButton)!!.visibility = VISIBLE
        findViewById<ProgressBar>(R.id.buttonProgressBar)!!.visibility = GONE
    }

    /**
     * currentErrorType is never reset in this class, so this reflects the last error shown even
     * after the view's visibility has changed.
     */
    fun isDisplayingLoginError() = currentErrorType == ErrorType.LOGIN_ERROR

    /**
     * Each kind pairs an image, a message and a button label. A button label of 0 would make
     * displayError hide the button.
     */
    private enum class ErrorType(
        @DrawableRes val errorImageResId: Int,
        @StringRes val errorMessageResId: Int,
        @StringRes val errorButtonResId: Int,
    ) {
        LOGIN_ERROR(R.drawable.user_user_standing, R.string.asapp_login_error, R.string.asapp_login),
        CONNECTION_ERROR(R.drawable.network_alert, R.string.asapp_connection_error, R.string.asapp_retry_connecting)
    }
}
