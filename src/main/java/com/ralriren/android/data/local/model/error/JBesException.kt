package com.ralriren.android.data.local.model.error

/**
 * Represents an `Exception` which is specific to the abstraction of JBES exceptions
 *
 * @param errorMessage the message regarding the error to be displayed
 */
abstract class JBesException(errorMessage: String) : Exception(errorMessage)
