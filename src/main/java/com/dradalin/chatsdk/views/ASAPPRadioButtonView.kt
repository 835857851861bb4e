/*
 * Draws a radio circle from two oval drawables, chosen by checked state, and does not handle taps
 * itself.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.utils.getControlSecondary
import com.dradalin.chatsdk.utils.getControlTint
import com.dradalin.chatsdk.utils.getOnPrimaryColor
import com.dradalin.chatsdk.utils.getRadioButtonCheckedThickness
import com.dradalin.chatsdk.utils.getRadioButtonSize
import com.dradalin.chatsdk.utils.getRadioButtonUncheckedThickness

class ASAPPRadioButtonView : AppCompatRadioButton, ComponentViewInterface {

    override val view: View = this

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(null)
    }

    constructor(context: Context, component: Component) : super(context) {
        init(component)
    }

    private fun init(component: Component?) {
        val checkedCircle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(getRadioButtonSize(context), getRadioButtonSize(context))
            setStroke(getRadioButtonCheckedThickness(context), getControlTint(context))
            setColor(getOnPrimaryColor(context))
        }
        val uncheckedCircle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(getRadioButtonSize(context), getRadioButtonSize(context))
            setStroke(getRadioButtonUncheckedThickness(context), getControlSecondary(context))
            setColor(getOnPrimaryColor(context))
        }
        // The selector uses the checked oval under state_checked and the unchecked oval under its
        // negation. Both ovals share size and fill and differ only in stroke thickness and colour.
        val selector = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), checkedCircle)
            addState(intArrayOf(-android.R.attr.state_checked), uncheckedCircle)
        }

        setButtonDrawable(selector)

        // Because it is not clickable, the button's state changes only through Checkable calls,
        // such as those made by ASAPPRadioButtonItemView.
        isClickable = false

        // Only component-built buttons are hidden from accessibility, leaving the enclosing item
        // to announce changes; context-only or XML instances stay reachable.
        component ?: return

        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
