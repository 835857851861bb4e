package com.ralriren.RalriRenAndroid.features.settings

import androidx.appcompat.app.AppCompatActivity

/**
 * Skeleton of the settings screen, which the older flight status detail opens to turn flight
 * notifications on, until the screen itself (`SettingsActivity.kt`, beside this file, not in the
 * build yet) builds: that file replaces this one.
 */
class SettingsActivity : AppCompatActivity()
