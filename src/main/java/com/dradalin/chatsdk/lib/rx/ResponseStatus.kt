/*
 * Status code plus parsed API error, emitted even for failed responses.
 */
package com.dradalin.chatsdk.lib.rx

import com.dradalin.chatsdk.repository.http.ASAPPApiV2Error

data class ResponseStatus(override val status: Int, val error: ASAPPApiV2Error?) :
    ApiOperatorResponse
