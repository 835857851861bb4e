package com.ralriren.RalriRenAndroid.features.more

import androidx.appcompat.app.AppCompatActivity

/**
 * Skeleton of the more screen, which help goes back to, until the screen itself (`MoreActivity.kt`,
 * beside this file, not in the build yet: `MoreFragment` is the other version's Compose screen)
 * builds: that file replaces this one.
 */
class MoreActivity : AppCompatActivity()
