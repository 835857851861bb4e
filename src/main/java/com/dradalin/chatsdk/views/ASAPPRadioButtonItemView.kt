/*
 * Shows one selectable option built from the JSON "root" child of a component, and handles taps
 * according to the item's type. When it is built with a component, it creates a children adapter
 * for that single child and adds the factory-built view beneath this layout. Tapping a radio item
 * passes the component's value to the nearest enclosing ASAPPRadioButtonContainerView. Tapping a
 * checkbox item flips the component's isChecked flag and toggles every Checkable descendant. The
 * same descendant walk stores label text in this view's tag, which the spoken announcements then
 * read.
 */
package com.dradalin.chatsdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.Checkable
import android.widget.LinearLayout
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentType
import com.dradalin.chatsdk.components.ComponentType.CHECK_BOX_ITEM
import com.dradalin.chatsdk.components.ComponentType.RADIO_BUTTON
import com.dradalin.chatsdk.components.ComponentType.RADIO_BUTTON_ITEM
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface
import com.dradalin.chatsdk.utils.AccessibilityUtil

@SuppressLint("ViewConstructor")
open class ASAPPRadioButtonItemView : LinearLayout, ASAPPViewGroupInterface, Container {

    override val childrenComponentViews: MutableList<ComponentViewInterface> = ArrayList()
    override var childrenAdapter: ASAPPViewChildrenAdapter? = null
    override val view: View = this

    /**
     * Chooses the tap behaviour; stays null for the context-only constructors, which never install
     * a click listener.
     */
    private var type: ComponentType? = null

    var component: Component? = null
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, component: Component, componentViewFactory: ComponentViewFactory) : super(context) {
        type = RADIO_BUTTON_ITEM
        init(component, componentViewFactory)
    }

    constructor(context: Context, component: Component, type: ComponentType, componentViewFactory: ComponentViewFactory) : super(context) {
        this.type = type
        init(component, componentViewFactory)
    }

    protected open fun hideError() {
    }

    private fun init(component: Component, componentViewFactory: ComponentViewFactory) {

        // Without content, component stays null and no click listener is set, so the item ignores
        // taps.
        component.content ?: return
        this.component = component

        // add children
        component.content.optJSONObject("root")?.let {
            childrenAdapter = ASAPPViewChildrenAdapter()
            // If parsing returns null, the adapter exists but stays empty.
            Component.fromJSON(it, component.classStyles, component.container)?.let { child ->
                childrenAdapter!!.add(child)
                addView(componentViewFactory.getView(context, child, this))
            }
        }

        setOnClickListener {
            // A missing adapter means no "root" was present, so the tap is ignored.
            childrenAdapter ?: return@setOnClickListener

            if (type == RADIO_BUTTON_ITEM) {
                processRadioButtonItemClicked()
                announceSelected()
            } else if (type == CHECK_BOX_ITEM) {
                toggleChecked()
                announceToggled()
            }
        }
    }

    private fun processRadioButtonItemClicked() {
        component?.let {
            val radioButtonContainerView = getContainerView()
            if (radioButtonContainerView == null) {
                ASAPPLog.d("ASAPPRadioButtonItemView", "Unable to fetch container.")
            } else {
                // The item only reports its value to the container; this method does not change
                // its own checked state.
                radioButtonContainerView.value = component?.value
            }
        }
    }

    /**
     * Returns the nearest ancestor of the container type, or null when the view is detached or has
     * no such ancestor.
     */
    private fun getContainerView(): ASAPPRadioButtonContainerView? {
        var _parent: ViewParent? = parent
        while (_parent != null) {
            if (_parent is ASAPPRadioButtonContainerView) {
                return _parent
            }
            _parent = _parent.getParent()
        }
        return null
    }

    /**
     * Visits all descendants recursively. For RADIO_BUTTON, each Checkable is set to checked; for
     * any other type, each Checkable is flipped and checked is ignored.
     */
    private fun setCheckableState(viewGroup: ViewGroup, checked: Boolean, componentType: ComponentType) {
        (0 until viewGroup.childCount).map { viewGroup.getChildAt(it) }.forEach { child ->
            if (child is Checkable) {
                if (componentType == RADIO_BUTTON) {
                    child.isChecked = checked
                } else {
                    child.toggle()
                }
            } else if (child is ASAPPLabelView) {
                // Sets this item's tag, not the child's; the last label visited wins, and the tag
                // stays null until this walk runs.
                tag = child.text
            } else if (child is ViewGroup) {
                setCheckableState(child, checked, componentType)
            }
        }
    }

    /**
     * Keeps the model flag and every Checkable descendant equal; for example, setChecked(false)
     * unchecks all the circles inside.
     */
    fun setChecked(checked: Boolean) {
        component?.isChecked = checked
        setCheckableState(this, checked, RADIO_BUTTON)
    }

    private fun toggleChecked() {
        val checked = component?.isChecked == true
        component?.isChecked = !checked
        // With CHECK_BOX_ITEM the walk toggles, so the true argument has no effect; the visuals
        // flip along with the flag above.
        setCheckableState(this, true, CHECK_BOX_ITEM)
        hideError()
    }

    private fun announceToggled() {
        val stringResId = if (component?.isChecked == true)
            R.string.asapp_accessibility_radio_button_checked
        else
            R.string.asapp_accessibility_radio_button_unchecked

        // Falls back to an empty label when no label view has been visited yet.
        val label = tag ?: ""

        AccessibilityUtil.requestAnnouncement(
            this,
            this,
            context.getString(stringResId, label.toString())
        )
    }

    private fun announceSelected() {
        val label = tag

        AccessibilityUtil.requestAnnouncement(
            this,
            this,
            context.getString(R.string.asapp_accessibility_radio_button_selected, label?.toString())
        )
    }
}
