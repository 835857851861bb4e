/*
 * Shows a spinner's choice inside a text input field. Tapping the field sets userClickPending and
 * opens the spinner. The selection listener copies the picked item into the field and calls
 * OnItemChangeListener only while that flag is set. Selections made through setAdapter or
 * selectItemByText therefore update the text silently. selectedText remembers the last shown
 * choice so it can be restored when the adapter is replaced. The spinner's open and close events
 * are forwarded to an optional listener.
 */
package com.ralriren.android.features.shared.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coreresources.R
import databinding.SpinnerInputLayoutBinding
import extensions.applyStartPadding
import extensions.dpToPx

class SpinnerInputLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding = SpinnerInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True only from a tap on the field until the next selection callback, which always resets it;
     * this gates every onChanged call.
     */
    private var userClickPending: Boolean = false
    /**
     * Last text placed in the field by a user pick, an adapter restore or selectItemByText.
     */
    private var selectedText: String? = null
    private var onItemChangeListener: OnItemChangeListener? = null
    private var spinnerEventsListener: SpinnerInputLayoutSpinner.OnSpinnerEventsListener? = null

    /**
     * Comes from the spinner itself, so it can differ from the field text after selectItemByText
     * falls back to position 0.
     */
    val selectedItem: Any?
        get() = binding.spinner.selectedItem

    init {
        with(binding) {
            spinnerLayoutEditText.isLongClickable = false
            spinnerLayoutEditText.setTextIsSelectable(false)
            // The field is not editable by hand; a tap routes to the spinner's own click handling.
            spinnerLayoutEditText.setOnClickListener {
                userClickPending = true
                spinner.performClick()
            }

            layoutOfEdittext.isHintAnimationEnabled = false

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val selected = adapterView?.adapter?.getItem(position)
                    val currentText = binding.spinnerLayoutEditText.text.toString()

                    // String items are compared with the field text, other items with
                    // selectedText. If the field shows "A" and the user picks "A" again, nothing
                    // is set or reported.
                    if (selected is String && currentText != selected.toString()) {
                        if (userClickPending) {
                            binding.spinnerLayoutEditText.setText(selected)
                            onItemChangeListener?.onChanged(selected)
                        }
                    } else if (selected != null && selected != selectedText) {
                        if (userClickPending) {
                            binding.spinnerLayoutEditText.setText(selected.toString())
                            onItemChangeListener?.onChanged(selected)
                        }
                    }

                    // Only user-driven selections update selectedText, and the flag is cleared
                    // after every callback, so the next programmatic selection stays silent.
                    if (userClickPending) {
                        selectedText = selected as String?
                    }
                    userClickPending = false
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // When a tap yields no selection, the listener still receives the field's
                    // current text.
                    if (userClickPending) {
                        val currentText = binding.spinnerLayoutEditText.text.toString()
                        onItemChangeListener?.onChanged(currentText)
                    }
                    userClickPending = false
                }
            }

            // Registered once here, so the external listener can be swapped at any time through
            // setOnSpinnerEventsListener.
            spinner.setSpinnerEventsListener(object : SpinnerInputLayoutSpinner.OnSpinnerEventsListener {
                override fun onSpinnerOpened(spinner: Spinner) {
                    spinnerEventsListener?.onSpinnerOpened(spinner)
                }

                override fun onSpinnerClosed(spinner: Spinner) {
                    spinnerEventsListener?.onSpinnerClosed(spinner)
                }
            })
        }
    }

    fun setAdapter(adapter: ArrayAdapter<String>) {
        // The previous choice is kept across the adapter swap. With old text "B" and new items
        // ["A","B"], index 1 is found, so "B" is restored and the spinner moves to 1. If "B" is
        // absent, the field stays empty and selectedText stays null.
        val oldText = selectedText
        selectedText = null
        binding.spinnerLayoutEditText.text?.clear()
        binding.spinner.adapter = adapter

        val selectedIndex = adapter.getPosition(oldText)
        if (selectedIndex != AdapterView.INVALID_POSITION) {
            selectedText = oldText
            binding.spinnerLayoutEditText.setText(oldText)
            // userClickPending is false here, so this selection does not trigger onChanged.
            binding.spinner.setSelection(selectedIndex)
        }
    }

    fun setHint(hint: String?) {
        binding.layoutOfEdittext.hint = hint
    }

    fun setOnItemChangeListener(listener: OnItemChangeListener) {
        onItemChangeListener = listener
    }

    fun setOnSpinnerEventsListener(listener: SpinnerInputLayoutSpinner.OnSpinnerEventsListener) {
        spinnerEventsListener = listener
    }

    fun setPaddingStart(paddingStart: Int) {
        // The argument is treated as dp and converted to pixels before it is applied.
        binding.spinnerLayoutEditText.applyStartPadding(dpToPx(paddingStart))
    }

    fun setupSpinnerInputLayoutErrorText(error: String) {
        with(binding) {
            // An empty string removes the error instead of showing a blank one.
            if (error.isEmpty()) {
                layoutOfEdittext.error = null
            } else {
                // The first of the two spaces is replaced by the icon through an ImageSpan over
                // index 0 to 1, and the second leaves a gap before the text. If the drawable is
                // missing, the text shows with plain leading spaces.
                val errorTextWithSpace = "  $error"
                val errorSnippet = SpannableString(errorTextWithSpace)
                val errorShield = ContextCompat.getDrawable(context, R.drawable.core_resources_ic_error)
                errorShield?.let {
                    // An ImageSpan draws its drawable at its bounds, so these are set to the
                    // icon's intrinsic size.
                    it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    errorSnippet.setSpan(ImageSpan(it, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                layoutOfEdittext.error = errorSnippet
            }
        }
    }

    /**
     * Sets the text even when it is not an item. For missing "C", or an adapter that is not an
     * ArrayAdapter, the spinner moves to position 0 while the field shows "C", and 0 is returned.
     */
    fun selectItemByText(text: String): Int {
        selectedText = text
        binding.spinnerLayoutEditText.setText(text)
        val adapter = binding.spinner.adapter as? ArrayAdapter<String>
        val position = adapter?.getPosition(text)?.takeIf { it != AdapterView.INVALID_POSITION } ?: 0
        binding.spinner.setSelection(position)
        return position
    }

    interface OnItemChangeListener {
        /**
         * Receives either the picked adapter item or, after onNothingSelected, the field's text.
         */
        fun onChanged(item: Any)
    }
}
