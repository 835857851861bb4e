/*
 * Shared helpers: Boolean to int (true 1, false 0) and extensions that log Room reads and writes
 * under the receiver's class name.
 */
package com.ralriren.android.data.local.usecase

import logging.DebugLog

val Boolean.intValue get() = if (this) 1 else 0

fun Any.logDBRead(message: String?="") {
    val readString = StringBuilder()
    readString.append("${this::class.java.simpleName}")
    // Null or blank messages are omitted, so the log holds only the class name.
    if (!message.isNullOrBlank()) {
        readString.append(" : $message")
    }
    DebugLog.tag("Room read").log("$readString")
}

fun Any.logDBWrite(message: String?="") {
    val writeString = StringBuilder()
    writeString.append("${this::class.java.simpleName}")
    writeString.append(" : ${Thread.currentThread()}")
    if (!message.isNullOrBlank()) {
        writeString.append(" : $message")
    }
    DebugLog.tag("Room write").info("$writeString")
}
