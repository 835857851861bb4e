/*
 * Defines the abstract base exception for JBes errors, passing the message to Exception.
 */
package com.ralriren.RalriRenAndroid.data.local.model.error

abstract class JBesException(errorMessage: String) : Exception(errorMessage)
