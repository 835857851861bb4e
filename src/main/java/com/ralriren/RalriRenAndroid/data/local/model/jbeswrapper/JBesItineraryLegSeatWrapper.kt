/*
 * One passenger's seat on a leg. Only the two extra-space flags are non-null.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesItineraryLegSeatWrapper : JBesWrapper {

    val bagCount: String?

    val passengerSequence: String?

    val seatNumber: String?

    val specialServiceRequests: List<String>?

    val isEvenMoreSpace: Boolean

    val isEvenMoreSpacePlus: Boolean
}
