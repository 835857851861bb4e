/*
 * Module-internal request to perform an action; the component is optional and isInsideInlineForm
 * defaults to false.
 */
package com.dradalin.chatsdk.repository.event

import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.components.Component

internal class PerformActionChatRepositoryEvent(
    val action: ASAPPAction,
    val component: Component? = null,
    val isInsideInlineForm: Boolean = false,
) : ChatRepositoryBaseEvent()
