package com.ralriren.RalriRenAndroid.data.remote.model.originswithinfo

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesAirportWrapper

/**
 * The nullable fields in this data class are worded this way so that a null value can be parsed in.
 * An airport with a missing piece of data is still parsed, keeping whatever valid fields it has.
 */
data class AirportsItem(
    @SerializedName("parentMac") override val macCode: String? = null,
    @SerializedName("utcOffset") val utcOffsetString: String? = null,
    @SerializedName("iATAAirportCode") override val iATACode: String? = null,
    @SerializedName("latitude") val latitudeString: String? = null,
    @SerializedName("iATAAirportName") override val shortName: String? = null,
    @SerializedName("isRalriRen") override val isBlueCity: Boolean = false,
    @SerializedName("isCodeShare") val isCodeShare: Boolean? = null,
    @SerializedName("isPreClearedDestination") override val isPreclearedStation: Boolean = false,
    @SerializedName("isInterline") override val isInterlineCity: Boolean = false,
    @SerializedName("cityName") override val city: String? = null,
    @SerializedName("countryCode") override val country: String? = null,
    @SerializedName("stateCode") override val state: String? = null,
    @SerializedName("needle") override val needle: String? = null,
    @SerializedName("timezoneCode") override val timeZone: String? = null,
    @SerializedName("cityDisplayName") override val cityDisplayName: String? = null,
    @SerializedName("longitude") val longitudeString: String? = null,
) : JBesAirportWrapper {
    /**
     * Treats utcOffsetString as hours, fractions allowed, so "-5" gives -300 minutes and "5.5"
     * gives 330. toDouble() throws NumberFormatException on a non-numeric offset, and lazy caches
     * nothing after a throw, so every read fails again.
     */
    override val currentVarianceMinutes: Int? by lazy { utcOffsetString?.toDouble()?.times(60)?.toInt() }
    /**
     * The same parse as currentVarianceMinutes, left in hours with any fraction truncated. Null
     * only when utcOffsetString is null.
     */
    override val utcOffset: Int? by lazy { utcOffsetString?.toDouble()?.toInt() }
    // The city name is the second comma-separated part of the needle
    override val name: String? by lazy { needle?.split(",")?.getOrNull(1) }
    /**
     * Parsed on every read, not cached. A blank or malformed string throws NumberFormatException
     * rather than giving null.
     */
    override val lat: Double?
        get() = latitudeString?.toDouble()

    /**
     * Same parsing rule as lat: only a null string gives null.
     */
    override val long: Double?
        get() = longitudeString?.toDouble()
    /**
     * These wrapper fields have no source in this response, so they are fixed here.
     */
    override val altCode: String? = null
    override val pIVenueId: String? = null
    override val region: String? = null
    /**
     * Entries from the airports list are never marked as MAC codes.
     */
    override val isMacCode: Boolean? = false
}
