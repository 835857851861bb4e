/*
 * A compound view that pairs a text field in an input layout with a Spinner that does the
 * choosing. A tap on the field runs the optional click listener, then opens the spinner. A spinner
 * selection stores the item, writes its toString into the field and notifies the change listener.
 * setAdapter resets the stored item and text, selectItemByText drives the spinner from a string,
 * and setupSpinnerInputLayoutErrorText shows the error after an icon.
 */
package com.ralriren.RalriRenAndroid.features.shared.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.extensions.view.applyPadding
import com.ralriren.RalriRenAndroid.common.extensions.view.dpToPx
import com.ralriren.RalriRenAndroid.databinding.ViewSpinnerInputLayoutBinding

class SpinnerInputLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = ViewSpinnerInputLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var itemChangeListener: OnItemChangeListener? = null
    /**
     * Set only by the selection callbacks; getSelectedItem reads the spinner rather than this
     * field.
     */
    private var selectedObject: Any? = null
    private var editTextClickListener: View.OnClickListener? = null

    interface OnItemChangeListener {
        fun onChanged(selectedItem: Any?)
    }

    init {
        // Long click and text selection are turned off so the field acts only as a trigger for the
        // spinner.
        binding.spinnerLayoutEditText.isLongClickable = false
        binding.spinnerLayoutEditText.setTextIsSelectable(false)
        binding.inputLayout.isHintAnimationEnabled = false
        binding.spinnerLayoutEditText.setOnClickListener {
            // The external listener runs before performClick opens the dropdown.
            editTextClickListener?.onClick(it)
            binding.spinner.performClick()
        }
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                selectedObject = binding.spinner.getItemAtPosition(pos)
                binding.spinnerLayoutEditText.setText(selectedObject?.toString())
                itemChangeListener?.onChanged(selectedObject)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Clears the stored item but leaves the field text as it was.
                selectedObject = null
            }
        }
    }

    fun <T> setAdapter(adapter: ArrayAdapter<T>) {
        // Clears the stored item and the visible text before swapping adapters, so nothing from
        // the old list stays shown.
        selectedObject = null
        binding.spinnerLayoutEditText.text?.clear()
        binding.spinner.adapter = adapter
    }

    fun getSelectedItem(): Any? {
        return binding.spinner.selectedItem
    }

    fun setHint(string: String?) {
        binding.inputLayout.hint = string
    }

    fun setInfoDrawable(drawable: Drawable?) {
        // Null hides the icon view and clears its image; any other drawable shows it.
        if (drawable != null) {
            binding.infoDrawable.visibility = View.VISIBLE
            binding.infoDrawable.setImageDrawable(drawable)
        } else {
            binding.infoDrawable.visibility = View.GONE
            binding.infoDrawable.setImageDrawable(null)
        }
    }

    fun setOnEditTextClickListener(listener: View.OnClickListener?) {
        editTextClickListener = listener
    }

    fun setOnItemChangeListener(listener: OnItemChangeListener) {
        itemChangeListener = listener
    }

    fun setPaddingStart(paddingStart: Int) {
        // The argument is in dp and is converted with dpToPx before applyPadding receives it.
        binding.spinnerLayoutEditText.applyPadding(dpToPx(paddingStart))
    }

    fun setupSpinnerInputLayoutErrorText(error: String) {
        if(error.isEmpty()){
            binding.inputLayout.error = ""
        }
        else {
            // Two leading spaces: the icon span replaces the first and the second leaves a gap.
            // Example: "Required" becomes "  Required", with the icon over index 0.
            val rawText = "  $error"
            val text = SpannableString(rawText)

            val image = ContextCompat.getDrawable(context, R.drawable.ic_error)
            // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size.
            image?.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)

            val imageSpan = image?.let {
                ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
            }
            // If the drawable cannot be loaded, the message shows with its two spaces and no icon.
            imageSpan?.let {
                text.setSpan(it, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.inputLayout.error = text
        }
    }

    fun selectItemByText(text: String): Int {
        binding.spinnerLayoutEditText.setText(text)
        // When the text is not in the adapter, or the adapter is not an ArrayAdapter, position 0
        // is selected. The field still shows the passed text even if it matches no item.
        val position = (binding.spinner.adapter as? ArrayAdapter<Any>)?.getPosition(text)
            ?.takeIf { it != AdapterView.INVALID_POSITION } ?: 0
        binding.spinner.setSelection(position)
        // Returns the selected position, which is 0 both for a match on the first item and for no
        // match.
        return position
    }

}
