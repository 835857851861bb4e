package com.ralriren.RalriRenAndroid.features.flighttracker

import androidx.appcompat.app.AppCompatActivity

/**
 * Skeleton of the flight tracker search screen, which the splash opens for its shortcut, until the screen itself
 * (`FlightTrackerSearchActivity.kt`, beside this file, not in the build yet) builds: that file replaces this one.
 */
class FlightTrackerSearchActivity : AppCompatActivity()
