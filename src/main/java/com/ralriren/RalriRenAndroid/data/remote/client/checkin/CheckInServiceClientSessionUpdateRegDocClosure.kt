/*
 * Forwards the update-reg-doc result to the caller, then pushes the returned itinerary into the
 * session only when one is present and its reg-doc requirements are null or empty.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateRegDocEnvelope
import retrofit2.Response

class CheckInServiceClientSessionUpdateRegDocClosure(
    private val callback: CheckInCallback<UpdateRegDocEnvelope>?,
    private val session: CheckInServiceClientSession
) : DefaultCheckInCallback<UpdateRegDocEnvelope>(callback) {

    override fun successTrue(t: UpdateRegDocEnvelope?, response: Response<UpdateRegDocEnvelope>) {
        if (t == null) {
            callback?.httpFailure(RuntimeException("returned values are null!"))
        }
        val updateRegDocResponse = t?.updateRegDocResponse
        callback?.successTrue(t, response)
        // Example: an itinerary with null or empty requirements reaches updateItinerary, while one
        // outstanding requirement, or no itinerary, returns after the caller was notified.
        if (updateRegDocResponse?.itinerary == null || updateRegDocResponse.regDocRequirements != null) {
            if (updateRegDocResponse?.itinerary == null || !updateRegDocResponse.regDocRequirements!!.isEmpty()) {
                return
            }
        }
        val itinerary = requireNotNull(updateRegDocResponse).itinerary
        session.updateItinerary(itinerary)
    }
}
