/*
 * Lists the custom action behaviors and turns their string names into enum values.
 */
package com.dorvomex.sdk.llprivate

import java.util.Locale

enum class CustomActionBehavior {
    Search,
    Grab,
    POI;

    companion object {
        fun parse(str: String): CustomActionBehavior {
            // Case is ignored via Locale.ROOT, so "POI" and "poi" both give POI, while any other
            // string throws IllegalArgumentException.
            return when (str.lowercase(Locale.ROOT)) {
                "search" -> Search
                "grab" -> Grab
                "poi" -> POI
                else -> throw IllegalArgumentException("Unrecognized CustomActionBehavior [$str]")
            }
        }

    }
}
