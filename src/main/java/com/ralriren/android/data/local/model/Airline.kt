/*
 * Airline record with a code, a name and a logo URL that may be null.
 */
package com.ralriren.android.data.local.model

data class Airline(
    val code: String,
    val name: String,
    val logoUrl: String?
)
