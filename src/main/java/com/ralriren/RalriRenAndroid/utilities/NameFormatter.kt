package com.ralriren.RalriRenAndroid.utilities

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import java.util.Collections

/**
 * Formats passenger names for display, and tells city (metropolitan area) codes from airport
 * codes. The city codes are those of the airport rows marked as a metropolitan area, registered
 * as the airport store reads them.
 */
object NameFormatter {

    private val cityCodes: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** "JOHN" and "john" both become "John". */
    @JvmStatic
    fun formatName(name: String): String = StringUtils.toTitleCase(name)

    @JvmStatic
    fun format(name: String): String = formatName(name)

    /** Records [code] as a city code, or as an airport's own code when [isCityCode] is false. */
    @JvmStatic
    fun registerCode(code: String, isCityCode: Boolean) {
        if (isCityCode) cityCodes.add(code) else cityCodes.remove(code)
    }

    /** True when [code] names a metropolitan area rather than a single airport. */
    @JvmStatic
    fun isCityCode(code: String): Boolean = cityCodes.contains(code)

    /** [text] with each of [chars] raised and scaled by [scale], as in "Fare®". */
    @JvmStatic
    fun formatSuperscript(text: String, chars: Set<Char>, scale: Float): CharSequence {
        val spannable = SpannableString(text)
        text.forEachIndexed { index, char ->
            if (char in chars) {
                spannable.setSpan(SuperscriptSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(RelativeSizeSpan(scale), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    /**
     * True when a check-in passenger row is a traveler in their own right: an extra seat bought
     * for a traveler comes back as a passenger row carrying its owner's ordinal
     * ([exstOwnerPassengerOrdinal]), a traveler's own row has none. Extra seats are neither
     * listed nor counted as travelers.
     */
    @JvmStatic
    fun hasOwnerOrdinal(exstOwnerPassengerOrdinal: String?): Boolean = exstOwnerPassengerOrdinal.isNullOrBlank()
}
