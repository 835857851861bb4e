package com.dradalin.chatsdk

/**
 * The letter case a text type is shown in.
 */
enum class ASAPPCaseStyle {
    ORIGINAL,
    UPPER,
    LOWER
}
