/*
 * Holds one itinerary segment record and classifies its route type. The nested Type enum maps
 * between three representations: an enum constant, the integer kept in dbOrdinal, and a display
 * string. Converter works through dbOrdinal and returns null for unknown numbers. The companion
 * parsers fall back to UNKNOWN instead.
 */
package com.ralriren.RalriRenAndroid.data.local.model.itinerary

data class ItinerarySegment(
    val id: String,
    val itineraryRecordLocatorFk: String,
    val sequence: String? = null,
    val countdownToETD: Double? = null,
    val legSequenceStart: String? = null,
    val legSequenceEnd: String? = null,
    val type: Type,
    val isEligibleForCheckIn: Boolean
) {

    /**
     * True only for the three international types, so both DOMESTIC and UNKNOWN give false.
     */
    val isInternational: Boolean
        get() = when (type) {
            Type.US_OUTBOUND_INTERNATIONAL -> true
            Type.US_INBOUND_INTERNATIONAL -> true
            Type.INTERNATIONAL -> true
            else -> false
        }

    // countdownToETD is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItinerarySegment) return false
        return id == other.id &&
            itineraryRecordLocatorFk == other.itineraryRecordLocatorFk &&
            sequence == other.sequence &&
            legSequenceStart == other.legSequenceStart &&
            legSequenceEnd == other.legSequenceEnd &&
            type == other.type &&
            isEligibleForCheckIn == other.isEligibleForCheckIn
    }

    /**
     * Combines exactly the fields compared in equals, so equal segments hash equal. Two segments
     * that differ only in countdownToETD give the same result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + itineraryRecordLocatorFk.hashCode()
        result = 31 * result + (sequence?.hashCode() ?: 0)
        result = 31 * result + (legSequenceStart?.hashCode() ?: 0)
        result = 31 * result + (legSequenceEnd?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + isEligibleForCheckIn.hashCode()
        return result
    }

    enum class CheckInState {
        PreCheckInOpen,
        CheckInOpen,
        PostCheckInOpen,
        CheckedIn,
        PastTrip
    }

    /**
     * UNKNOWN is declared last, so its built-in ordinal is 4 while its dbOrdinal is 0. Storage
     * must go through dbOrdinal, not ordinal.
     */
    enum class Type(private val dbOrdinal: Int) {
        DOMESTIC(1),
        US_OUTBOUND_INTERNATIONAL(2),
        US_INBOUND_INTERNATIONAL(3),
        INTERNATIONAL(4),
        UNKNOWN(0);

        class Converter {

            /**
             * Returns null for a number no constant carries, such as 7, while 0 yields UNKNOWN.
             */
            fun fromInt(ordinal: Int): Type? {
                return values().firstOrNull { it.dbOrdinal == ordinal }
            }

            fun toInt(type: Type): Int {
                return type.dbOrdinal
            }
        }

        companion object {

            /**
             * Matching is exact and case-sensitive, so null or "domestic" gives UNKNOWN.
             */
            fun fromString(value: String?): Type {
                return when (value) {
                    "Domestic" -> DOMESTIC
                    "USOutboundInternational" -> US_OUTBOUND_INTERNATIONAL
                    "USInboundInternational" -> US_INBOUND_INTERNATIONAL
                    "International" -> INTERNATIONAL
                    else -> UNKNOWN
                }
            }

            /**
             * Never returns null: null, 0 and 9 all give UNKNOWN. These numbers repeat the
             * dbOrdinal values, so both must change together.
             */
            fun fromInt(value: Int?): Type {
                return when (value) {
                    1 -> DOMESTIC
                    2 -> US_OUTBOUND_INTERNATIONAL
                    3 -> US_INBOUND_INTERNATIONAL
                    4 -> INTERNATIONAL
                    else -> UNKNOWN
                }
            }
        }
    }
}
