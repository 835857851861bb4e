/*
 * Payload-free singleton event reporting that an ask request failed.
 */
package com.dradalin.chatsdk.repository.event

object AskRequestFailedEvent : ChatRepositoryBaseEvent()
