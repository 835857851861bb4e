/*
 * Subtype of FailureToObtainTokenException that only passes its message on.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user

class UserTokenExpiredException(message: String): FailureToObtainTokenException(message)
