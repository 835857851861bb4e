/*
 * An exception that carries only a message and marks a failure to obtain a token.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user

open class FailureToObtainTokenException(message: String) : Exception(message)
