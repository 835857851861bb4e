/*
 * ItinerarySegment holds one segment of an itinerary, tied to its record by
 * itineraryRecordLocatorFk, and sorts it into a Type that can be read from stored integers or from
 * text labels. isInternational is derived from that type alone. equals and hashCode are overridden
 * together and use the same fields, so they stay consistent when segments are kept in sets or
 * maps.
 */
package com.ralriren.android.data.local.model.itinerary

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
     * dbOrdinal is the stored integer and differs from the enum's own ordinal(), since UNKNOWN is
     * declared last but stores 0, so persistence must go through these mappings for the codes to
     * keep their meaning.
     */
    enum class Type(private val dbOrdinal: Int) {
        DOMESTIC(1),
        US_OUTBOUND_INTERNATIONAL(2),
        US_INBOUND_INTERNATIONAL(3),
        INTERNATIONAL(4),
        UNKNOWN(0);


        companion object {
            /**
             * A null or unmapped value such as 7 falls to UNKNOWN instead of failing.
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

            /**
             * Matching is exact and case-sensitive, so "domestic" or null yields UNKNOWN.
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
        }

        class Converter {
            /**
             * Unlike the companion fromInt, this returns null for a code no constant holds, e.g. 5
             * gives null, while 0 gives UNKNOWN.
             */
            fun fromInt(ordinal: Int) = values().find { it.dbOrdinal == ordinal }

            fun toInt(type: Type) = type.dbOrdinal
        }
    }

    enum class CheckInState {
        PreCheckInOpen, PreCheckInOpen48Hrs, CheckInOpen, PostCheckInOpen, CheckedIn, PastTrip
    }

    val isInternational: Boolean
        get() {
            // The when has no else branch, so adding a Type constant fails to compile here until
            // it is classified.
            return when (type) {
                Type.INTERNATIONAL,
                Type.US_INBOUND_INTERNATIONAL,
                Type.US_OUTBOUND_INTERNATIONAL -> true
                Type.DOMESTIC -> false
                Type.UNKNOWN -> false
            }
        }

    // countdownToETD is not part of equality or the hash code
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
     * Each field that equals compares is folded in with the usual 31 multiplier, and a null field
     * adds 0, so equal segments always hash equally.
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
}
