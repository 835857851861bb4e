/*
 * Combines a label, a hint and an edit text into one view that takes its label, maximum length and
 * input type from XML attributes. The custom values come from the CheckInLabeledEditTextView
 * styleable. inputType is read as a raw attribute in the android namespace. The remaining methods
 * pass through to the inner edit text.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.CheckInLabeledEditTextBinding
import com.ralriren.RalriRenAndroid.R

class CheckInLabeledEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CheckInLabeledEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // A view created in code without attributes keeps the label and the edit text settings
        // from its layout file.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CheckInLabeledEditTextView)

            // A max length of -1 means no limit.
            val labelText = array.getString(R.styleable.CheckInLabeledEditTextView_checkInLabel)
            val maxLength = array.getInt(R.styleable.CheckInLabeledEditTextView_checkInMaxLength, -1)
            if (maxLength != -1) {
                // This replaces any filters the layout set on the edit text, so only the length
                // limit stays.
                binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }

            binding.label.text = labelText

            array.recycle()

            // This reads straight from the AttributeSet, not the recycled typed array, so it is
            // fine that recycle has already run. When the attribute is missing, the field is plain
            // text.
            val inputType: Int = attrs.getAttributeIntValue(
                ANDROID_NAMESPACE,
                ATTRIBUTE_INPUT_TYPE,
                InputType.TYPE_CLASS_TEXT
            )

            binding.editText.inputType = inputType
        }
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        binding.editText.addTextChangedListener(watcher)
    }

    fun hideHint() {
        binding.hint.visibility = View.GONE
    }

    fun setLabelText(text: String?) {
        binding.label.text = text
    }

    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    /**
     * Returns an empty string, not null, when the field is empty.
     */
    fun getText(): String {
        return binding.editText.text.toString()
    }

    /** Hands the field's text to its watchers again (as if just typed). */
    fun refreshState() {
        binding.editText.text = binding.editText.text
    }

    private companion object {

        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
        const val ATTRIBUTE_INPUT_TYPE = "inputType"
    }
}
