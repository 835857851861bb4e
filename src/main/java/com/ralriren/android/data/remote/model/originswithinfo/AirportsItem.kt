/*
 * Maps one JSON airport record onto JBesAirportWrapper, using Gson annotations to rename the
 * server's fields. Nullable strings default to null and most flags to false. Some values are
 * derived: the UTC offset becomes minutes, and the display name comes from the needle, both
 * computed lazily and cached. Coordinates are parsed from their strings on every call.
 */
package com.ralriren.android.data.remote.model.originswithinfo

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.local.model.jbeswrapper.JBesAirportWrapper

// JBES model. Contains data about an airport.
data class AirportsItem(
    @SerializedName("parentMac")
    override val macCode: String? = null,

    @SerializedName("utcOffset")
    val utcOffsetString: String? = null,

    @SerializedName("iATAAirportCode")
    override val IATACode: String? = null,

    @SerializedName("latitude")
    val latitudeString: String? = null,

    @SerializedName("iATAAirportName")
    override val shortName: String? = null,

    @SerializedName("isRalriRen")
    override val isBlueCity: Boolean = false,

    @SerializedName("isCodeShare")
    val isCodeShare: Boolean? = null,

    @SerializedName("isPreClearedDestination")
    override val isPreclearedStation: Boolean = false,

    @SerializedName("isInterline")
    override val isInterlineCity: Boolean = false,

    @SerializedName("cityName")
    override val city: String? = null,

    @SerializedName("countryCode")
    override val country: String? = null,

    @SerializedName("stateCode")
    override val state: String? = null,

    @SerializedName("needle")
    override val needle: String? = null,

    @SerializedName("timezoneCode")
    override val timeZone: String? = null,

    @SerializedName("cityDisplayName")
    override val cityDisplayName: String? = null,

    @SerializedName("longitude")
    val longitudeString: String? = null
) : JBesAirportWrapper {
    // UTC offset in hours converted to minutes.
    private val currentVarianceMinutesLazy by lazy {
        // Reads the offset as whole hours: "-5" gives -300, and a null offset stays null.
        utcOffsetString?.toInt()?.times(60)
    }

    /**
     * Computed on the first call and reused after that.
     */
    override fun getCurrentVarianceMinutes() =
        currentVarianceMinutesLazy

    override fun getName() =
        nameLazy

    /**
     * Parsed again on each call and null when the latitude string is null.
     */
    override fun getLat() =
        latitudeString?.toDouble()

    override fun getLong() =
        longitudeString?.toDouble()

    override fun isMacCode() =
        isMacCode

    // The name is the second comma-separated part of the needle.
    private val nameLazy by lazy {
        // For the needle "JFK,New York,NY" the name is "New York". A needle with no comma gives a
        // single part, so the name is null.
        needle?.split(",")?.let {
            if (it.size > 1) {
                return@lazy it[1]
            }
            return@lazy null
        }
    }

    private var isMacCode = false
}
