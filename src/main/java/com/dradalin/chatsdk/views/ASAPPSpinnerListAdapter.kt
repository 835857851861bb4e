/*
 * Supplies the views for a spinner built from ASAPPSpinnerOption items. getView styles the item
 * shown in the closed spinner, and getDropDownView styles each row of the open list. Both go
 * through getItemView, which reuses or inflates the given layout. It then sets the option's text
 * and applies the font size, typeface and letter spacing of the style's text type. Each caller
 * then sets its own padding, text color and accessibility on top.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dradalin.chatsdk.ASAPPTextTypeManager
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.TextType
import com.dradalin.chatsdk.components.ComponentStyle
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getListEdgeItemVerticalPadding
import com.dradalin.chatsdk.utils.getListItemVerticalPadding
import com.dradalin.chatsdk.utils.getListLargeItemVerticalPadding
import com.dradalin.chatsdk.utils.getPopupListItemBackground
import com.dradalin.chatsdk.utils.getTextBodyColor
import com.dradalin.chatsdk.utils.getTextHintColor

/**
 * Spinner list adapter that styles the dropdown items and the selected item.
 */
internal class ASAPPSpinnerListAdapter(
    context: Context,
    options: List<ASAPPSpinnerOption>,
    val style: ComponentStyle,
    val largeLastItemBottomPadding: Boolean = false,
    val suppressSelectedItemAnnouncement: Boolean = false
) : ArrayAdapter<ASAPPSpinnerOption>(context, 0, options) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Read once per adapter and used as the end padding of the selected-item view.
     */
    private val inputContainerHorizontalPaddingWithIcon = context.resources.getDimensionPixelSize(
        R.dimen.asapp_form_text_input_padding_horizontal_with_icon
    )

    private fun getItemView(position: Int, convertView: View?, parent: ViewGroup?, layoutResId: Int): View {
        // A recycled view is reused as it is, so every property below is set again on each call,
        // not only when a view is inflated.
        val outerLayoutView = convertView ?: run {
            layoutInflater.inflate(layoutResId, parent, false)
        }
        // The !! requires each layout to contain a TextView with id itemText; the callers also
        // cast the returned root to TextView, so that TextView must be the root itself.
        outerLayoutView.findViewById<TextView>(R.id.itemText)!!.run {
            val spinnerOption = getItem(position)
            val textColor = if (spinnerOption?.isPlaceholder == true) {
                this@ASAPPSpinnerListAdapter.context.getTextHintColor()
            } else {
                this@ASAPPSpinnerListAdapter.context.getTextBodyColor()
            }

            text = spinnerOption?.text
            setTextColor(textColor)

            // A style with no text type falls back to BODY; the !! throws if the manager returns
            // no config.
            val textType = style.textType ?: TextType.BODY
            val config = ASAPPTextTypeManager.getInstance()
                .getConfigForTextType(this@ASAPPSpinnerListAdapter.context, textType)!!
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.fontSize)
            typeface = config.typeface
            // TextView letter spacing is measured in ems, so the sp value in the config is
            // converted first.
            letterSpacing = ASAPPUtil.convertSpToEm(config.letterSpacing)
        }

        return outerLayoutView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val isFirstItem = (position == 0)
        // With a single option, both flags are true, so that row gets edge padding at the top and
        // edge or large padding at the bottom.
        val isLastItem = (position == count - 1)

        val topPadding = if (isFirstItem) {
            context.getListEdgeItemVerticalPadding()
        } else {
            context.getListItemVerticalPadding()
        }
        // With three options: row 0 gets edge top padding, row 1 plain padding on both sides, and
        // row 2 edge bottom padding, or the large padding when largeLastItemBottomPadding is set.
        val bottomPadding = if (isLastItem && largeLastItemBottomPadding) {
            context.getListLargeItemVerticalPadding()
        } else if (isLastItem) {
            context.getListEdgeItemVerticalPadding()
        } else {
            context.getListItemVerticalPadding()
        }

        val itemView = getItemView(position, convertView, parent, R.layout.asapp_dropdown_item)
        (itemView as TextView).run {
            // Only top and bottom change; start and end come from the layout, or from earlier use
            // of a recycled view.
            setPaddingRelative(paddingStart, topPadding, paddingEnd, bottomPadding)
            setTextColor(context.getTextBodyColor())
            background = context.getPopupListItemBackground()
        }
        return itemView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = getItemView(position, convertView, parent, R.layout.asapp_dropdown_selected_item)
        (itemView as TextView).run {
            setTextColor(context.getTextBodyColor())
            // Only the end padding is replaced, by the with-icon dimension; the other sides keep
            // their current values.
            setPaddingRelative(
                paddingStart, paddingTop,
                inputContainerHorizontalPaddingWithIcon, paddingBottom
            )

            // The flag is fixed per adapter, so announcements are only ever switched off here,
            // never back on.
            if (suppressSelectedItemAnnouncement) {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        return itemView
    }
}
