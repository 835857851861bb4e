package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import timber.log.Timber

/**
 * Logs a Room read or write with the calling thread, under the "Room read" / "Room write" tags
 * that the other data-layer helpers use.
 */
fun writeThreadLog(tag: String, message: String = "") {
    Timber.tag(tag).d("${Thread.currentThread()}${if (message.isNotBlank()) " : $message" else ""}")
}

fun debugRoomQuery(debugDesc: String) = writeThreadLog("Room read", debugDesc)

fun debugRoomWrite(debugDesc: String) = writeThreadLog("Room write", debugDesc)

fun Any.logRoomWrite(message: String = "") =
    writeThreadLog("Room write", "${javaClass.simpleName}${if (message.isNotBlank()) " : $message" else ""}")
