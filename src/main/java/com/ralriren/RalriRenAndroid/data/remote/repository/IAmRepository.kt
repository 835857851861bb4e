/*
 * Declares the auth repository contract and its failure types, which all extend IOException
 * through IAmException, so handlers for IOException also catch them.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import java.io.IOException

interface IAmRepository {
    abstract class IAmException(errorMessage: String) : IOException(errorMessage)

    /**
     * Only the timeout has a fixed message; the other failures take the caller's text.
     */
    class TimeoutException : IAmException("Connection timed out")
    class PasswordEmptyException(val errorMessage: String) : IAmException(errorMessage)
    class UserIdEmptyException(val errorMessage: String) : IAmException(errorMessage)
    class InvalidCredentialsException(val errorMessage: String) : IAmException(errorMessage)
    class OktaTokenUndefinedException(val errorMessage: String) : IAmException(errorMessage)

    fun logout()
    fun getTgt(): String
}
