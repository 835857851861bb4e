package com.dradalin.chatsdk.lib

import retrofit2.Response

/**
 * An HTTP answer outside 2xx, with the response kept for its code and error body.
 */
class ResponseException(val response: Response<*>) : Exception("HTTP ${response.code()} ${response.message()}")
