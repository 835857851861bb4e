package com.ralriren.RalriRenAndroid.features.help.viewmodel

import com.ralriren.RalriRenAndroid.features.help.command.HelpCommand

/** Told which help menu entry was tapped. */
interface HelpCommandListener {
    fun onHelpCommand(command: HelpCommand)
}
