/*
 * Describes one passenger's seat on a leg, with bag count and sequence carried as strings and
 * service requests possibly null.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesItineraryLegSeatWrapper : JBesWrapper {
    val bagCount: String
    val passengerSequence: String
    val seatNumber: String
    val specialServiceRequests: List<String>?
    val isEvenMoreSpace: Boolean
    val isEvenMoreSpacePlus: Boolean
}
