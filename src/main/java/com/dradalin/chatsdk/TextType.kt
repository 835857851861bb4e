package com.dradalin.chatsdk

/**
 * The chat's text styles; a view names one with the asapp_textType attribute (same order).
 */
enum class TextType {
    BODY,
    BODY_BOLD,
    BODY_BOLD2,
    DETAIL2,
    PRIMARY_BUTTON;

    companion object {
        /** The text type an srs style names ("body", "bodyBold2", "primaryButton", ...), or null. */
        fun findByStringValue(value: String?): TextType? =
            values().firstOrNull { it.name.lowercase().split('_').joinToString("") { w -> w.replaceFirstChar(Char::uppercase) }.replaceFirstChar(Char::lowercase) == value }
    }
}
