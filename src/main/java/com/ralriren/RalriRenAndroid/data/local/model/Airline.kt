/*
 * Plain record of an airline's code, name and optional logo URL.
 */
package com.ralriren.RalriRenAndroid.data.local.model

data class Airline(
    val code: String,
    val name: String,
    val logoUrl: String?
)
