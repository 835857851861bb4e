package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import dateformat.AirportDateFormatter

/**
 * Gson-mapped itinerary segment; every field may be null when the key is absent from the JSON.
 */
data class SegmentsItem(
    @SerializedName("isArrivedMode")
    val isArrivedMode: Boolean? = null,
    @SerializedName("segmentSequence")
    val segmentSequence: Int? = null,
    @SerializedName("legs")
    val legs: List<LegsItem?>? = null,
    @SerializedName("departureMode")
    val departureMode: String? = null,
    @SerializedName("segmentType")
    override val type: String? = null
) : JBesItinerarySegmentWrapper {
    override fun getSequence(): String? {
        return segmentSequence?.toString()
    }

    /**
     * Hours until actual departure, recomputed from the current time on every access.
     * Example: departure 90 minutes away gives 1.5; past departures give negative values.
     */
    private val countDownToETD get() = run {
        legs?.first()?.actualDeparture?.let { AirportDateFormatter.DateFormatPattern.parse(it)?.time }?.let { departureTime ->
            (departureTime - System.currentTimeMillis()).toDouble() / (1000 /*1 second*/ * 60 /*60 seconds in min*/ * 60 /*60 mins in hr*/)
        }
    }

    override fun getCountDownHoursToETD(): Double? = countDownToETD

    /**
     * Same as countDownToETD but from the scheduled departure; null when legs or the time is
     * missing or unparseable.
     */
    private val countDownToSTD get() = run {
        legs?.first()?.scheduledDeparture?.let { AirportDateFormatter.DateFormatPattern.parse(it)?.time }?.let { departureTime ->
            (departureTime - System.currentTimeMillis()).toDouble() / (1000 /*1 second*/ * 60 /*60 seconds in min*/ * 60 /*60 mins in hr*/)
        }
    }

    override fun getCountDownHoursToSTD(): Double? = countDownToSTD

    /**
     * first() throws on an empty legs list; only a null list yields null.
     */
    override fun getLegSequenceStart(): String? {
        return legs?.first()?.legSequence?.toString()
    }

    /**
     * last() also throws when legs is empty.
     */
    override fun getLegSequenceEnd(): String? {
        return legs?.last()?.legSequence?.toString()
    }
}
