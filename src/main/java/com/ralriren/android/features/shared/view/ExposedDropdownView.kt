/*
 * Wraps an inflated text box and dropdown field in a FrameLayout and keeps the option list and the
 * selected text in step with them. The box's stroke colour acts as a validity cue. Opening the
 * dropdown sets the normal line colour. Closing it with no text sets the error colour. Any call to
 * setSelectedItem restores the normal colour. After each colour change the drawable state is
 * refreshed on a posted runnable.
 */
package com.ralriren.android.features.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.ExposedDropdownBinding
import resources.R

class ExposedDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    internal val binding: ExposedDropdownBinding = ExposedDropdownBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The last list passed to setOptions, returned unchanged by getOptions; the spinner receives
     * its own array copy.
     */
    private var items: List<String> = emptyList()
    /**
     * Invoked after each setSelectedItem; while null, setting a selection notifies no one.
     */
    private var selectionCallback: (() -> Unit)? = null

    init {
        // Closing the dropdown drops focus from this view.
        binding.spinner.setOnDismissListener {
            clearFocus()
        }

        binding.spinner.setOnShowDropDownCallback {
            binding.box.setBoxStrokeColorStateList(context.getColorStateList(R.color.dropdown_line))

            // Refresh the drawable state on the next frame
            post {
                binding.box.refreshDrawableState()
            }
        }

        binding.spinner.setOnDismissDropDownCallback {
            // getSelectedItem returns the field's text as a string, so this is true when the field
            // is "", e.g. the dropdown was closed without picking anything.
            if (getSelectedItem().isNullOrEmpty()) {
                binding.box.setBoxStrokeColorStateList(context.getColorStateList(R.color.dropdown_line_error))

                // Refresh the drawable state on the next frame
                post {
                    binding.box.refreshDrawableState()
                }
            }
        }
    }

    fun getHint(): String {
        return binding.box.hint.toString()
    }

    fun setHint(hint: String?) {
        binding.box.hint = hint
    }

    fun getOptions(): List<String> {
        return items
    }

    fun setOptions(items: List<String>) {
        this.items = items
        binding.spinner.setSimpleItems(items.toTypedArray())
    }

    fun getSelectedItem(): String? {
        // Reads whatever text the field holds, so a value set through setSelectedItem counts even
        // if it is not in items.
        return binding.spinner.text.toString()
    }

    fun setSelectedItem(item: String?) {
        binding.spinner.setText(item, false)
        // The callback runs before the stroke reset, and the reset happens even for a null item,
        // clearing any error colour left by a dismiss.
        selectionCallback?.invoke()
        binding.box.setBoxStrokeColorStateList(context.getColorStateList(R.color.dropdown_line))

        // Refresh the drawable state on the next frame
        post {
            binding.box.refreshDrawableState()
        }
    }
}
