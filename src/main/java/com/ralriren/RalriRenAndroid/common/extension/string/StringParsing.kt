package com.ralriren.RalriRenAndroid.common.extension.string

/** The whole number a backend text holds ("31", " 28 ", "28.6" as 28); null when it holds none. */
fun String.parseInt(): Int? = trim().toIntOrNull() ?: trim().toDoubleOrNull()?.toInt()
