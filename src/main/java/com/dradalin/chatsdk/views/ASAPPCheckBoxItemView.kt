/*
 * Shows a checkbox form item, built on the radio button item view, that reports its component's
 * value only while checked and shows an inline error text beneath itself. Validation feedback
 * arrives through three callbacks. A performed action hides the error. An API error shows the
 * message keyed by this input's name, or hides the error when there is none. A missing-input check
 * shows the required-field message for a required item that is not filled. Each callback runs the
 * parent's handling first.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView

import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentType
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.utils.getErrorColor

class ASAPPCheckBoxItemView : ASAPPRadioButtonItemView,
    ASAPPInputViewInterface, ApiErrorListener, ActionPerformedListener, MissingInputListener {

    /**
     * Built on first access, and the apply block adds it to this layout, so the error view becomes
     * a child only when an error is first shown or hidden.
     */
    private val errorTextView: AppCompatTextView by lazy {
        AppCompatTextView(this@ASAPPCheckBoxItemView.context, null, R.style.ASAPPInputErrorStyle).apply {
            visibility = View.GONE
            setTextColor(this@ASAPPCheckBoxItemView.context.getErrorColor())
            // Below API 23 the context-taking setTextAppearance is used, since
            // setTextAppearance(int) needs API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.ASAPPInputErrorStyle)
            } else {
                @Suppress("DEPRECATION")
                setTextAppearance(this@ASAPPCheckBoxItemView.context, R.style.ASAPPInputErrorStyle)
            }
            val padding = this@ASAPPCheckBoxItemView.context.resources.getDimensionPixelSize(R.dimen.asapp_spinner_dropdown_item_vertical_padding)
            // The top margin equals the dropdown item vertical padding, which spaces the error
            // text from the content above it.
            addView(this, RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    topMargin = padding
                })
        }
    }

    override val asappId: String? get() = component?.id

    override val name: String? get() = component?.name

    /**
     * Returns the component's value only while the component is marked checked, and null
     * otherwise. Writes are ignored, so the check state alone decides the value.
     */
    override var value: Any?
        get() = if (isValueChecked()) component?.value else null
        set(value) {
            // no-op
        }

    /**
     * A checked component whose value is null still counts as not filled.
     */
    override fun isValueFilled(): Boolean = value != null

    private fun isValueChecked() = component?.isChecked == true

    override fun hideError() {
        errorTextView.visibility = View.GONE
    }

    private fun displayInputError(errorMessage: String) {
        errorTextView.apply {
            text = errorMessage
            visibility = View.VISIBLE
        }
    }

    override fun reactToActionPerformed() {
        super.reactToActionPerformed()
        hideError()
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        super.reactToApiError(event)
        // The lookup uses this input's name. A null apiError, a null map or no entry for the name
        // all hide the error.
        val error = event.apiError?.invalidInputs?.get(name)
        if (error == null) {
            hideError()
        } else {
            displayInputError(error)
        }
    }

    override fun reactToMissingInput() {
        super.reactToMissingInput()

        component?.let {
            // Only a required item that is not filled shows the message. Otherwise the current
            // error text is left as it is.
            if (it.isRequired && !this.isValueFilled()) {
                displayInputError(context.getString(R.string.asapp_form_required_field))
            }
        }
    }

    // region Constructors
    constructor(context: Context) : super(context) {
        // Vertical orientation stacks the lazily added error text below the item's content. All
        // three constructors set it.
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, component: Component, componentViewFactory: ComponentViewFactory)
            : super(context, component, ComponentType.CHECK_BOX_ITEM, componentViewFactory) {
        orientation = VERTICAL
    }
    // endregion
}
