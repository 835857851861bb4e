/*
 * Shows a full-screen overlay for one of three states (login needed, connection error, call in
 * progress). It fills the image, title, optional body and action button from the chosen ViewType
 * entry. Each public display method first sets currentViewType and then calls display. display
 * starts that entry's visibility duration only when the view was hidden, and hide ends it only
 * when the view is visible. initialize must run before the first display call, because display and
 * hide reach sdkMetricsManager, which is lateinit.
 */
package com.dradalin.chatsdk.views.chat

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.dradalin.chatsdk.R
import com.dradalin.churros.isPresent
import com.dradalin.churros.setPresent
import com.dradalin.chatsdk.components.style.ComponentStyleProperty
import com.dradalin.chatsdk.databinding.AsappFullScreenBinding
import com.dradalin.chatsdk.metrics.CountEvent
import com.dradalin.chatsdk.metrics.DurationEvent
import com.dradalin.chatsdk.metrics.MetricsManager
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getChatBackground
import com.dradalin.chatsdk.utils.setTextAppearance
import com.dradalin.chatsdk.utils.getTextStyles
import com.dradalin.chatsdk.views.cui.ASAPPButton

internal class FullScreenView : ConstraintLayout {

    /**
     * Set only by initialize. Reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var sdkMetricsManager: MetricsManager

    /**
     * Starts as CONNECTION_ERROR and is overwritten by every display method before display reads
     * it. hide does not reset it, so after hiding it still holds the last type shown.
     */
    private var currentViewType: ViewType = ViewType.CONNECTION_ERROR
    /**
     * Declared above the init block, so the layout is inflated before init styles its children.
     */
    val binding = AsappFullScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val actionButton: ASAPPButton
    val actionProgressBar: ProgressBar

    init {
        // Starts hidden, so the first display call sees isVisible false and starts the duration
        // metric.
        isVisible = false
        binding.fullScreenContainer.background = context.getChatBackground()

        binding.image.setColorFilter(context.getPrimaryColor())

        binding.title.setTextAppearance(context.getTextStyles().header2)
        binding.title.setTypeface(binding.title.typeface, Typeface.BOLD)

        binding.body.setTextAppearance(context.getTextStyles().body)

        // The button and progress bar are looked up inside the included action layout, not in the
        // binding's own fields.
        actionButton = binding.actionContainer.root.findViewById<ASAPPButton>(R.id.button)!!
        actionProgressBar = binding.actionContainer.root.findViewById<ProgressBar>(R.id.progressBar)!!
        actionButton.onViewStyleUpdated()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun initialize(metricsManager: MetricsManager) {
        this.sdkMetricsManager = metricsManager
    }

    private fun display(bodyString: String?, onClickListener: OnClickListener) {
        // Calling display again while already shown, for example switching from connection error
        // to login needed, does not start a second duration. hide later ends the duration for
        // whichever type is current at that time.
        if (!isVisible) {
            sdkMetricsManager.startDuration(currentViewType.visibilityMetric)
        }

        binding.image.setImageResource(currentViewType.imageResId)
        val titleString = context.getString(currentViewType.titleResId)
        binding.title.text = titleString
        binding.title.contentDescription = titleString

        // Only displayCallInProgress passes a body. The other two states pass null, which hides
        // the body view.
        if (bodyString != null) {
            binding.body.setPresent(true)
            binding.body.text = bodyString
            binding.body.contentDescription = bodyString
        } else {
            binding.body.setPresent(false)
        }

        // Clears any loading state left on the button by displayButtonProgressBar from an earlier
        // display.
        hideProgressBarDisplayButton()
        actionButton.text = actionButton.context.getString(currentViewType.actionResId)
        actionButton.init(
            ComponentStyleProperty.ButtonType.SECONDARY,
            null,
            binding.actionContainer.root,
            actionProgressBar
        ) {
            // The caller's listener runs first, then the click is counted under the current type's
            // button metric.
            onClickListener.onClick(actionButton)
            sdkMetricsManager.count(currentViewType.buttonMetric)
        }

        // Set last, so the isVisible check above still sees whether the view was already shown.
        isVisible = true
    }

    /**
     * The button stays in its loading state until hideProgressBarDisplayButton or the next display
     * call.
     */
    fun displayButtonProgressBar() {
        actionButton.setIsLoading(true)
    }

    fun displayCallInProgress(bodyString: String, onClickListener: OnClickListener) {
        currentViewType = ViewType.CALL_IN_PROGRESS
        display(bodyString, onClickListener)
    }

    fun displayConnectionError(onClickListener: OnClickListener) {
        currentViewType = ViewType.CONNECTION_ERROR
        display(null, onClickListener)
    }

    fun displayLoginNeeded(onClickListener: OnClickListener) {
        currentViewType = ViewType.LOGIN_NEEDED
        display(null, onClickListener)
    }

    fun hide() {
        if (isVisible) {
            sdkMetricsManager.endDuration(currentViewType.visibilityMetric)
        }
        isVisible = false
    }

    fun hideProgressBarDisplayButton() {
        actionButton.setIsLoading(false)
    }

    /**
     * True only when login needed is the last type shown and isPresent() also holds. The type
     * check alone is not enough, because hide leaves currentViewType unchanged.
     */
    fun isDisplayingLoginNeededError() = currentViewType == ViewType.LOGIN_NEEDED && isPresent()

    /**
     * Each entry bundles the image, title, button text, visibility duration metric and button
     * count metric for one state.
     */
    internal enum class ViewType(
        @DrawableRes val imageResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val actionResId: Int,
        val visibilityMetric: DurationEvent,
        val buttonMetric: CountEvent
    ) {
        LOGIN_NEEDED(
            imageResId = R.drawable.asapp_user_user_standing,
            titleResId = R.string.asapp_login_needed_title,
            actionResId = R.string.asapp_login_needed_action,
            visibilityMetric = DurationEvent.FULLSCREEN_PAGE_LOGIN,
            buttonMetric = CountEvent.FULLSCREEN_PAGE_LOGIN_BUTTON
        ),
        CONNECTION_ERROR(
            imageResId = R.drawable.asapp_network_alert,
            titleResId = R.string.asapp_connection_error_title,
            actionResId = R.string.asapp_connection_error_action,
            visibilityMetric = DurationEvent.FULLSCREEN_PAGE_CONNECTION_ERROR,
            buttonMetric = CountEvent.FULLSCREEN_PAGE_CONNECTION_ERROR_BUTTON
        ),
        CALL_IN_PROGRESS(
            imageResId = R.drawable.asapp_ic_call_in_progress,
            titleResId = R.string.asapp_call_in_progress_title,
            actionResId = R.string.asapp_call_in_progress_action,
            visibilityMetric = DurationEvent.FULLSCREEN_PAGE_CALL_IN_PROGRESS,
            buttonMetric = CountEvent.FULLSCREEN_PAGE_CALL_IN_PROGRESS_BUTTON
        )
    }
}
