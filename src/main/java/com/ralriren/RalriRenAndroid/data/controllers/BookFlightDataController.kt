/*
 * Declares a single no-argument initiate operation for implementations to provide.
 */
package com.ralriren.RalriRenAndroid.data.controllers

interface BookFlightDataController {
    fun initiate()
}
