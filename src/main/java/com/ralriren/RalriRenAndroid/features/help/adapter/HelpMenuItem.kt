package com.ralriren.RalriRenAndroid.features.help.adapter

import android.graphics.drawable.Drawable
import com.ralriren.RalriRenAndroid.features.help.command.HelpCommand
import com.ralriren.RalriRenAndroid.features.help.viewmodel.HelpCommandListener

/** One row of the help menu: its title and icon, and the command a tap on it sends. */
data class HelpMenuItem(
    val title: String,
    val icon: Drawable?,
    val listener: HelpCommandListener,
    val command: HelpCommand
) {
    fun onClick() = listener.onHelpCommand(command)
}
