/*
 * Callback contract for reacting when an action is performed, with no arguments.
 */
package com.dradalin.chatsdk.views

internal interface ActionPerformedListener {
    fun reactToActionPerformed()
}
