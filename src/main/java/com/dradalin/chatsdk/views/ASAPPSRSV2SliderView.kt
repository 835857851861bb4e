/*
 * A slider input that maps a SeekBar's zero-based progress onto a min..max range read from
 * component JSON, and exposes the result as its value. The component constructor first runs the
 * three-argument constructor, whose init(null) returns at once. It then calls init(component),
 * which reads the range, builds the thumb and a two-layer track, and installs a listener. That
 * listener passes every progress change to updateProgress, the only writer of the stored value.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.utils.getControlBackground
import com.dradalin.chatsdk.utils.getControlSecondary
import com.dradalin.chatsdk.utils.getControlTint
import com.dradalin.chatsdk.utils.getContrastBackgroundColor
import com.dradalin.chatsdk.utils.getSliderBgRadius
import com.dradalin.chatsdk.utils.getSliderThumbSize
import com.dradalin.chatsdk.utils.getSliderThumbStrokeThickness

class ASAPPSRSV2SliderView : AppCompatSeekBar, ASAPPInputViewInterface {

    private var mMinimum: Int = 0
    private var mMaximum: Int = 0
    /**
     * Null until the first progress change, so a freshly shown slider counts as unfilled even
     * though it rests at the minimum.
     */
    private var mValue: Int? = null
    private var mComponent: Component? = null

    constructor(context: Context, component: Component) : this(context, null, 0) {
        init(component)
    }

    override val asappId: String?
        get() = mComponent?.id

    override val name: String?
        get() = mComponent?.name

    /**
     * Assignments are ignored; the value changes only through updateProgress.
     */
    override var value: Any?
        get() = mValue

        set(value) {}

    override fun isValueFilled(): Boolean {
        return value != null
    }

    abstract class SliderBarChangedListener : SeekBar.OnSeekBarChangeListener {

        /**
         * Returns null when the SeekBar is not this slider type, which makes the update a no-op.
         */
        private fun extractSliderView(seekBar: SeekBar?): ASAPPSRSV2SliderView? {
            return try {
                seekBar as? ASAPPSRSV2SliderView
            } catch (e: Exception) {
                null
            }
        }

        /**
         *  Notification that the progress of the slider has changed
         *
         *  This is called on each progress increment or decrement of the slider
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Also runs for programmatic changes, because fromUser is not checked.
            extractSliderView(seekBar)?.updateProgress(progress)
        }

        /**
         *  Notification that the slider is now being touched
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        /**
         *  Notification that the slider is no longer being touched
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        init(null)
    }

    /**
     * Layer 1 is taken to be the fill ClipDrawable. Level 0 clips it completely, so the track
     * starts empty until SeekBar sets the level from progress.
     */
    private fun ensureClipDrawableReset(progressDrawable: LayerDrawable?) {
        (progressDrawable?.getDrawable(1) as? ClipDrawable)?.level = 0
    }

    private fun init(component: Component?) {
        // Without content, mMinimum stays 0 and no listener is installed, so value remains null.
        component?.content ?: return

        mComponent = component
        val content = component.content

        mMinimum = content.optInt("min", 0)
        mMaximum = content.optInt("max", 100)
        // Progress runs from 0 to max, so the range is shifted. For example, with min 10 and max
        // 50, max becomes 40, and progress 15 later yields value 25.
        max = mMaximum - mMinimum

        val circle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(getSliderThumbSize(context), getSliderThumbSize(context))
            setStroke(getSliderThumbStrokeThickness(context), getControlBackground(context))
            setColor(getContrastBackgroundColor(context))
        }

        thumb = circle

        val backgroundRectangle = GradientDrawable().apply {
            cornerRadius = getSliderBgRadius(context)
            setColor(getControlSecondary(context))
        }

        val fillRectangle = GradientDrawable().apply {
            cornerRadius = getSliderBgRadius(context)
            setColor(getControlTint(context))
        }

        // Clips the fill horizontally from the start edge, so its visible width follows the level
        // that SeekBar derives from progress, drawn over the background layer.
        val progressDrawable = ClipDrawable(fillRectangle, Gravity.START, ClipDrawable.HORIZONTAL)

        val layerDrawable = LayerDrawable(
            arrayOf(
                backgroundRectangle,
                progressDrawable,
            ),
        )

        ensureClipDrawableReset(layerDrawable)

        this.progressDrawable = layerDrawable

        setOnSeekBarChangeListener(
            object : SliderBarChangedListener() {},
        )

        isFocusable = true

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun updateProgress(progress: Int) {
        mValue = progress + mMinimum
    }
}
