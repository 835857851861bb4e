/*
 * Successful-fetch event; isLiveChat defaults to null, so receivers see three states.
 */
package com.dradalin.chatsdk.repository.event

class CurrentMessagesFetchedEvent(val isLiveChat: Boolean? = null) : ChatRepositoryBaseEvent()
