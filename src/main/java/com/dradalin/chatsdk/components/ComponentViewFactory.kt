package com.dradalin.chatsdk.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradalin.chatsdk.ASAPPLog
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
internal enum class ComponentType(val key: String) {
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
    TABLE_VIEW("tableView");

    companion object {
        fun find(key: String?): ComponentType? = values().firstOrNull { it.key == key }
    }
}

/**
 * Makes the view of a server-driven component, and adds it to the parent's children when the
 * parent is a container; a type it can't draw gets an empty view.
 */
class ComponentViewFactory {
    internal fun getView(context: Context, component: Component, parent: ViewGroup, isInsideInlineForm: Boolean = false, isHorizontal: Boolean = false): View {
        val componentView = when (ComponentType.find(component.type)) {
            ComponentType.LABEL -> ASAPPLabelView(context, component)
            ComponentType.SEPARATOR -> ASAPPSeparatorView(context, component)
            ComponentType.PROGRESS_BAR -> ASAPPProgressBarView(context, component)
            ComponentType.CHECKBOX -> ASAPPCheckboxView(context, component)
            ComponentType.TEXT_INPUT -> ASAPPTextInput(context, component, isMultiline = false)
            ComponentType.TEXT_AREA -> ASAPPTextInput(context, component, isMultiline = true)
            ComponentType.ICON -> ASAPPIconView(context, component)
            ComponentType.STACK_VIEW -> ASAPPStackView(context, component, this, isInsideInlineForm)
            ComponentType.SCROLL_VIEW -> ASAPPScrollView(context, component, this)
            ComponentType.TAB_VIEW -> ASAPPTabView(context, component, this)
            ComponentType.TABLE_VIEW -> ASAPPTableView(context, component, this)
            else -> {
                ASAPPLog.w(TAG, "No view for component type ${component.type}")
                return View(context)
            }
        }
        (parent as? Container)?.add(componentView)
        return componentView.view
    }

    companion object {
        private const val TAG = "ComponentViewFactory"
    }
}
