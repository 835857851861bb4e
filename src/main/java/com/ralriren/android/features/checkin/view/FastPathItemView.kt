/*
 * Shows a clickable row with a label and a check box whose checked state flips on each click. Both
 * constructors inflate the layout and then run initAttributes, which reads an optional label
 * attribute, passes the view to c_2.C as both arguments and starts the row unchecked. Each change
 * made through setIsChecked updates the field and the check box, then reports the new state to the
 * listener.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.appdynamics.eumagent.runtime.c_2
import databinding.FastPathItemBinding
import formatting.ModuleLabels
import res.FastPathItemViewStyleable
import res.LayoutResources

class FastPathItemView: ConstraintLayout, View.OnClickListener {
    constructor(context: Context):super(context) {
        binding = FastPathItemBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs) {
        binding = FastPathItemBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
            if(attrs != null) {
                // The typed array is recycled once the label is read, and a missing label keeps
                // the layout's own text.
                val a = context.obtainStyledAttributes(attrs, FastPathItemViewStyleable.FastPathItemView)
                val label = a.getString(FastPathItemViewStyleable.FastPathItemView_label)
                if(label != null) {
                    binding.label.text = label
                }
                a.recycle()
            }
        c_2.C(this, this)
        // This runs before any listener can be set, so the initial false is not reported to
        // anyone.
        setIsChecked(false)
    }

    private val binding: FastPathItemBinding
    private var checked: Boolean = false
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    private fun setIsChecked(isChecked: Boolean) {
        checked = isChecked
        binding.checkBox.isChecked = isChecked
        // The listener receives null as the button because no CompoundButton is involved.
        onCheckedChangeListener?.onCheckedChanged(null, isChecked)
    }

    fun setLabel(module: String) {
        binding.label.text = ModuleLabels.getLabel(module, resources)
    }

    override fun onClick(v: View) {
        setIsChecked(!checked)
    }

    /**
     * Only the field changes here. The check box and listener are left as they are, and the next
     * click flips from this value.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }
}
