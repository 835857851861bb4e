package com.ralriren.RalriRenAndroid.ui.common.text

/**
 * Which typed characters the check-in lookup form keeps: names take letters, spaces, hyphens and
 * apostrophes; confirmation codes, flight and TrueBlue numbers take Latin capitals and digits.
 */
object CharFilter {

    @JvmStatic
    fun isNameCharacter(character: Char): Boolean =
        character.isLetter() || character == ' ' || character == '-' || character == '\''

    @JvmStatic
    fun isConfirmationCharacter(character: Char): Boolean =
        character in 'A'..'Z' || character in '0'..'9'
}
