/*
 * Shared status shape; codes below 400, redirects included, count as good.
 */
package com.dradalin.chatsdk.lib.rx

interface ApiOperatorResponse {
    val status: Int

    val hasGoodStatus: Boolean
        get() = status < 400
}
