/*
 * Puts one of three inner checkboxes in a frame and forwards the checked state, clicks, enabled
 * state and tags to the chosen box, so callers can treat the frame as the checkbox. Every change
 * to the box's checked state goes to checkedChangedListener along with this view. seatResponse and
 * cabinType are only stored here for callers to read and set.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse

/**
 * Checkable view that inflates `view_seat_checkbox` and shows one of its
 * checkboxes (default, studio or suite), chosen by the `SeatCheckBox` layout attribute.
 */

class SeatCheckBox(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), Checkable,
    CompoundButton.OnCheckedChangeListener {
    private val checkBox: CheckBox

    var checkedChangedListener: SeatCheckedChangedListener? = null
    var seatResponse: SeatResponse? = null

    var cabinType: String? = null

    init {
        val seatLayout = attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SeatCheckBox).run {
                // Reads index 0 of the styleable array, defaulting to 1, the same value used when
                // attrs is null.
                val layout = getInteger(0, 1)
                recycle()
                layout
            }
        } ?: 1

        View.inflate(context, R.layout.view_seat_checkbox, this)

        // 1 selects the default box, 2 the studio box, and any other value the suite box.
        checkBox = when(seatLayout) {
            1 -> findViewById(R.id.checkbox)
            2 -> findViewById(R.id.checkbox_studio)
            else -> findViewById(R.id.checkbox_suite)
        }

        checkBox.run {
            // Only the chosen box is made visible here; the other two keep the visibility the
            // layout gives them.
            visibility = View.VISIBLE
            setOnCheckedChangeListener(this@SeatCheckBox)
        }
    }

    /**
     * Tags live on the inner checkbox, so a tag set on this view is read back from the box, not
     * from the frame.
     */
    override fun getTag(): Any? {
        return checkBox.tag
    }

    override fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // This fires for user taps and also for setChecked and toggle, because both set the inner
        // box's state.
        checkedChangedListener?.onSeatChecked(this, isChecked)
    }

    fun setButtonDrawable(resId: Int) {
        checkBox.setButtonDrawable(resId)
    }

    override fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }

    /**
     * The frame and the box are updated together so their clickable state matches.
     */
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        checkBox.isClickable = clickable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        checkBox.isEnabled = enabled
    }

    override fun setTag(tag: Any?) {
        checkBox.tag = tag
    }

    override fun toggle() {
        // Goes through setChecked, so the listener is told about the toggle too.
        isChecked = !checkBox.isChecked
    }

    override fun getTag(key: Int): Any? {
        return checkBox.getTag(key)
    }

    override fun setTag(key: Int, tag: Any?) {
        checkBox.setTag(key, tag)
    }

    interface SeatCheckedChangedListener {
        fun onSeatChecked(seatCheckBox: SeatCheckBox, isChecked: Boolean)
    }

}
