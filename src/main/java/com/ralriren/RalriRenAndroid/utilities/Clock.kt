package com.ralriren.RalriRenAndroid.utilities

/**
 * The time in milliseconds since the epoch, as the token checks read it.
 */
class Clock {
    fun now(): Long = System.currentTimeMillis()
}
