package com.dorvotia.services

/** Settings of the Dorvotia services. */
object DorvotiaServiceSettings {
    /** Whether recovered parsing errors are also written to the log. */
    @Volatile
    var errorLogging: Boolean = false
}
