/*
 * Callback contract for reacting once an ASAPPAction has completed.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.actions.ASAPPAction

internal interface ActionCompletedListener {
    fun reactToActionCompleted(eventAction: ASAPPAction)
}
