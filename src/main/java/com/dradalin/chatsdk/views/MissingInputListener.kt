/*
 * Declares one callback, reactToMissingInput, which takes no arguments and returns nothing.
 */
package com.dradalin.chatsdk.views

internal interface MissingInputListener {
    fun reactToMissingInput()
}
