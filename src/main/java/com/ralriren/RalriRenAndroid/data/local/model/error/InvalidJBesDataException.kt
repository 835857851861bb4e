/*
 * Defines an exception raised when JBes data is invalid, keeping its message.
 */
package com.ralriren.RalriRenAndroid.data.local.model.error

class InvalidJBesDataException(val errorMessage: String) : JBesException(errorMessage)
