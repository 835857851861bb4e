package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.ralriren.RalriRenAndroid.AppStyleables
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse

/**
 * Wrapper around an Android [CheckBox] that shows the standard, studio or suite checkbox
 * depending on the seat size attribute.
 */
class SeatCheckBox : FrameLayout, Checkable, android.widget.CompoundButton.OnCheckedChangeListener {

    var checkedChangedListener: OnSeatCheckedListener? = null

    private val checkBox: android.widget.CheckBox
    var seatResponse: SeatResponse? = null
    var cabinType: String? = null

    /**
     * Without attributes, or when the seat size attribute is missing, the standard checkbox (type
     * 1) is used.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val type = if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, AppStyleables.SeatCheckBox)
            val viewType = typedArray.getInteger(0, 1)
            typedArray.recycle()
            viewType
        } else {
            1
        }

        // The layout holds all three checkboxes; only the chosen one is made visible below.
        View.inflate(context, R.layout.view_seat_checkbox, this)

        // 1 is the standard seat, 2 the studio, anything else the suite
        checkBox = if (type == 1) {
            findViewById(R.id.checkbox)
        } else if (type == 2) {
            findViewById(R.id.checkbox_studio)
        } else {
            findViewById(R.id.checkbox_suite)
        }
        checkBox.visibility = View.VISIBLE

        // Checked changes, whether from a tap or from setChecked, are forwarded to
        // checkedChangedListener with this wrapper as the source.
        checkBox.setOnCheckedChangeListener(this)
    }

    /**
     * Tags are kept on the inner checkbox, not on this frame, so reads and writes must both go
     * through these overrides.
     */
    override fun getTag(key: Int): Any? {
        return checkBox.getTag(key)
    }

    override fun getTag(): Any? {
        return checkBox.tag
    }

    override fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkedChangedListener?.onSeatChecked(this, isChecked)
    }

    fun setButtonDrawable(@DrawableRes drawableId: Int) {
        checkBox.setButtonDrawable(drawableId)
    }

    override fun setChecked(value: Boolean) {
        checkBox.isChecked = value
    }

    /**
     * Applied to both the frame and the inner checkbox so the two never disagree about taps.
     */
    override fun setClickable(value: Boolean) {
        super.setClickable(value)
        checkBox.isClickable = value
    }

    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)
        checkBox.isEnabled = value
    }

    override fun setTag(key: Int, tag: Any?) {
        checkBox.setTag(key, tag)
    }

    override fun setTag(tag: Any?) {
        checkBox.tag = tag
    }

    /**
     * Goes through setChecked, so the listener is notified just as it is for a tap.
     */
    override fun toggle() {
        isChecked = checkBox.isChecked.not()
    }

    /**
     * Interface to capture the checked state of a [SeatCheckBox]
     */
    interface OnSeatCheckedListener {
        /**
         * Notify of a change in the checked status of a [SeatCheckBox]
         *
         * @param seatView a reference to the [SeatCheckBox]
         * @param isChecked the checked status of the [SeatCheckBox]
         */
        fun onSeatChecked(seatView: SeatCheckBox, isChecked: Boolean)
    }

    companion object

}
