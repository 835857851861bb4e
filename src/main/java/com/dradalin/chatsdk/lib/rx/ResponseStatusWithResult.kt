/*
 * Like ResponseStatus, but it also carries the body, which is null when the call failed or had
 * none.
 */
package com.dradalin.chatsdk.lib.rx

import com.dradalin.chatsdk.repository.http.ASAPPApiV2Error

data class ResponseStatusWithResult<out T>(
    val result: T?,
    override val status: Int,
    val error: ASAPPApiV2Error?
) : ApiOperatorResponse
