package com.ralriren.android.data.local.model.itinerary

import android.text.TextUtils
import util.PassengerNameNormalizer

data class ItineraryPassenger(

    /** <RecordLocator>_<Sequence> */
    val recordLocatorAndPassengerSequence: String,

    /** References the RecordLocator to which this row belongs */
    val itineraryRecordLocatorFk: String,


    val passengerSequence: String? = null,

    /** Name prefix for the passenger. */
    val namePrefix: String? = null,

    /** First name for the passenger. */
    val firstName: String? = null,

    /** Middle name for the passenger. */
    val middleName: String? = null,

    /** Last name for the passenger. */
    val lastName: String? = null,

    /** Name suffix for the passenger. */
    val nameSuffix: String? = null,

    /** Age type for the passenger. */
    val ageType: AgeType? = null,


    val loyaltyId: String? = null,

    val loyaltyTierIndicator: String? = null,

    val isMosaicMember: Boolean? = null

) {

    val isInfant: Boolean
        get() = ageType == AgeType.INFANT

    /**
     * This will fix the passenger's first name text if there is an error in the PNR.
     * @param namePrefixes This is a comma-delimited string array of prefixes - will be split
     * @param nameSuffixes This is a comma-delimited string array of suffixes - will be split
     * @return A new passenger item with the adjustments
     */
    fun fixParsedFirstName(namePrefixes: String, nameSuffixes: String): ItineraryPassenger {

        // Each entry is compared as-is, so spaces around commas stay part of the token and stop it
        // matching. An empty input string yields one empty token.
        val prefixArr = namePrefixes.split(",")
            .toTypedArray()
        val suffixArr = nameSuffixes.split(",")
            .toTypedArray()

        //The member variable is the full parsed first name
        val fullName = this.firstName ?: ""
        //These are our placeholder values that we'll return at the end of the method
        var returnPrefix: String? = this.namePrefix
        var returnSuffix: String? = this.nameSuffix


        // A leading space in firstName makes an empty first token, so a single name can still give
        // a size above 1.
        val nameSplit = fullName.split("\\s+".toRegex())
            .toTypedArray()
        // With only one token there is nothing to strip, so the receiver itself is returned
        // unchanged.
        if (nameSplit.size > 1) {
            var lastIdx = nameSplit.size - 1
            var foundString = nameSplit[lastIdx]

            //Look for known name prefixes
            for (prefix in prefixArr) {
                if (prefix.equals(
                        foundString,
                        ignoreCase = true
                    )
                ) {
                    returnPrefix = prefix
                    // The size check guarantees at least two tokens, so lastIdx stays at 0 or more
                    // here.
                    foundString = nameSplit[--lastIdx]
                    break
                }
            }

            //Look for known name suffixes
            for (suffix in suffixArr) {
                if (suffix.equals(
                        foundString,
                        ignoreCase = true
                    )
                ) {
                    // The matched entry is stored, not the typed token, and only the exact entries
                    // "JR" and "SR" are recased. For example, with suffixes "JR,III" and first
                    // name "John jr", firstName becomes "John" and the suffix becomes "Jr".
                    returnSuffix = when (suffix) {
                        "JR" -> {
                            "Jr"
                        }
                        "SR" -> {
                            "Sr"
                        }
                        else -> {
                            suffix
                        }
                    }
                    // If both a prefix and a suffix were removed from a two-token name, lastIdx
                    // drops to -1. The loop below then appends nothing and firstName becomes "".
                    --lastIdx
                    break
                }
            }

            //At this point we've removed any prefix/suffix built the final name
            val buffer = StringBuilder(lastIdx + 1)
            var i = 0
            while (i <= lastIdx) {
                buffer.append(nameSplit[i])
                if (i < lastIdx) {
                    buffer.append(" ")
                }
                i++
            }

            // Runs of whitespace in the kept tokens come back as single spaces.
            var returnFirstName = buffer.toString()
            return this.copy(
                firstName = returnFirstName,
                namePrefix = returnPrefix,
                nameSuffix = returnSuffix
            )
        } else {
            return this
        }
    }


    /**
     * When firstName is empty, the result starts with a space before the last name.
     */
    val firstAndLastName: String
        get() {
            val returnVal = StringBuilder()
            if (!TextUtils.isEmpty(this.firstName)) {
                returnVal.append(PassengerNameNormalizer.formatName(this.firstName))
            }
            if (!TextUtils.isEmpty(this.lastName)) {
                returnVal.append(" ").append(
                    PassengerNameNormalizer.formatName(
                        this.lastName
                    )
                )
            }
            return returnVal.toString()
        }

    /**
     * Built the same way as firstAndLastName, with the suffix appended after a space when present.
     */
    val firstAndLastNameAndSuffix: String
        get() {
            val returnVal = StringBuilder()
            if (!TextUtils.isEmpty(this.firstName)) {
                returnVal.append(PassengerNameNormalizer.formatName(this.firstName))
            }
            if (!TextUtils.isEmpty(this.lastName)) {
                returnVal.append(" ").append(
                    PassengerNameNormalizer.formatName(
                        this.lastName
                    )
                )
            }
            if (!TextUtils.isEmpty(this.nameSuffix)) {
                returnVal.append(" ").append(
                    PassengerNameNormalizer.formatName(
                        this.nameSuffix
                    )
                )
            }
            return returnVal.toString()
        }


    /** Passenger age category, stored by its database ordinal. */
    enum class AgeType(val dbOrdinal: Int) {
        ADULT(1),
        CHILD(2),
        INFANT(3);

        class Converter {
            fun fromInt(ordinal: Int?): AgeType? {
                for (asEnum in AgeType.values()) {
                    // A null ordinal or an unknown value gives null rather than throwing.
                    if (ordinal != null && asEnum.dbOrdinal == ordinal) {
                        return asEnum
                    }
                }
                return null
            }

            fun toInt(type: AgeType): Int {
                return type.dbOrdinal
            }
        }

    }

    companion object {
        /**
         * The result follows the layout documented on recordLocatorAndPassengerSequence, for
         * example "ABC123" and "1" give "ABC123_1".
         */
        fun formatId(recordLocator: String, passengerSequence: String): String {
            return String.format("%s_%s", recordLocator, passengerSequence)
        }

        /**
         * These mappings must stay in step with the dbOrdinal values declared on AgeType.
         */
        fun fromInt(dbOrdinal: Int): AgeType? {
            return when (dbOrdinal) {
                1 -> AgeType.ADULT
                2 -> AgeType.CHILD
                3 -> AgeType.INFANT
                else -> null
            }
        }
    }
}
