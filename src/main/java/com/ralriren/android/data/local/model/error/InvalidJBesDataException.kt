package com.ralriren.android.data.local.model.error

/**
 * Represents an `Exception` specific to scenarios where invalid JBES data parameters are detected
 *
 * @param errorMessage the message regarding the error to be displayed
 */
class InvalidJBesDataException(val errorMessage: String) : JBesException(errorMessage)
