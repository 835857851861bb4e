package com.dradalin.chatsdk

/**
 * The chat's text styles; a view names one with the asapp_textType attribute (same order).
 */
enum class TextType {
    BODY,
    BODY_BOLD,
    BODY_BOLD2,
    DETAIL2,
    PRIMARY_BUTTON
}
