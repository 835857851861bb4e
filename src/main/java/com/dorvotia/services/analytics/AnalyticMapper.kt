/*
 * Turns a stored analytics entity into the serializable record. OS, app, library and schema values
 * are read once when the companion initializes, and every conversion shares them.
 */
package com.dorvotia.services.analytics

import platform.PlatformInfo
import database.AnalyticEntity
import session.SessionInfo

class AnalyticMapper {
    companion object {
        val osName = PlatformInfo.currentOs().systemName()
        val osVersion = PlatformInfo.currentOs().versionCode().toString()
        val appIdentifier = PlatformInfo.currentApp().identifier()
        val appVersion = PlatformInfo.currentApp().version()
        val libraryVersion = "1.0.0"
        val jsonVersion = 2
    }

    fun toDto(entity: AnalyticEntity): AnalyticDto {
        // The session uuid is read on each call, so a record carries the session current at
        // mapping time, not at event time.
        return AnalyticDto(
            SessionInfo.current().uuid(),
            appIdentifier,
            osName,
            osVersion,
            appVersion,
            libraryVersion,
            entity.event().date(),
            entity.event().type(),
            entity.event().name(),
            entity.value(),
            entity.priorityFlag(),
            jsonVersion
        )
    }
}
