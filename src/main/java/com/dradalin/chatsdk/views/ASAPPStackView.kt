/*
 * Builds a LinearLayout of child views from a stack component's JSON content. The component
 * constructor calls the two-step init, which first applies the shared defaults and then reads
 * "orientation". It then turns each entry of "items" into a Component, registers it with
 * childrenAdapter and adds the view the factory builds for it. For horizontal stacks it finally
 * maps the style alignment to gravity. The XML constructors apply only the defaults and leave the
 * stack empty.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentStyle
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface

class ASAPPStackView : LinearLayout, ASAPPViewGroupInterface, Container {
    override var childrenAdapter: ASAPPViewChildrenAdapter? = null
    override val view: View = this
    override val childrenComponentViews: MutableList<ComponentViewInterface> = ArrayList()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    constructor(
        context: Context,
        stackComponent: Component,
        componentViewFactory: ComponentViewFactory,
        isInsideInlineForm: Boolean
    ) : super(context) {
        init(stackComponent, componentViewFactory, isInsideInlineForm)
    }

    /**
     * Shared by every constructor: it creates a fresh children adapter and sets full-width,
     * content-height layout params, which a parent may replace when it adds this view.
     */
    fun init() {
        isFocusable = false
        childrenAdapter = ASAPPViewChildrenAdapter()
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun init(
        stackComponent: Component?,
        componentViewFactory: ComponentViewFactory,
        isInsideInlineForm: Boolean = false
    ) {
        init()
        // A missing component or missing content leaves an empty stack with only the defaults
        // applied.
        if (stackComponent?.content == null) {
            return
        }
        val orientationStr = stackComponent.content.optString("orientation", "vertical")
        // Anything other than exactly "horizontal" gives a vertical stack, including a missing key
        // (defaulted to "vertical") or a differently cased value.
        orientation =
            if ("horizontal" != orientationStr) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL

        // Without an items array no children are added and gravity is never set, even for a
        // horizontal stack.
        val items = stackComponent.content.optJSONArray("items") ?: return
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i)
            val component = Component.fromJSON(
                item,
                stackComponent.classStyles,
                stackComponent.container
            )
            // Items that fail to parse are skipped; each parsed item goes to both the adapter and
            // the view list, so the two stay in the same order.
            if (component != null) {
                childrenAdapter?.add(component)
                // The last flag tells the factory whether the child sits in a horizontal row.
                addView(
                    componentViewFactory.getView(
                        context,
                        component,
                        this,
                        isInsideInlineForm,
                        orientation == LinearLayout.HORIZONTAL
                    )
                )
            }
        }

        // Alignment applies only to horizontal stacks; vertical ones keep the default gravity.
        if (orientation == VERTICAL) {
            return
        }

        val align = stackComponent.style.align ?: return
        // Any alignment not listed here leaves gravity unchanged.
        when (align) {
            ComponentStyle.Align.CENTER -> gravity = Gravity.CENTER
            ComponentStyle.Align.RIGHT -> gravity = Gravity.END
            ComponentStyle.Align.FILL -> gravity = Gravity.FILL_HORIZONTAL
            ComponentStyle.Align.LEFT -> gravity = Gravity.START
            else -> {
            }
        }
    }
}
