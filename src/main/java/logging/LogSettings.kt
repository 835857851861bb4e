package logging

import com.dorvotia.services.DorvotiaServiceSettings

/** Which messages the services log, after the debug settings' log level. */
object LogSettings {
    fun logDebugMessages(): Boolean = DorvotiaServiceSettings.getDebugSettings().logLevel() <= LogEventLevel.Debug

    fun logInfoMessages(): Boolean = DorvotiaServiceSettings.getDebugSettings().logLevel() <= LogEventLevel.Info
}
