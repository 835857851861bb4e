/*
 * Wraps a scroll view around one component tree taken from a component's content. The component
 * constructor reads the "root" JSON object and turns it into a child component. It records that
 * child in the children adapter, then adds the view the factory builds for it. Every constructor
 * makes the scroll view itself non-focusable.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface

internal class ASAPPScrollView : ScrollView, ASAPPViewGroupInterface, Container {

    constructor(context: Context) : super(context) {
        isFocusable = false
    }

    constructor(context: Context, component: Component, componentViewFactory: ComponentViewFactory) : super(context) {
        isFocusable = false
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        // With no content there is no root to show, so the view stays empty.
        component.content ?: return
        val rootJSON = component.content?.optJSONObject("root")
        // The root takes the outer component's class styles and container; if fromJSON yields
        // null, nothing is added.
        val rootComponent: Component? = Component.fromJSON(rootJSON, component.classStyles, component.container)
        rootComponent?.let {
            // childrenAdapter is already set at this point, because Kotlin runs property
            // initializers after the super call and before this body.
            childrenAdapter?.add(it)
            val view = componentViewFactory.getView(context, it, this)
            // A ScrollView accepts only one direct child, so only the single root view is added.
            this.addView(view)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusable = false
    }

    override val view: View = this
    /**
     * Nothing in this class adds to this list; the root is recorded through childrenAdapter
     * instead.
     */
    override val childrenComponentViews = mutableListOf<ComponentViewInterface>()
    override var childrenAdapter: ASAPPViewChildrenAdapter? = ASAPPViewChildrenAdapter()
}
