/*
 * Implements Room's AutoMigrationSpec with no overrides, so it adds no migration callbacks.
 */
package com.ralriren.RalriRenAndroid.data

import androidx.room.migration.AutoMigrationSpec

class AutoMigrationSpec78To79 : AutoMigrationSpec
