package com.dradalin.chatsdk.srs

import com.dradalin.chatsdk.components.Component

/** A component view that holds the components of its children. */
interface ASAPPViewGroupInterface {
    var childrenAdapter: ASAPPViewChildrenAdapter?
}

/** The components of a view's children, in the order they were added. */
class ASAPPViewChildrenAdapter {
    internal val components = mutableListOf<Component>()

    internal fun add(component: Component) {
        components.add(component)
    }
}
