/*
 * Holds a mutable list of child component views and passes each of four listener callbacks on to
 * them. Every callback walks the children in insertion order and calls only the children that
 * implement the matching listener interface. Children that don't implement it are skipped without
 * error.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent

/**
 * A component view that holds child component views and forwards listener events
 * to the children that handle them.
 */
internal interface Container : ComponentViewInterface, ActionCompletedListener, ActionPerformedListener, ApiErrorListener, MissingInputListener {

    val childrenComponentViews: MutableList<ComponentViewInterface>

    /**
     * Appends without checking for duplicates, so a view added twice receives every forwarded
     * event twice.
     */
    fun add(componentViewInterface: ComponentViewInterface) {
        childrenComponentViews.add(componentViewInterface)
    }

    /**
     * Passes the same action object to each listening child. With no children this does nothing.
     */
    override fun reactToActionCompleted(eventAction: ASAPPAction) {
        childrenComponentViews.forEach {
            if (it is ActionCompletedListener) {
                it.reactToActionCompleted(eventAction)
            }
        }
    }

    override fun reactToActionPerformed() {
        childrenComponentViews.forEach {
            if (it is ActionPerformedListener) {
                it.reactToActionPerformed()
            }
        }
    }

    override fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent) {
        childrenComponentViews.forEach {
            if (it is ApiErrorListener) {
                it.reactToApiError(event)
            }
        }
    }

    override fun reactToMissingInput() {
        childrenComponentViews.forEach {
            if (it is MissingInputListener) {
                it.reactToMissingInput()
            }
        }
    }

}
