/*
 * Shows a sheet that slides in from above and back out, and renders an EwtData value as a header
 * line, a detail line and a progress bar. Callers pass each new EwtState to update. Update ignores
 * unchanged states, slides the sheet away for EwtData.Hidden, and otherwise builds the header
 * through getHeader and the time helpers and passes it to show with the ordinal state. The layout
 * is inflated and styled once in init, and the leave button runs whatever leaveCallback holds when
 * it is clicked.
 */
package com.dradalin.chatsdk.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.state.EwtData
import com.dradalin.chatsdk.state.EwtState
import com.dradalin.chatsdk.state.OrdinalState
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getContrastBackgroundColor
import com.dradalin.chatsdk.utils.getControlTint
import com.dradalin.chatsdk.utils.getSeparatorColor
import com.dradalin.chatsdk.utils.getTextStyles
import com.dradalin.chatsdk.utils.isDarkMode
import com.dradalin.chatsdk.utils.setTextAppearance
import com.dradalin.churros.setPresent

import java.util.concurrent.TimeUnit

internal class EwtTopSheet(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val TAG = "EwtTopSheet"

        private const val PROGRESS_BAR_ANIMATION_MS = 300L
        private const val TRANSITION_ANIMATION_MS = 500L
    }

    /**
     * Slides the sheet up by its own height and marks it not present only when that slide ends, so
     * it stays visible while moving.
     */
    private fun hide() {
        animate()
            .translationY(-height.toFloat())
            .setDuration(TRANSITION_ANIMATION_MS)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        setPresent(false)
                    }
                },
            )
    }

    /**
     * On the first show the progress is set directly and the sheet slides down to its laid-out
     * position. On later shows only the texts and maximum change, and the progress animates from
     * its current value to the new ordinal.
     */
    private fun show(
        header: String,
        state: OrdinalState,
        is1stShow: Boolean,
    ) {
        findViewById<TextView>(R.id.ewt_header)!!.text = header
        findViewById<TextView>(R.id.ewt_detail)!!.text = getEwtDetail(state)

        // The maximum is set before the progress so a new ordinal is not clamped to an older,
        // smaller maximum.
        findViewById<ProgressBar>(R.id.ewt_progress_bar)!!.max = state.progressBarSize

        if (is1stShow) {
            findViewById<ProgressBar>(R.id.ewt_progress_bar)!!.progress = state.progressBarOrdinal

            animate()
                .translationY(0f)
                .setDuration(TRANSITION_ANIMATION_MS)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            // Marks the sheet present and moves it a full height up as the slide
                            // begins, so it enters from above instead of appearing in place.
                            setPresent(true)
                            translationY = -height.toFloat()
                        }
                    },
                )
        } else {
            ObjectAnimator.ofInt(
                findViewById<ProgressBar>(R.id.ewt_progress_bar)!!,
                "progress",
                state.progressBarOrdinal,
            )
                .setDuration(PROGRESS_BAR_ANIMATION_MS)
                .start()
        }
    }

    private fun setBackground(context: Context) {
        val radius = resources.getDimensionPixelSize(R.dimen.asapp_ewt_size)
        val backgroundColor = context.getContrastBackgroundColor()
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.asapp_ewt_stroke)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(backgroundColor)
        backgroundDrawable.setCornerRadii(
            ASAPPUtil.getCornerRadii(0, 0, radius, radius),
        )

        if (context.isDarkMode()) {
            // In dark mode the rounded, stroked drawable goes on the separator instead of using elevation
            findViewById<View>(R.id.ewt_body)!!.setBackgroundColor(backgroundColor)
            findViewById<View>(R.id.ewt_separator_top)!!.setBackgroundColor(backgroundColor)
            backgroundDrawable.setStroke(strokeWidth, context.getSeparatorColor())
            findViewById<View>(R.id.ewt_separator)!!.run {
                background = backgroundDrawable
            }
        } else {
            elevation = resources.getDimension(R.dimen.asapp_ewt_elevation)
            background = backgroundDrawable
        }
    }

    private fun setProgressBar(context: Context) {
        val progressBar = findViewById<ProgressBar>(R.id.ewt_progress_bar)!!
        // The cast requires the progress drawable to be a LayerDrawable with at least two layers.
        // Layer 0 is tinted white or black by theme, and layer 1 gets the control tint.
        val progressBarDrawable = progressBar.progressDrawable as LayerDrawable

        val progressBarBackgroundColor = if (context.isDarkMode()) Color.WHITE else Color.BLACK

        progressBarDrawable.getDrawable(0).setTint(progressBarBackgroundColor)
        progressBarDrawable.getDrawable(1).setTint(context.getControlTint())
    }

    private fun toOrdinalString(ordinal: Int): String {
        // Last two digits 11 to 13 take "th" before the last-digit rules apply: 112 gives "112th",
        // 22 gives "22nd", 101 gives "101st".
        val suffix = when {
            listOf(11, 12, 13).contains(ordinal % 100) -> "th"
            ordinal % 10 == 1 -> "st"
            ordinal % 10 == 2 -> "nd"
            ordinal % 10 == 3 -> "rd"
            else -> "th"
        }
        return "${ordinal}${suffix}"
    }

    private fun getEwtDetail(ordinalState: OrdinalState): String {
        // When the ordinal can be shown, the detail text includes it (for example "3rd").
        // Otherwise a generic detail string without a number is used.
        return if (ordinalState.canDisplayOrdinal) {
            context.getString(
                R.string.asapp_ewt_one_value_detail,
                toOrdinalString(ordinalState.queueOrdinal),
            )
        } else {
            context.getString(R.string.asapp_ewt_generic_detail)
        }
    }

    /**
     * If both ends are whole hours, such as 60 and 180, the minimum becomes the bare number 1
     * followed by the readable maximum. If both are 1 to 59 minutes, such as 10 and 40, the bare
     * 10 is used. Mixed or empty ends are both written out in full.
     */
    fun getRange(data: EwtData.Range): String {
        val (readableMinimum, minimumUnit) = getReadableTimeAndUnits(data.minimum)
        val (readableMaximum, maximumUnit) = getReadableTimeAndUnits(data.maximum)
        // When both ends share a unit, the minimum is shown as a bare number
        val range = if (minimumUnit != null && maximumUnit != null) {
            when {
                // Division is exact because HOURS is only returned when the remainder is zero.
                minimumUnit == maximumUnit && minimumUnit == TimeUnit.HOURS -> "${data.minimum / 60}–$readableMaximum"
                minimumUnit == maximumUnit -> "${data.minimum}–$readableMaximum"
                else -> "$readableMinimum–$readableMaximum"
            }
        } else {
            "$readableMinimum–$readableMaximum"
        }
        return context.getString(R.string.asapp_ewt_range_header, range)
    }

    fun getHeader(data: EwtData): String {
        // Hidden is logged and gives an empty header, but update hides the sheet before reaching
        // this. Ordinal returns the ordinal alone, without a string resource.
        return when (data) {
            is EwtData.Maximum ->
                context.getString(
                    R.string.asapp_ewt_maximum_header,
                    getReadableTime(data.maximum),
                )
            is EwtData.Minimum ->
                context.getString(
                    R.string.asapp_ewt_minimum_header,
                    getReadableTime(data.minimum),
                )
            is EwtData.Range -> getRange(data)
            is EwtData.Ordinal -> toOrdinalString(data.queueOrdinal)
            is EwtData.Approximation ->
                context.getString(
                    R.string.asapp_ewt_approximation_header,
                    getReadableTime(data.value),
                )
            EwtData.Hidden -> {
                ASAPPLog.e(TAG, "(getHeader) EwtData.Hidden not accepted")
                return ""
            }
        }
    }

    /**
     * Examples: 90 gives the hour and minute strings joined by a space with a null unit. 120 gives
     * only the hour string with HOURS. 45 gives only the minute string with MINUTES. Zero or any
     * negative value gives an empty string with a null unit.
     */
    fun getReadableTimeAndUnits(minutes: Int): Pair<String, TimeUnit?> {
        val hours = minutes / 60
        val remainderMinutes = minutes % 60
        val hoursString = if (hours > 0) resources.getString(R.string.asapp_ewt_hour, hours) else null
        val minutesString = if (remainderMinutes > 0) resources.getString(R.string.asapp_ewt_minute, remainderMinutes) else null

        return when {
            hoursString != null && minutesString != null -> hoursString + " " + minutesString to null
            hoursString != null -> hoursString to TimeUnit.HOURS
            minutesString != null -> minutesString to TimeUnit.MINUTES
            else -> "" to null
        }
    }

    private fun getReadableTime(minutes: Int): String = getReadableTimeAndUnits(minutes).first

    fun update(ewtState: EwtState) {
        // An unchanged state leaves the sheet and any running animation as they are.
        if (!ewtState.hasChanged) {
            return
        }

        if (ewtState.ewtData == EwtData.Hidden) {
            hide()
            return
        }

        show(
            header = getHeader(ewtState.ewtData),
            state = ewtState.ewtData.getOrdinalState(),
            is1stShow = ewtState.is1stShow(),
        )
    }

    init {
        // Inflation must come first, because every findViewById here and in the other methods
        // expects these views and the !! throws if one is missing.
        inflate(context, R.layout.asapp_ewt_sheet, this)

        setProgressBar(context)
        setBackground(context)

        findViewById<TextView>(R.id.ewt_detail)!!.setTextAppearance(context.getTextStyles().detail1)
        findViewById<TextView>(R.id.ewt_header)!!.setTextAppearance(context.getTextStyles().header1)
        findViewById<TextView>(R.id.ewt_leave)!!.apply {
            setTextAppearance(context.getTextStyles().secondaryButton)
            // The lambda reads leaveCallback on each click, so a callback assigned after
            // construction is the one that runs.
            setOnClickListener {
                leaveCallback()
            }
        }

        // Being clickable makes the sheet consume touches on its area instead of passing them to
        // views beneath it.
        isClickable = true
    }

    var leaveCallback: () -> Unit = {}
}
