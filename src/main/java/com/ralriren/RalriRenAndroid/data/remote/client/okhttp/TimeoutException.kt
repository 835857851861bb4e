/*
 * Timeout error with a fixed message and the ERROR_TIMEOUT code, so callers construct it without
 * arguments.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.okhttp

import com.ralriren.RalriRenAndroid.data.remote.client.ErrorConstants

class TimeoutException() : OkHttpResponseErrorException("Connection timed out", ErrorConstants.ERROR_TIMEOUT)
