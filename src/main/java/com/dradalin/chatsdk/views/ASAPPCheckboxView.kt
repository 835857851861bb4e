/*
 * Provides a checkbox that acts as a component view by returning itself as its view. Every
 * constructor calls init, which turns clicking off for the checkbox, so it does not respond to
 * clicks on itself.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox

import com.dradalin.chatsdk.components.Component

internal class ASAPPCheckboxView : AppCompatCheckBox, ComponentViewInterface {

    override val view: View = this

    private fun init(component: Component?) {
       isClickable = false
    }

    // region Constructors
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(null)
    }

    constructor(context: Context, component: Component) : super(context) {
        init(component)
    }
    // endregion
}
