package com.ralriren.RalriRenAndroid.features.help.command

/** What a help menu entry opens. */
enum class HelpCommand {
    CALL,
    QUESTIONS,
    BAGGAGE,
    RIGHTS,
    PRIVACY,
    TERMS,
    CONTRACT
}
