package com.dorvotia.services

import logging.LogEventLevel

/** Settings of the Dorvotia services. */
object DorvotiaServiceSettings {
    /** Whether recovered parsing errors are also written to the log. */
    @Volatile
    var errorLogging: Boolean = false

    /** Whether analytics are tracked in a production app, and how much is logged. */
    class DebugSettings(private val allowTracking: Boolean = false, private val logLevel: LogEventLevel = LogEventLevel.Info) {
        fun allowTracking(): Boolean = allowTracking

        fun logLevel(): LogEventLevel = logLevel
    }

    @Volatile
    private var debugSettings = DebugSettings()

    fun getDebugSettings(): DebugSettings = debugSettings

    fun setDebugSettings(settings: DebugSettings) {
        debugSettings = settings
    }
}
