/*
 * Signals an invalid token as an IOException that keeps the message and optional HTTP code.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.okhttp

class InvalidTokenException(errorMessage: String, code: Int?) : OkHttpResponseErrorException(errorMessage, code)
