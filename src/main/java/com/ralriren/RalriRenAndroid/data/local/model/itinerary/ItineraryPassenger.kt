package com.ralriren.RalriRenAndroid.data.local.model.itinerary

import android.content.Context
import android.text.TextUtils
import com.ralriren.RalriRenAndroid.utilities.NameFormatter
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

data class ItineraryPassenger(
    val recordLocatorAndPassengerSequence: String,

    val itineraryRecordLocatorFk: String,

    val loyaltyId: String? = null,
    val namePrefix: String? = null,
    val firstName: String? = null,



    val middleName: String? = null,
    val lastName: String? = null,
    val nameSuffix: String? = null,

    val birthDate: String? = null,

    val customerAgeType: AgeType? = null,
    val gender: Int? = null,
    val passengerSequence: String? = null,
    val isMosaicMember: Boolean? = null,
    val isPassportOnFile: Boolean? = null,
    val rawFirstName: String? = null,
    val specialRequests: String? = null,
    val loyaltyTierIndicator: String? = null

) {

    /**
     * The row as the itinerary_passenger table stores it, in its column order.
     */
    constructor(
        recordLocatorAndPassengerSequence: String, itineraryRecordLocatorFk: String,
        passengerSequence: String?, namePrefix: String?, firstName: String?, middleName: String?,
        lastName: String?, nameSuffix: String?, ageType: AgeType?, loyaltyId: String?,
        loyaltyTierIndicator: String?, isMosaicMember: Boolean?
    ) : this(
        recordLocatorAndPassengerSequence = recordLocatorAndPassengerSequence,
        itineraryRecordLocatorFk = itineraryRecordLocatorFk, loyaltyId = loyaltyId,
        namePrefix = namePrefix, firstName = firstName, middleName = middleName, lastName = lastName,
        nameSuffix = nameSuffix, customerAgeType = ageType, passengerSequence = passengerSequence,
        isMosaicMember = isMosaicMember, loyaltyTierIndicator = loyaltyTierIndicator, gender = null
    )

    /** The age type column, under the name the database uses. */
    val ageType: AgeType?
        get() = customerAgeType


    val firstAndLastName: String
        get() {
            val sb = StringBuilder()
            // If firstName is empty and lastName is not, the result starts with a space, e.g. "
            // Smith".
            if (!TextUtils.isEmpty(firstName)) {
                sb.append(firstName?.let { NameFormatter.formatName(it) })
            }
            if (!TextUtils.isEmpty(lastName)) {
                sb.append(" ")
                sb.append(lastName?.let { NameFormatter.formatName(it) })
            }
            return sb.toString()
        }

    /**
     * Removes a prefix and/or suffix found at the end of firstName and stores them in namePrefix/nameSuffix.
     * Returns this instance unchanged if firstName has fewer than two parts.
     */
    fun fixParsedFirstName(context: Context): ItineraryPassenger {
        val prefixesList = RalriRenConfig.getNamePrefixes(context)
        // Entries are not trimmed, so a configured "Dr, Mr" only matches the exact word " Mr",
        // ignoring case.
        val prefixes: Array<String> = prefixesList.split(",").toTypedArray()
        val suffixesList = RalriRenConfig.getNameSuffixes(context)
        val suffixes: Array<String> = suffixesList.split(",").toTypedArray()

        // Split firstname into parts so that we can reconstruct it without prefix/suffix
        val split = firstName?.split("\\s+".toRegex())?.toTypedArray()
        val numberOfParts = split?.size
        // Start from the existing values so a name without a match keeps its stored prefix and
        // suffix.
        var paxPrefix: String? = namePrefix
        var paxSuffix: String? = nameSuffix

        // NB: Length of name parts array is one less than number of parts because it starts at 0, take this into account
        // when iterating there
        if (split != null) {
            if (numberOfParts != null) {
                if (numberOfParts > 1) {
                    var lastIndex = numberOfParts - 1
                    var lastWord = split[lastIndex]

                    // Match prefix on the last word of firstname, but set defined prefix from prefixes
                    for (prefix in prefixes) {
                        // Only the last word is checked, and at most one prefix is removed. Prefix
                        // wins over suffix, so "Ann Jr Dr" strips "Dr" first and then "Jr", if
                        // both are configured.
                        if (prefix.equals(lastWord, ignoreCase = true)) {
                            // Stores the configured spelling, not the passenger's casing.
                            paxPrefix = prefix
                            --lastIndex
                            // numberOfParts > 1 keeps lastIndex at 0 or more here, so this read
                            // stays in bounds.
                            lastWord = split[lastIndex]
                            break
                        }
                    }

                    // Then match suffix on the (possibly new) last word
                    for (suffix in suffixes) {
                        if (suffix.equals(lastWord, ignoreCase = true)) {
                            // Fix JR and SR
                            paxSuffix = when (suffix) {
                                "JR" -> "Jr"
                                "SR" -> "Sr"
                                else -> suffix
                            }
                            // With a two-word name that is both prefix and suffix, lastIndex
                            // reaches -1, the loop below runs zero times and firstName becomes "".
                            --lastIndex
                            break
                        }
                    }
                    val firstnameBuilder =
                        StringBuilder(lastIndex + 1)
                    for (i in 0..lastIndex) {
                        firstnameBuilder.append(split[i])
                        if (i < lastIndex) {
                            // Don't append space character if there is no next word
                            firstnameBuilder.append(" ")
                        }
                    }

                    return copy(
                        firstName = firstnameBuilder.toString(),
                        namePrefix = paxPrefix,
                        nameSuffix = paxSuffix

                    )
                }
            }
        }

        // Reached for a null firstName or a single-word name. No copy is made.
        return this
    }

    val isInfant: Boolean
        get() = customerAgeType === AgeType.INFANT

    enum class AgeType(val dbOrdinal: Int) {
        ADULT(1),
        CHILD(2),
        INFANT(3);

        class Converter {
            /**
             * Null or any unknown value gives null instead of throwing.
             */
            fun fromInt(value: Int?): AgeType? {
                for (type in AgeType.values()) {
                    if (value == type.dbOrdinal) {
                        return type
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
         * E.g. ("ABC123", "2") gives "ABC123_2", the same shape as
         * recordLocatorAndPassengerSequence.
         */
        fun formatId(recordLocator: String?, passengerSequence: String?): String {
            return String.format("%s_%s", recordLocator, passengerSequence)
        }

        /**
         * Must stay in step with AgeType.dbOrdinal. 0 or 4 gives null.
         */
        fun fromInt(value: Int): AgeType? {
            when (value) {
                1 -> return AgeType.ADULT
                2 -> return AgeType.CHILD
                3 -> return AgeType.INFANT
            }
            return null
        }
    }
}
