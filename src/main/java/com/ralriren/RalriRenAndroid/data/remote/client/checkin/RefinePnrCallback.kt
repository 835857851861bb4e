/*
 * Declares a single callback for reporting that a PNR refinement failed.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

interface RefinePnrCallback {
    fun refinePnrFailed()
}
