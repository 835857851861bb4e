/*
 * Records analytic events into the platform database and reads them back as flows. Every track
 * method ends in storeEvent, which builds a trace string. If duplicate filtering is on and that
 * trace was seen before, the event is skipped; otherwise an AnalyticEntity insert is launched on
 * the IO dispatcher. Shared state lives in the companion: isEnabled gates recording,
 * recordedEvents holds the traces seen since the last resetFilter, and isGenerated guards
 * generateAnalytics. The read methods wrap the DAO's getAll flow in adapters for DTOs, strings or
 * counts, and clear deletes rows before resetting the filter.
 */
package com.dorvotia.services.analytics

import com.dorvotia.services.DorvotiaLibrary
import com.dorvotia.services.DorvotiaModule
import com.dorvotia.services.DorvotiaServiceSettings
import com.dorvotia.services.DateTimeExtensions
import database.AnalyticEntity
import events.AnalyticEventType
import events.AnalyticPriorityFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.LogEventLevel
import logging.LogSettings
import platform.ActivationStatus
import platform.FilterState
import platform.PlatformInfo

/**
 * Constructing an instance writes the companion-wide isEnabled, so it switches recording for every
 * caller, not just for this object.
 */
class AnalyticRepository(enabled: Boolean = true) {
    init {
        isEnabled = enabled
        // Tracking is forced off, whatever enabled was, when the module is initialized, the app is
        // a production build and the debug settings disallow tracking.
        if (DorvotiaModule.isModuleInitialized &&
            PlatformInfo.getCapabilities().productionApp &&
            !DorvotiaServiceSettings.getDebugSettings().allowTracking()
        ) {
            isEnabled = false
        }
    }

    companion object {
        private var isGenerated: Boolean = false
        /**
         * Holds the trace strings stored since the last resetFilter; every read and write
         * synchronizes on the list itself.
         */
        private val recordedEvents: MutableList<String> = mutableListOf()

        /**
         * Read once when the companion is initialized, so later changes to the log level do not
         * affect debug logging here.
         */
        private val isDebug: Boolean = DorvotiaServiceSettings.getDebugSettings().logLevel() == LogEventLevel.Debug
        var isEnabled: Boolean = true
        var filterDuplicates: Boolean = true

        fun generateAnalytics() {
            if (!PlatformInfo.getCapabilities().serviceDebugBuild) {
                val logger = PlatformInfo.getLogger()
                if (LogSettings.logDebugMessages()) {
                    logger.debug(logger.tag, "generateAnalytics can only be called in service debug builds", null)
                }
                return
            }
            // Runs at most once until resetFilter clears isGenerated again.
            if (isGenerated) {
                return
            }
            isGenerated = true
            // Filtering is off so that each of the five identical activation successes below is
            // stored; resetFilter does not restore this flag.
            filterDuplicates = false
            trackLibraryInit(DorvotiaLibrary.DorvotiaCoreServices, "1.0.0-generated")
            trackActivationStatus(ActivationStatus.LocationNotEnabled)
            trackActivationStatus(ActivationStatus.BluetoothNotPermitted)
            trackActivationStatus(ActivationStatus.FlightModeEnabled)
            trackActivationStatus(ActivationStatus.CameraNotPermitted)
            trackActivationSuccess()
            trackActivationSuccess()
            trackActivationSuccess()
            trackActivationSuccess()
            trackActivationSuccess()
            try {
                // With a null exception and a blank value, the stored value becomes "true".
                trackHandledException(null, "Failed to deserialize json", "")
                throw Exception("Error parsing json")
            } catch (e: Exception) {
                // the sample exception is only thrown to produce test data
            }
        }

        fun trackLibraryInit(library: DorvotiaLibrary, version: String) {
            if (isDebug) {
                logAnalytic("trackEvent sdkInit tracked=$isEnabled")
            }
            if (isEnabled) {
                val platformInfo = PlatformInfo.getPlatform()
                val appValue = "${platformInfo.productIdentifier} $library $version"
                recordEvent(AnalyticEventType.App, "App", appValue)
                recordEvent(AnalyticEventType.App, platformInfo.deviceModelTitle, platformInfo.deviceModel.toString())
                recordEvent(AnalyticEventType.App, platformInfo.productIdentifier, platformInfo.systemVersion)
            }
        }

        fun trackActivationSuccess() {
            // Does not check isEnabled itself; storeEvent still drops the event when tracking is
            // disabled.
            trackEvent(AnalyticEventType.Activation, PlatformInfo.getPlatform().systemVersion, "Activated")
        }

        fun trackActivationStatus(status: ActivationStatus) {
            if (isEnabled) {
                recordEvent(AnalyticEventType.Activation, PlatformInfo.getPlatform().systemVersion, status.name)
            }
        }

        fun trackHandledException(exception: Throwable?, propertyName: String, propertyValue: String = "") {
            if (isEnabled) {
                // A non-null exception takes precedence over propertyValue; a null message or a
                // blank value falls back to "true".
                val value = if (exception != null) {
                    exception.message ?: "true"
                } else if (propertyValue.isBlank()) {
                    "true"
                } else {
                    propertyValue
                }
                recordEvent(AnalyticEventType.HandledException, propertyName, value)
            }
        }

        fun trackEvent(eventType: AnalyticEventType, eventName: String, eventValue: String) {
            recordEvent(eventType, eventName, eventValue)
        }

        fun trackInfrastructureEvent(eventType: String, eventName: String, eventValue: String, priority: AnalyticPriorityFlag) {
            storeEvent(eventType, eventName, eventValue, priority)
        }

        private fun recordEvent(eventType: AnalyticEventType, eventName: String, eventValue: String) {
            storeEvent(eventType.toString(), eventName, eventValue, AnalyticPriorityFlag.Normal)
        }

        private fun storeEvent(eventType: String, eventName: String, eventValue: String, priority: AnalyticPriorityFlag) {
            // The trace string also serves as the duplicate key, so two events count as different
            // only if their type, name, value or priority differ.
            val traceString = eventType + "-" + eventName + "-" + eventValue + "-" + priority
            if (isDebug) {
                logAnalytic("trackEvent $traceString tracked=$isEnabled")
            }
            if (isEnabled) {
                // The check and the add happen under one lock, so two threads cannot both treat
                // the same event as new. With filtering off, found is always false and every trace
                // is appended, duplicates included.
                val isDuplicate = synchronized(recordedEvents) {
                    val found = filterDuplicates && recordedEvents.contains(traceString)
                    if (!found) {
                        recordedEvents.add(traceString)
                    }
                    found
                }
                if (isDuplicate) {
                    if (isDebug) {
                        logAnalytic("trackEvent skipping already recorded event $traceString")
                    }
                } else {
                    val dateString = DateTimeExtensions.toIsoDate(DateTimeExtensions.localNow())
                    val header = AnalyticEntity.Companion.Header(dateString, eventType.toString(), eventName)
                    val entity = AnalyticEntity(header, eventValue, priority)
                    // The insert is fire-and-forget on a fresh IO scope, so storeEvent returns
                    // before the row exists. With no database nothing is stored, yet the trace
                    // stays recorded and later identical events are skipped.
                    CoroutineScope(Dispatchers.IO).launch {
                        PlatformInfo.getPlatform().database?.analyticDao()?.insert(entity)
                    }
                }
            }
        }

        fun logAnalytic(message: String) {
            // Logs only when the debug level was set at startup and info messages are enabled.
            if (isDebug) {
                val logger = PlatformInfo.getLogger()
                if (LogSettings.logInfoMessages()) {
                    logger.info(logger.tag, message)
                }
            }
        }

        fun uploadList(): List<AnalyticDto> {
            val analytics = mutableListOf<AnalyticDto>()
            // Blocks the calling thread until UploadListLoader has finished its work on analytics.
            runBlocking(block = UploadListLoader(analytics))
            // Caps the result at the first 100 entries; a shorter list is returned unchanged.
            return analytics.take(100)
        }

        fun analytics(): Flow<List<AnalyticDto>> {
            // Queries the DAO on every call; with no database the empty flow completes without
            // emitting anything.
            val all = PlatformInfo.getPlatform().database?.analyticDao()?.getAll()
            return if (all != null) {
                AnalyticDtoFlow(all)
            } else {
                emptyFlow()
            }
        }

        fun analyticsRaw(): Flow<List<String>> {
            // Handles a missing database the same way as analytics; each entity is rendered as its
            // DTO's toString.
            val all = PlatformInfo.getPlatform().database?.analyticDao()?.getAll()
            return if (all != null) {
                AnalyticStringFlow(all)
            } else {
                emptyFlow()
            }
        }

        fun countAnalytics(): Flow<Int> {
            val all = PlatformInfo.getPlatform().database?.analyticDao()?.getAll()
            return if (all != null) {
                AnalyticCountFlow(all)
            } else {
                emptyFlow()
            }
        }

        fun countNonAppAnalytics(): Flow<Int> {
            // Excludes only the entities whose stored type string is exactly "App".
            val all = PlatformInfo.getPlatform().database?.analyticDao()?.getAll()
            return if (all != null) {
                NonAppCountFlow(all)
            } else {
                emptyFlow()
            }
        }

        suspend fun clear() {
            withContext(Dispatchers.IO) {
                // Rows are deleted before the filter resets, both on the IO dispatcher, so the
                // caller resumes only after both steps have finished.
                PlatformInfo.getPlatform().database?.analyticDao()?.deleteAll()
                resetFilter()
            }
        }

        fun resetFilter() {
            // Also re-enables generateAnalytics and clears FilterState; afterwards, events seen
            // earlier can be stored again.
            isGenerated = false
            FilterState.setFiltered(false)
            synchronized(recordedEvents) {
                recordedEvents.clear()
            }
        }
    }
}
