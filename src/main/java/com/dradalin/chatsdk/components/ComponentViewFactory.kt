/*
 * Turns a server-driven component into an Android view. The component's type string is mapped to a
 * ComponentType, and getView builds the matching view. Container views get this factory so their
 * children are built through the same call, recursively. The new view is then added to the parent
 * when the parent is a Container, and its style is applied. An unknown type is logged and gets a
 * bare View, which is neither added to the parent nor styled.
 */
package com.dradalin.chatsdk.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.srs.ASAPPSrsStyle
import com.dradalin.chatsdk.srs.ASAPPStyleInterface
import com.dradalin.chatsdk.views.ASAPPCheckBoxItemView
import com.dradalin.chatsdk.views.ASAPPDrawerView
import com.dradalin.chatsdk.views.ASAPPDropdownView
import com.dradalin.chatsdk.views.ASAPPImageView
import com.dradalin.chatsdk.views.ASAPPRadioButtonContainerView
import com.dradalin.chatsdk.views.ASAPPRadioButtonItemView
import com.dradalin.chatsdk.views.ASAPPRadioButtonView
import com.dradalin.chatsdk.views.ASAPPScaleView
import com.dradalin.chatsdk.views.ASAPPSliderViewContainer
import com.google.gson.Gson
import com.dradalin.chatsdk.views.ASAPPCheckboxView
import com.dradalin.chatsdk.views.ASAPPIconView
import com.dradalin.chatsdk.views.ASAPPLabelView
import com.dradalin.chatsdk.views.ASAPPProgressBarView
import com.dradalin.chatsdk.views.ASAPPScrollView
import com.dradalin.chatsdk.views.ASAPPSeparatorView
import com.dradalin.chatsdk.views.ASAPPStackView
import com.dradalin.chatsdk.views.ASAPPTabView
import com.dradalin.chatsdk.views.ASAPPTableView
import com.dradalin.chatsdk.views.ASAPPTextInput
import com.dradalin.chatsdk.views.Container

/** The kinds of server-driven component, by the type their JSON names. */
enum class ComponentType(val key: String) {
    /**
     * Each key must equal the JSON type exactly, since find compares with ==.
     */
    LABEL("label"),
    SEPARATOR("separator"),
    PROGRESS_BAR("progressBar"),
    CHECKBOX("checkbox"),
    TEXT_INPUT("textInput"),
    TEXT_AREA("textArea"),
    CHECK_BOX_ITEM("checkboxItem"),
    RADIO_BUTTON("radioButton"),
    RADIO_BUTTON_ITEM("radioButtonItem"),
    ICON("icon"),
    STACK_VIEW("stackView"),
    SCROLL_VIEW("scrollView"),
    TAB_VIEW("tabView"),
    TABLE_VIEW("tableView"),
    RADIO_BUTTONS_CONTAINER("radioButtonsContainer"),
    IMAGE("image"),
    DROPDOWN("dropdown"),
    SLIDER("slider"),
    SCALE("scale"),
    DRAWER("drawer");

    companion object {
        /**
         * This is a linear search over all values, matched case-sensitively. A null or unmatched
         * key gives null, which getView treats as an unknown type: "Label" finds nothing, "label"
         * finds LABEL.
         */
        fun find(key: String?): ComponentType? = values().firstOrNull { it.key == key }
    }
}

/**
 * Makes the view of a server-driven component, and adds it to the parent's children when the
 * parent is a container; a type it can't draw gets an empty view.
 */
class ComponentViewFactory {
    /**
     * isHorizontal only reaches the style step; isInsideInlineForm only reaches stack views.
     */
    internal fun getView(context: Context, component: Component, parent: ViewGroup, isInsideInlineForm: Boolean = false, isHorizontal: Boolean = false): View {
        val componentView = when (ComponentType.find(component.type)) {
            ComponentType.LABEL -> ASAPPLabelView(context, component)
            ComponentType.SEPARATOR -> ASAPPSeparatorView(context, component)
            ComponentType.PROGRESS_BAR -> ASAPPProgressBarView(context, component)
            ComponentType.CHECKBOX -> ASAPPCheckboxView(context, component)
            // Text inputs and text areas share one view class and differ only in isMultiline.
            ComponentType.TEXT_INPUT -> ASAPPTextInput(context, component, isMultiline = false)
            ComponentType.TEXT_AREA -> ASAPPTextInput(context, component, isMultiline = true)
            ComponentType.ICON -> ASAPPIconView(context, component)
            // Passing this lets the container build its children through getView.
            ComponentType.STACK_VIEW -> ASAPPStackView(context, component, this, isInsideInlineForm)
            ComponentType.SCROLL_VIEW -> ASAPPScrollView(context, component, this)
            ComponentType.TAB_VIEW -> ASAPPTabView(context, component, this)
            ComponentType.TABLE_VIEW -> ASAPPTableView(context, component, this)
            ComponentType.RADIO_BUTTON -> ASAPPRadioButtonView(context, component)
            ComponentType.RADIO_BUTTON_ITEM -> ASAPPRadioButtonItemView(context, component, this)
            ComponentType.RADIO_BUTTONS_CONTAINER -> ASAPPRadioButtonContainerView(context, component, this)
            ComponentType.CHECK_BOX_ITEM -> ASAPPCheckBoxItemView(context, component, this)
            ComponentType.IMAGE -> ASAPPImageView(context, component)
            // Each dropdown gets its own Gson instance.
            ComponentType.DROPDOWN -> ASAPPDropdownView(context, component, Gson())
            ComponentType.SLIDER -> ASAPPSliderViewContainer(context, component, this)
            ComponentType.SCALE -> ASAPPScaleView(context, component)
            ComponentType.DRAWER -> ASAPPDrawerView(context, component, this)
            else -> {
                ASAPPLog.w(TAG, "No view for component type ${component.type}")
                // The early return skips both the add to the parent and the styling below.
                return View(context)
            }
        }
        (parent as? Container)?.add(componentView)
        // The component's style goes on its view; views that lay themselves out from it (an image
        // loads its picture) do so then.
        ASAPPSrsStyle.addStyleToView(componentView.view, component.style, component.srsStyle, context, isHorizontal)
        (componentView as? ASAPPStyleInterface)?.onViewStyleUpdated()
        // The factory's views wrap an Android view; callers get that inner view, not the wrapper.
        return componentView.view
    }

    companion object {
        /**
         * Log tag for unknown component types.
         */
        private const val TAG = "ComponentViewFactory"
    }
}
