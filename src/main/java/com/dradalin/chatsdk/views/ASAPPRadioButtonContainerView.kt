/*
 * Presents a form's radio choice as a RadioGroup that renders one child component, taken from the
 * "root" object of its component's content. It then keeps every nested ASAPPRadioButtonItemView
 * checked or unchecked to match the component's value. Setting value writes to the component,
 * walks the view tree to re-check the items and hides any error. The Container callbacks for an
 * action, an API error or missing input run the Container defaults first, then show or hide an
 * error label. That label is created lazily and appended as a child. Only the three-argument
 * constructor calls init; the other constructors leave component null, so asappId, name and value
 * read as null.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPInputViewInterface
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface
import com.dradalin.chatsdk.utils.getErrorColor

class ASAPPRadioButtonContainerView : RadioGroup, ASAPPInputViewInterface, ASAPPViewGroupInterface,
    Container, ActionPerformedListener, ApiErrorListener, MissingInputListener {

    override val view: View = this
    private var component: Component? = null
    override var childrenAdapter: ASAPPViewChildrenAdapter? = null
    /**
     * Holds the child component views required by ASAPPViewGroupInterface; this class does not add
     * to it.
     */
    override val childrenComponentViews: MutableList<ComponentViewInterface> = mutableListOf()

    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor (
        context: Context,
        containerComponent: Component,
        componentViewFactory: ComponentViewFactory
    ) : super(context) {
        this.init(containerComponent, componentViewFactory)
    }

    override val asappId: String?
        get() = component?.id

    override val name: String?
        get() = component?.name

    /**
     * With a null component the write is dropped and the update returns early, but hideInputError
     * still runs, and reading errorTextView adds the label to this group on first use.
     */
    override var value: Any?
        get() = component?.value
        set(value) {
            component?.value = value
            this.updateChildrenForCurrentValue()
            this.hideInputError()
        }

    /**
     * Any non-null value counts as filled; for example, an empty string passes.
     */
    override fun isValueFilled(): Boolean {
        return value != null
    }

    override fun reactToActionPerformed() {
        // The qualified super call is needed because several of the implemented interfaces supply
        // default bodies for this method.
        super<Container>.reactToActionPerformed()
        this.hideInputError()
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        super<Container>.reactToApiError(event)
        // The error message is looked up by this view's name; a missing apiError, a missing entry
        // or a null name all clear the error instead.
        val inputError = event.apiError?.invalidInputs?.get(name)
        if (inputError == null) {
            this.hideInputError()
        } else {
            this.displayInputError(inputError)
        }
    }

    override fun reactToMissingInput() {
        super<Container>.reactToMissingInput()
        // An error is shown only when the field is required and has no value; a filled field keeps
        // whatever error is already displayed.
        if (component?.isRequired == true) {
            if (!isValueFilled()) {
                this.displayInputError(context.getString(R.string.asapp_form_required_field))
            }
        }
    }

    /**
     * The first access creates the label and adds it as the last child, with top and bottom
     * margins taken from the dropdown item padding; later accesses reuse the same view.
     */
    private val errorTextView: AppCompatTextView by lazy {
        val textView = AppCompatTextView(context).apply {
            visibility = View.GONE

            setTextColor(this@ASAPPRadioButtonContainerView.context.getErrorColor())
            // setTextAppearance(int) needs API 23; older devices use the context-taking variant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.ASAPPInputErrorStyle)
            } else {
                @Suppress("DEPRECATION")
                setTextAppearance(context, R.style.ASAPPInputErrorStyle)
            }
        }
        val dropdownItemVerticalPadding =
            context.resources.getDimensionPixelSize(R.dimen.asapp_spinner_dropdown_item_vertical_padding)
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dropdownItemVerticalPadding
            bottomMargin = dropdownItemVerticalPadding
        }.also {
            this@ASAPPRadioButtonContainerView.addView(textView, it)
        }
        textView
    }


    private fun displayInputError(inputError: String) {
        errorTextView?.let {
            it.text = inputError
            it.visibility = View.VISIBLE
        } ?: run {
            ASAPPLog.w(TAG,"Why is this null")

        }
    }

    private fun hideInputError() {
        errorTextView?.visibility = View.GONE
    }

    private fun init(containerComponent: Component, componentViewFactory: ComponentViewFactory) {
        // When the content has no "root" object, component stays null and no child view is added.
        containerComponent.content?.optJSONObject("root")?.let { childComponentJSON ->
            component = containerComponent
            this.childrenAdapter = ASAPPViewChildrenAdapter()
            Component.fromJSON(
                childComponentJSON,
                containerComponent.classStyles,
                containerComponent.container
            )?.let { childComponent ->
                this.childrenAdapter?.add(childComponent)
                // The child view is built by the factory with this container passed as the third
                // argument.
                addView(componentViewFactory.getView(context, childComponent, this))
            }
            updateChildrenForCurrentValue()
        }
    }


    /**
     * Iterates the view hierarchy, finds ASAPPRadioButtonItemViews, and triggers them to update their
     * checked state according to the equality of their value and the current value of this container.
     */
    private fun updateChildrenForCurrentValue() {
        if (component == null || this.childrenAdapter == null) {
            return
        }
        setRadioViewsChecked(this, component?.value)
    }

    /**
     * The search is depth-first. A radio item is checked only if its value is non-null and equals
     * the current value. For example, with current value "B" and items "A" and "B", only "B" is
     * checked; a null current value unchecks every item. An item view is not searched for nested
     * children.
     */
    private fun setRadioViewsChecked(
        viewGroup: ViewGroup,
        currentValue: Any?
    ) {
        for (view in (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }) {
            when (view) {
                is ASAPPRadioButtonItemView -> {
                    val itemValue = view.component?.value
                    view.setChecked(itemValue != null && itemValue == currentValue)
                }
                is ViewGroup -> {
                    setRadioViewsChecked(view, currentValue)
                }
            }
        }
    }

    companion object {

        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = ASAPPRadioButtonContainerView::class.java.simpleName

    }

}
