/*
 * Read-only view of one segment: countdown hours to departure, leg sequence range and sequence.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

interface JBesItinerarySegmentWrapper : JBesWrapper {
    val countDownHoursToETD: Double?
    val countDownHoursToSTD: Double?
    val legSequenceEnd: String?
    val legSequenceStart: String?
    val sequence: String?
    val type: Any?
}
