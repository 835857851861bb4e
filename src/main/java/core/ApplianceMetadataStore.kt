package core

import diagnostics.ErrorReporter

/**
 * Keeps the label and version of the appliance last heard from, so that error reports can name
 * it.
 */
object ApplianceMetadataStore {
    @Volatile
    var label: String? = null
        private set
    @Volatile
    var version: String? = null
        private set

    fun updateMetadata(label: String, version: String) {
        this.label = label
        this.version = version
    }

    fun report(error: Throwable, message: String) {
        ErrorReporter.reportError(error, "$message (appliance $label, version $version)")
    }
}
