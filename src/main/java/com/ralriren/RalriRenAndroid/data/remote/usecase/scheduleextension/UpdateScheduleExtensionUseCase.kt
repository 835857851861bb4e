/*
 * Refreshes the locally stored schedule extension from the remote service. The network call runs
 * on the IO dispatcher. The result then either overwrites the existing row, keeping its id, or
 * goes to CreateScheduleExtensionUseCase when no row exists. Any exception is logged and reported
 * as false.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.scheduleextension

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.CreateScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.ScheduleExtensionService

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class UpdateScheduleExtensionUseCase(
    private val service: ScheduleExtensionService,
    private val createScheduleExtension: CreateScheduleExtensionUseCase,
    private val scheduleExtensionDao: ScheduleExtensionDao
) {
    suspend operator fun invoke(): Boolean {
        return try {
            val response = withContext(Dispatchers.IO) {
                service.getScheduleExtension()
            }

            // Only one stored record is read, and its id is reused so that the update targets that
            // row.
            val existing = scheduleExtensionDao.getScheduleExtension()
            if (existing != null) {
                // Update existing record with fresh data
                response.response?.scheduleExtension?.let { extension ->
                    val updated = ScheduleExtension(
                        id = existing.id,
                        label = extension.label ?: "",
                        scheduleExtensionDate = ScheduleExtension.parseExtensionDate(extension.extensionDate),
                        updatedByUserId = extension.updatedByUserId ?: "",
                        updatedTimestampUTC = extension.updatedTimestampUTC ?: "",
                        lastRefreshDate = Date()
                    )
                    // Missing text fields become empty strings and lastRefreshDate is set to now.
                    // A null scheduleExtension skips the update, but the method still returns
                    // true.
                    scheduleExtensionDao.updateScheduleExtension(updated)
                }
            } else {
                // Create a new record if none exists yet
                createScheduleExtension(response)
            }
            true
        } catch (e: Exception) {
            Timber.e(e, "Failed to update ScheduleExtension")
            false
        }
    }
}
