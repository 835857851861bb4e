package com.ralriren.RalriRenAndroid.features.booking

import androidx.appcompat.app.AppCompatActivity

/**
 * Skeleton of the book-a-flight screen, which the splash opens for its shortcut, until the screen itself
 * (`BookFlightActivity.kt`, beside this file, not in the build yet) builds: that file replaces this one.
 */
class BookFlightActivity : AppCompatActivity()
