/*
 * A reusable form field that inflates a label, an edit text and a required indicator into itself
 * and configures them once, at construction, from XML attributes. After that, callers read and
 * write the text and label through the public methods, hide the indicator, or add text watchers.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralriren.RalriRenAndroid.AppStyleables
import com.ralriren.RalriRenAndroid.databinding.CheckInLabeledEditTextBinding

class CheckInLabeledEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so the binding exists when applyAttributes runs; attachToRoot
     * true adds the inflated views to this layout.
     */
    private val binding: CheckInLabeledEditTextBinding =
        CheckInLabeledEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attributeSet: AttributeSet?) {
        attributeSet?.let {
            val styledAttributes = context.obtainStyledAttributes(it, AppStyleables.CheckInLabeledEditTextView)
            val labelText = styledAttributes.getString(0)

            // -1 means the attribute is absent; a value such as 10 installs a LengthFilter capping
            // input at 10 characters and replaces any filters set in the layout.
            val maxLength = styledAttributes.getInt(1, -1)
            if (maxLength != -1) {
                binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }

            binding.editTextLabel.text = labelText

            styledAttributes.recycle()

            // This is read from the raw AttributeSet, so it still works after recycle; without
            // android:inputType the field falls back to plain text.
            var inputType = it.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_CLASS_TEXT)

            binding.editText.inputType = inputType
        }

    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    fun setLabelText(text: String?) {
        binding.editTextLabel.text = text
    }

    fun setText(text: String?) {
        binding.editText.setText(text)
    }

    fun hideRequiredIndicator() {
        binding.requiredIndicator.visibility = View.GONE
    }

    fun addTextWatcher(textWatcher: TextWatcher?) {
        binding.editText.addTextChangedListener(textWatcher)
    }

}
