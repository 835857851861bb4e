/*
 * Shows a table component as a ListView. The component constructor parses each entry of "sections"
 * through ASAPPTableSection.fromJSON. It flattens the parsed sections into one list in which each
 * section's header, if present, comes before its rows. TableViewAdapter serves that flat list and
 * asks the factory for a new view at each position, with this table as the parent. When
 * separatorStyle is "singleLine", which is also the default, a line in the secondary control color
 * replaces the divider.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.Component
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.srs.ASAPPTableSection
import com.dradalin.chatsdk.utils.getControlSecondary

class ASAPPTableView : ListView, Container {
    override val view: View = this
    override val childrenComponentViews: MutableList<ComponentViewInterface> = ArrayList()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(
        context: Context,
        component: Component,
        componentViewFactory: ComponentViewFactory
    ) : super(context) {

        // Missing content or missing sections leave the list with no adapter.
        if (component.content == null) {
            return
        }

        val sections = component.content.optJSONArray("sections") ?: return
        // A missing key defaults to single lines; any other value keeps ListView's own divider.
        val separatorStyle = component.content.optString("separatorStyle", SEPARATOR_SINGLE_LINE)
        val tableSections: ArrayList<ASAPPTableSection> = ArrayList()
        val componentAdapterItems: ArrayList<Component> = ArrayList()
        // Sections that fail to parse are skipped. For example, a section with a header and two
        // rows adds three items, header first.
        for (i in 0 until sections.length()) {
            val sectionJson = sections.optJSONObject(i)
            val section = ASAPPTableSection.fromJSON(sectionJson, component.container)
            if (section != null) {
                tableSections.add(section)

                val sectionHeader = section.header
                if (sectionHeader != null) {
                    componentAdapterItems.add(sectionHeader)
                }

                componentAdapterItems.addAll(section.rows)
            }
        }

        val adapterItems: ArrayList<Component> = ArrayList()
        adapterItems.addAll(componentAdapterItems)
        adapter = TableViewAdapter(context, adapterItems, this, componentViewFactory)

        if (SEPARATOR_SINGLE_LINE == separatorStyle) {
            // One dimension sets both the stroke width and the divider height, so the line fills
            // its gap.
            val separatorHeight = resources.getDimensionPixelSize(R.dimen.asapp_divider_height)
            val divider = GradientDrawable()
            divider.shape = GradientDrawable.LINE
            divider.setStroke(separatorHeight, getControlSecondary(context))
            setDivider(divider)
            dividerHeight = separatorHeight
        }
    }

    internal class TableViewAdapter(
        private val context: Context,
        private val components: ArrayList<Component>,
        private val container: Container,
        private val componentViewFactory: ComponentViewFactory
    ) : BaseAdapter() {

        override fun getCount(): Int {
            return components.size
        }

        override fun getItem(position: Int): Component {
            return components[position]
        }

        /**
         * Positions serve as ids; the list is fixed once the adapter is built.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * convertView is not reused, so every call builds a new view, with the container's view
         * cast to ViewGroup as its parent.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val component = components[position]
            return componentViewFactory.getView(context, component, container.view as ViewGroup)
        }
    }

    companion object {
        private const val SEPARATOR_SINGLE_LINE = "singleLine"
    }
}
