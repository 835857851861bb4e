package com.ralriren.RalriRenAndroid.data.local.usecase

import timber.log.Timber

/**
 * With true, only rows stored as 1 match; with false, both 1 and 0 match, so the filter is
 * dropped.
 */
val Boolean.shouldExcludeIfFalseIntRange : List<Int>
    get() = if(this) listOf(true.intValue) else listOf(true.intValue, false.intValue)

/**
 * Mirror of the above: true keeps only 0, false keeps both values.
 */
val Boolean.shouldExcludeIfTrueIntRange : List<Int>
    get() = if (this) listOf(false.intValue) else listOf(true.intValue, false.intValue)

fun Any.logDBRead(message: String? = "") = Timber.tag("Room read").v(
    this::class.java.simpleName + (if (message.isNullOrBlank()) "" else " : $message")
)

fun Any.logDBWrite(message: String? = "") = Timber.tag("Room write").d(
    this::class.java.simpleName + " : ${Thread.currentThread()}" + (if (message.isNullOrBlank()) "" else " : $message" )
)

/** Logs a Room read by the calling class. */
fun Any.logR(message: String? = "") = logDBRead(message)

/** Logs a Room write by the calling class, with its thread. */
fun Any.logW(message: String? = "") = logDBWrite(message)

/** Logs the start of a Room write by the calling class, with its thread. */
fun Any.startRoomWriteTrace(message: String? = "") = logDBWrite(message)

/**
 * Maps a Boolean to the 1/0 integers used in these query lists.
 */
val Boolean.intValue : Int
    get() = if (this) 1 else 0
