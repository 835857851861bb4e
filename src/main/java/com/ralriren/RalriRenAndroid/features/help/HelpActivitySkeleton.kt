package com.ralriren.RalriRenAndroid.features.help

import androidx.appcompat.app.AppCompatActivity

/**
 * Skeleton of the help screen, which the splash opens for its shortcut, until the screen itself
 * (`HelpActivity.kt`, beside this file, not in the build yet) builds: that file replaces this one.
 */
class HelpActivity : AppCompatActivity()
