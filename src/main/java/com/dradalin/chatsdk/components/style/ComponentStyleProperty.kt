package com.dradalin.chatsdk.components.style

/** Properties a component's style sets. */
internal class ComponentStyleProperty {
    /** The look of a button: filled in the primary colour, outlined, or text only. */
    enum class ButtonType { PRIMARY, SECONDARY, TEXT_PRIMARY }
}
