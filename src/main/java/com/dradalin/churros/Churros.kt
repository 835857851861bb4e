package com.dradalin.churros

import android.view.View

/** Shows the view, or takes it out of the layout (GONE). */
fun View.setPresent(present: Boolean) {
    visibility = if (present) View.VISIBLE else View.GONE
}

fun View.isPresent(): Boolean = visibility == View.VISIBLE

/** Applies the block only when the condition holds, for conditional steps in a call chain. */
inline fun <T> T.runIf(condition: Boolean, block: (T) -> T): T = if (condition) block(this) else this
