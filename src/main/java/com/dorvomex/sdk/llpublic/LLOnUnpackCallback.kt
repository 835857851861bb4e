/*
 * Single-method callback given an install flag and a non-null Throwable.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnUnpackCallback
{
    fun onUnpack(didInstall: Boolean, throwable: Throwable)
}
