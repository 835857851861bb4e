/*
 * Holds the schema version read by Database's annotation; it must rise with each schema change.
 */
package com.ralriren.RalriRenAndroid.data

internal object DatabaseConstants {
        const val DATABASE_VERSION = 82
}
