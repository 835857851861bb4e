/*
 * Holds one captured HTTP exchange: method, URL, status code, both sides' headers and bodies,
 * timestamp and response hash.
 */
package com.ralriren.android.data.local.model

data class TimberLog (
        val timestamp: Long,
        val method: String,
        val url: String,
        val code: Int,
        val requestHeaders: String,
        val requestBody: String,
        val responseHeaders: String,
        val responseBody: String,
        val responseHash: String
)
