/*
 * Gson model of one itinerary segment that also acts as a JBesItinerarySegmentWrapper by deriving
 * the wrapper's values from its legs. The countdowns take the first leg's departure time, convert
 * it with DateHelper.convertTime using that leg's departureTimeZone, and turn the milliseconds
 * left until now into hours. The sequence values are exposed as strings.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import com.ralriren.RalriRenAndroid.utilities.DateHelper

data class SegmentsItem(
    @SerializedName("isArrivedMode")
    val isArrivedMode: Boolean? = null,
    @SerializedName("segmentSequence")
    val segmentSequence: Int? = null,
    @SerializedName("legs")
    val legs: List<LegsItem>? = null,
    @SerializedName("departureMode")
    val departureMode: String? = null,
    @SerializedName("segmentType")
    override val type: String? = null
) : JBesItinerarySegmentWrapper {

    // Hours from now until the first leg's departure (3.6E6 ms per hour)
    private val countDownToETD: Double? get() = run {
        legs?.firstOrNull()?.run {
            actualDeparture?.let { DateHelper.convertTime(it, departureTimeZone) }?.time?.run {
                (this - System.currentTimeMillis()) / 3.6E6
            }
        }
    }
    /**
     * Same as the ETD countdown but uses scheduledDeparture. For example, a departure 5400000 ms
     * ahead yields 1.5, and a past departure gives a negative value. The result is null when legs
     * is null or empty or the time is missing.
     */
    private val countDownToSTD: Double? get() = run {
        legs?.firstOrNull()?.run {
            scheduledDeparture?.let { DateHelper.convertTime(it, departureTimeZone) }?.time?.run {
                (this - System.currentTimeMillis()) / 3.6E6
            }
        }
    }

    /**
     * Recomputed on every read, so the hours count down as the object lives on.
     */
    override val countDownHoursToETD: Double?
        get() = countDownToETD

    override val countDownHoursToSTD: Double?
        get() = countDownToSTD


    /**
     * Reads the last leg, so with a single leg start and end are the same value.
     */
    override val legSequenceEnd: String?
        get() = legs?.lastOrNull()?.legSequence?.toString()

    override val legSequenceStart: String?
        get() = legs?.firstOrNull()?.legSequence?.toString()

    override val sequence: String?
        get() = segmentSequence?.toString()
}
