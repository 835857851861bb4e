/*
 * Maps string names of text input kinds to Android InputType flag combinations. fromString finds
 * the constant whose string matches, and inputType turns that constant into flags for an input
 * field; isDate checks for "date", which has no constant of its own.
 */
package com.dradalin.chatsdk.views

import android.text.InputType

internal enum class ASAPPTextInputType(private val type: String) {
    INVALID("invalid"),
    DECIMAL("decimal"),
    EMAIL("email"),
    NUMBER("number"),
    PHONE("phone"),
    TEXT("text"),
    URL("url"),
    ;

    val inputType: Int
        get() =
            when (this) {
                DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                NUMBER -> InputType.TYPE_CLASS_NUMBER
                PHONE -> InputType.TYPE_CLASS_PHONE
                URL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                TEXT -> InputType.TYPE_CLASS_TEXT
                // INVALID still yields plain text flags, so a field given it behaves as an
                // ordinary text input.
                INVALID -> InputType.TYPE_CLASS_TEXT
            }

    override fun toString(): String {
        return type
    }

    companion object {
        fun fromString(value: String?): ASAPPTextInputType? {
            if (value == null) {
                return null
            }

            var assignmentResult: ASAPPTextInputType? = null
            for (textInputType in values()) {
                if (value == textInputType.toString()) {
                    assignmentResult = textInputType
                    break
                }
            }

            // Stays null when no constant's string matches, for example "date" or a different
            // letter case.
            return assignmentResult
        }

        fun isDate(value: String?): Boolean {
            return value == "date"
        }
    }
}
