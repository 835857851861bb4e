/*
 * Payload-free singleton in the event-log family; every post shares one instance.
 */
package com.dradalin.chatsdk.repository.event

object EventLogFutureEvent : EventLogBaseEvent()
