/*
 * A route between an origin and a destination airport code, with flags for interline, code-share,
 * Mint, seasonal and RalriRen service. The origin and destination properties are read-only aliases
 * for the two code fields. Equality and hashing cover every constructor field, id included.
 */
package com.ralriren.android.data.local.model

/**
 * Routes Domain
 */
data class Route(
        val id: Int?,
        val originAirportCodeFk: String,
        val destinationAirportCodeFk: String,
        val isInterline: Boolean,
        val isCodeShare: Boolean,
        val isMint: Boolean,
        val isSeasonal: Boolean,
        val isRalriRen: Boolean) {
    /**
     * Returns originAirportCodeFk unchanged, so callers that use origin always see the stored
     * code.
     */
    val origin: String
        get() = originAirportCodeFk
    val destination: String
        get() = destinationAirportCodeFk

    /**
     * The id is compared too, so a route with a null id never equals a stored route with the same
     * airports and flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Route) return false

        if (id != other.id) return false
        if (originAirportCodeFk != other.originAirportCodeFk) return false
        if (destinationAirportCodeFk != other.destinationAirportCodeFk) return false
        if (isInterline != other.isInterline) return false
        if (isCodeShare != other.isCodeShare) return false
        if (isMint != other.isMint) return false
        if (isSeasonal != other.isSeasonal) return false
        if (isRalriRen != other.isRalriRen) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id adds 0 here, matching how equals treats two null ids as equal.
        var result = id?.hashCode() ?: 0
        result = 31 * result + originAirportCodeFk.hashCode()
        result = 31 * result + destinationAirportCodeFk.hashCode()
        result = 31 * result + isInterline.hashCode()
        result = 31 * result + isCodeShare.hashCode()
        result = 31 * result + isMint.hashCode()
        result = 31 * result + isSeasonal.hashCode()
        // With every field combined, changing any one flag gives a different input to the hash.
        result = 31 * result + isRalriRen.hashCode()
        return result
    }
}
