/*
 * Implements AutoMigrationSpec with nothing overridden, so it contributes no migration hooks.
 */
package com.ralriren.RalriRenAndroid.data

import androidx.room.migration.AutoMigrationSpec

class AutoMigrationSpec79To80 : AutoMigrationSpec
