/*
 * Hosts one server-described component tree in a vertical LinearLayout.
 * setSRSComponentDataAndAdapter stores the data, clears the current children and creates a new
 * children adapter. It then registers the root component, asks the factory for that component's
 * view, and attaches it here. Adding children and reacting to action, API error and missing-input
 * events are delegated to the Container interface's default implementations.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface
import com.dradalin.chatsdk.srs.SRSComponentData
import com.dradalin.chatsdk.utils.AccessibilityUtil

class ComponentView : LinearLayout, ASAPPViewGroupInterface, Container {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, style: Int) : super(context, attrs, style)

    /**
     * Runs for all three constructors: full width, height wrapping content, vertical, and not
     * focusable itself.
     */
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        isFocusable = false
        isFocusableInTouchMode = false
        AccessibilityUtil.makeViewAccessible(this)
    }

    override val view: View = this

    override val childrenComponentViews: MutableList<ComponentViewInterface> = mutableListOf()

    override var childrenAdapter: ASAPPViewChildrenAdapter? = null

    /**
     * Never null: falls back to this layout when no descendant is accessible.
     */
    val firstAccessibleChild: View
        get() = getFirstAccessibleChild() ?: this

    /**
     * Changes only through setSRSComponentDataAndAdapter.
     */
    var srsComponentData: SRSComponentData? = null
        private set

    fun setSRSComponentDataAndAdapter(
        srsComponentData: SRSComponentData,
        componentViewFactory: ComponentViewFactory,
        isInsideInlineForm: Boolean = false
    ) {
        this.srsComponentData = srsComponentData
        // Clearing first makes a repeated call replace the shown component instead of appending to
        // it.
        removeAllViews()
        ASAPPViewChildrenAdapter().let { adapter ->
            this.childrenAdapter = adapter
            // With a null root component the layout stays empty, though the new adapter is still
            // set.
            srsComponentData.rootComponent?.let { component ->
                adapter.add(component)
                // The last argument says whether this layout is horizontal, which is false unless
                // orientation has been changed from the VERTICAL set in init.
                val componentView = componentViewFactory.getView(
                    context,
                    component,
                    this,
                    isInsideInlineForm,
                    orientation == HORIZONTAL
                )
                (componentView.parent as ViewGroup?)?.removeView(componentView)
                // The view is detached from any earlier parent first, because addView throws if
                // the child already has a parent.
                addView(componentView)
            }
        }
    }

    /**
     * Each override here forwards to Container's default implementation.
     */
    override fun add(componentViewInterface: ComponentViewInterface) {
        super<Container>.add(componentViewInterface)
    }

    override fun reactToActionCompleted(eventAction: ASAPPAction) {
        super<Container>.reactToActionCompleted(eventAction)
    }

    override fun reactToActionPerformed() {
        super<Container>.reactToActionPerformed()
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        super<Container>.reactToApiError(event)
    }

    override fun reactToMissingInput() {
        super<Container>.reactToMissingInput()
    }
}

/**
 * Returns the first child, searching nested groups depth-first, that is not excluded from accessibility.
 */
internal fun ViewGroup.getFirstAccessibleChild(): View? = (0 until childCount)
    .mapNotNull { getChildAt(it) }
    .firstNotNullOfOrNull { child ->
        if (child is ViewGroup) {
            // Groups are searched depth-first but never returned; a group with no accessible
            // descendant yields null, so the search moves on to the next sibling.
            child.getFirstAccessibleChild()
        } else {
            // Only the exact IMPORTANT_FOR_ACCESSIBILITY_NO value excludes a view; auto, yes and
            // other values qualify.
            child.takeIf { it.importantForAccessibility != View.IMPORTANT_FOR_ACCESSIBILITY_NO }
        }
    }
