/*
 * A callback pair that reports a URL together with either its HTML response or a message.
 */
package com.ralriren.RalriRenAndroid.data.controllers

interface BookFlightListener {
    fun onSuccess(url: String, htmlResponse: String)

    fun onMessage(url: String, message: String)
}
