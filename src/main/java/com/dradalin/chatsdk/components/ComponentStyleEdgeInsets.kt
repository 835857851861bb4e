package com.dradalin.chatsdk.components

/** A component's padding or margin on each side, in dp. */
internal data class ComponentStyleEdgeInsets(val top: Int, val right: Int, val bottom: Int, val left: Int) {
    companion object {
        /** From the values in CSS order (top, right, bottom, left); none without four values. */
        fun withValues(values: List<Int>?): ComponentStyleEdgeInsets? =
            values?.takeIf { it.size == 4 }?.let { ComponentStyleEdgeInsets(it[0], it[1], it[2], it[3]) }
    }
}
