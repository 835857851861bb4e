/*
 * Read-only view of one itinerary segment: countdown hours to departure, its type, and the range
 * of leg sequences it spans.
 */
package com.ralriren.android.data.local.model.jbeswrapper

interface JBesItinerarySegmentWrapper : JBesWrapper {
    val countDownHoursToETD: Double?
    val countDownHoursToSTD: Double?
    val type: Any?
    val sequence: String?
    val legSequenceStart: String?
    val legSequenceEnd: String?
}
