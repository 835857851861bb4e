/*
 * Carries one analytics event with its app, OS, library and session context; the schema version
 * serializes under the name "v".
 */
package com.dorvotia.services.analytics

import events.AnalyticPriorityFlag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticDto(
    val uuid: String,
    val appIdentifier: String,
    val osName: String,
    val osVersion: String,
    val appVersion: String,
    val libraryVersion: String,
    val eventDate: String,
    val eventType: String,
    val eventName: String,
    val eventValue: String,
    val priorityFlag: AnalyticPriorityFlag,
    @SerialName("v") val schemaVersion: Int
) {

    /**
     * Prints only the event fields, space-separated, leaving out identifiers and device details.
     */
    override fun toString(): String {
        return "$eventDate $eventType $eventName $eventValue"
    }
}
