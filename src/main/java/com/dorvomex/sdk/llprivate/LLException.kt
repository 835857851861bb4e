/*
 * Internal Throwable that carries a message and a nullable cause.
 */
package com.dorvomex.sdk.llprivate

internal class LLException(message : String, cause: Throwable?): Throwable(message, cause)
