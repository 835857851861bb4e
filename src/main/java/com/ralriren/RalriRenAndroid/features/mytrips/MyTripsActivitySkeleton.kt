package com.ralriren.RalriRenAndroid.features.mytrips

import androidx.appcompat.app.AppCompatActivity

/**
 * Skeleton of the my-trips screen, which the splash opens for its shortcut, until the screen itself
 * (`MyTripsActivity.kt`, beside this file, not in the build yet) builds: that file replaces this one.
 */
class MyTripsActivity : AppCompatActivity()
