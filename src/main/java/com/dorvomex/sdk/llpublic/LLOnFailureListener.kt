/*
 * Single-method listener handed the Throwable that describes a failure.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnFailureListener {
    fun onFailure(throwable: Throwable)
}
