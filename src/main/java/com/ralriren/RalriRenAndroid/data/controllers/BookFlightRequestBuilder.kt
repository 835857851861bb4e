/*
 * A mutable, fluent holder for flight search parameters. Each setter stores one value and returns
 * the same builder so calls chain, and a matching getter reads it back. Nothing is validated or
 * copied, so Date objects stay shared with the caller. The defaults are a round trip, DOLLARS
 * fares, zero passengers, no airports, dates or promo code, and an empty country code.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import java.util.Date

class BookFlightRequestBuilder {

    fun getOriginAirport(): Airport? {
        return originAirport
    }

    fun isRoundTrip(): Boolean {
        return isRoundTrip
    }

    fun getDestinationAirport(): Airport? {
        return destinationAirport
    }

    fun getDepartDate(): Date? {
        return departDate
    }

    fun getReturnDate(): Date? {
        return returnDate
    }

    fun getAdults(): Int {
        return adults
    }

    fun getKids(): Int {
        return kids
    }

    fun getInfants(): Int {
        return infants
    }

    fun getFareType(): FareType {
        return fareType
    }

    fun getPromoCode(): String? {
        return promoCode
    }

    fun getCurrentLocationCountryCode(): String {
        return currentLocationCountryCode
    }

    /**
     * This stays null until it is set, and there is no build step that checks it, so readers must
     * handle missing airports.
     */
    private var originAirport: Airport? = null
    /**
     * Setting this to false does not clear returnDate, because setters never touch other fields.
     */
    private var isRoundTrip = true
    private var destinationAirport: Airport? = null
    private var departDate: Date? = null
    private var returnDate: Date? = null
    /**
     * Passenger counts start at 0 and accept any Int, including negatives.
     */
    private var adults: Int = 0
    private var kids: Int = 0
    private var infants: Int = 0
    private var fareType = FareType.DOLLARS
    private var promoCode: String? = null
    /**
     * This is an empty string, not null, until a caller sets the location's country.
     */
    private var currentLocationCountryCode = ""

    fun setOriginAirport(value: Airport?): BookFlightRequestBuilder {
        this.originAirport = value
        return this
    }

    fun setRoundTrip(value: Boolean): BookFlightRequestBuilder {
        this.isRoundTrip = value
        return this
    }

    fun setDestinationAirport(value: Airport?): BookFlightRequestBuilder {
        this.destinationAirport = value
        return this
    }

    fun setDepartDate(value: Date?): BookFlightRequestBuilder {
        this.departDate = value
        return this
    }

    fun setReturnDate(value: Date?): BookFlightRequestBuilder {
        returnDate = value
        return this
    }

    fun setAdults(value: Int): BookFlightRequestBuilder {
        adults = value
        return this
    }

    fun setKids(value: Int): BookFlightRequestBuilder {
        kids = value
        return this
    }

    fun setInfants(value: Int): BookFlightRequestBuilder {
        infants = value
        return this
    }

    fun setFareType(value: FareType): BookFlightRequestBuilder {
        fareType = value
        return this
    }

    fun setPromoCode(value: String?): BookFlightRequestBuilder {
        promoCode = value
        return this
    }

    fun setCurrentLocationCountryCode(value: String): BookFlightRequestBuilder {
        currentLocationCountryCode = value
        return this
    }
}
