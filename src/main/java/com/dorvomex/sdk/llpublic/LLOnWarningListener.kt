/*
 * Single-method listener handed the Throwable that describes a warning.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnWarningListener  {
    fun onWarning(throwable: Throwable)
}
