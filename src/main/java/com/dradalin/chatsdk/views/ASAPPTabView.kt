/*
 * Builds a tabbed screen from a component's "pages" array. A horizontal TabBar sits above a
 * content holder that takes the remaining height. Each page with a non-empty title and a parsable
 * root becomes a TabBarItem, which carries the title and the view the factory built for that root;
 * the page's component is also added to childrenAdapter. TabBar.setItems lays the items out and
 * selects the first one. Selecting an item calls the outer setTabView, which swaps the holder's
 * single child for that item's view. Every tab view is built up front, but only the selected one
 * is attached.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPViewChildrenAdapter
import com.dradalin.chatsdk.srs.ASAPPViewGroupInterface
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getBackgroundColor
import com.dradalin.chatsdk.utils.getOnPrimaryColor
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getTextHeaderColor

class ASAPPTabView : LinearLayout, ASAPPViewGroupInterface, Container {
    override var childrenAdapter: ASAPPViewChildrenAdapter? = null
    override val view: View = this
    override val childrenComponentViews: MutableList<ComponentViewInterface> = ArrayList()

    /**
     * Tabs built during init, in page order; they are handed to the tab bar once.
     */
    private var mTabBarItems: ArrayList<TabBarItem>? = null
    private var mTabBar: TabBar? = null
    /**
     * Holds only the selected tab's view; setTabView clears it before adding the new one.
     */
    private var mContentHolder: LinearLayout? = null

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

    /**
     * Defaults applied by every constructor; the XML constructors stop here, so they show no tab
     * bar and no content.
     */
    private fun init() {
        childrenAdapter = ASAPPViewChildrenAdapter()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The theme background is set here so any area not covered by the tab bar and content
        // holder matches the rest of the screen.
        setBackgroundColor(getBackgroundColor(context))
    }

    /**
     * Replaces whatever the holder shows with the given view, while a null view keeps the current
     * one. A bare holder is created if init has not made one yet.
     */
    private fun setTabView(view: View?) {
        if (view == null) {
            return
        }

        if (mContentHolder == null) {
            mContentHolder = LinearLayout(context)
        }

        mContentHolder?.removeAllViews()
        mContentHolder?.addView(view)
    }

    constructor(
        context: Context,
        tabViewComponent: Component,
        componentViewFactory: ComponentViewFactory
    ) : super(context) {
        init(tabViewComponent, componentViewFactory)
    }

    private fun init(tabViewComponent: Component, componentViewFactory: ComponentViewFactory) {
        init()
        if (tabViewComponent.content == null) {
            return
        }

        // A height of 0 with weight 1 lets the holder fill whatever height the wrap-content tab
        // bar leaves.
        mContentHolder = LinearLayout(context)
        mContentHolder?.orientation = VERTICAL
        var params: LayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            0
        )
        params.weight = 1f
        mContentHolder?.layoutParams = params

        mTabBar = TabBar(context)
        mTabBarItems = ArrayList()
        params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Weight 0 keeps the bar at its content height, so the holder takes all remaining space.
        params.weight = 0f
        mTabBar?.layoutParams = params

        orientation = VERTICAL

        // Without pages, neither the bar nor the holder is added, leaving only the themed
        // background.
        val tabs = tabViewComponent.content.optJSONArray("pages")
        if (tabs == null) {
            return
        }

        for (i in 0 until tabs.length()) {
            val tab = tabs.optJSONObject(i)
            if (tab != null) {
                val title = tab.optString("title")
                // optString yields an empty string for a missing title, so untitled pages are
                // skipped before their root is parsed.
                if (title.isEmpty()) {
                    continue
                }

                val root = tab.optJSONObject("root")
                if (root != null) {
                    val component = Component.fromJSON(
                        root,
                        tabViewComponent.classStyles,
                        tabViewComponent.container
                    )
                    // Pages whose root fails to parse get no tab; the adapter and the tab list
                    // receive the same components in the same order.
                    if (component != null) {
                        childrenAdapter?.add(component)

                        val item = TabBarItem(context)
                        // The tab's view is built now for every page, but it is attached only when
                        // that tab is selected.
                        item.setTitleAndView(
                            title,
                            componentViewFactory.getView(context, component, this)
                        )
                        mTabBarItems?.add(item)
                    }
                }
            }
        }

        // Selecting the first tab here also fills the content holder before both views are added.
        mTabBar?.setItems(mTabBarItems)

        addView(mTabBar)
        addView(mContentHolder)
    }

    /**
     * Inner, so selecting an item can call the outer view's setTabView.
     */
    internal inner class TabBar : LinearLayout {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        private fun selectItem(barItem: TabBarItem?) {
            if (barItem == null) {
                return
            }

            setTabView(barItem.tabView)
            barItem.setItemSelected(true)
        }

        /**
         * Lays items out as equal-width cells with 14dp padding on every side. Each item is wired
         * to deselect all items and then select itself, and the first item is selected at the end.
         * A null list leaves the bar as it was.
         */
        fun setItems(items: ArrayList<TabBarItem>?) {
            if (items == null) {
                return
            }

            removeAllViews()

            orientation = HORIZONTAL
            for (item in items) {
                item.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        // Clearing every item first keeps only the clicked tab highlighted.
                        if (v is TabBarItem) {
                            for (i in items) {
                                i.setItemSelected(false)
                            }
                            selectItem(v)
                        }
                    }
                })

                // Zero width with weight 1 splits the bar evenly; for example, three tabs each
                // take a third of the width.
                val params = LayoutParams(0, LayoutParams.MATCH_PARENT)
                params.weight = 1f
                item.layoutParams = params

                item.setPadding(
                    ASAPPUtil.getPxFromDp(14, context),
                    ASAPPUtil.getPxFromDp(14, context),
                    ASAPPUtil.getPxFromDp(14, context),
                    ASAPPUtil.getPxFromDp(14, context)
                )

                addView(item)
            }
            // An empty list selects nothing, so the holder stays empty.
            selectItem(items.firstOrNull())
        }
    }

    /**
     * A styled text cell that also remembers the view its tab shows.
     */
    internal inner class TabBarItem : ASAPPTextView {
        var tabView: View? = null
            private set

        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        /**
         * Selected items use the on-primary text color over the primary color; unselected ones use
         * the header text color over the screen background.
         */
        fun setItemSelected(selected: Boolean) {
            if (selected) {
                setTextColor(getOnPrimaryColor(context))
                setBackgroundColor(getPrimaryColor(context))
            } else {
                setTextColor(getTextHeaderColor(context))
                setBackgroundColor(getBackgroundColor(context))
            }
        }

        /**
         * Every item starts unselected; the tab bar selects one afterward.
         */
        fun setTitleAndView(title: String, view: View?) {
            text = title
            tabView = view

            applyTextType(context, TextType.BODY_BOLD)
            gravity = Gravity.CENTER
            letterSpacing = 0.15f
            setItemSelected(false)
        }
    }
}
