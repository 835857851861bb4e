/*
 * Converts a schedule extension network response into a local ScheduleExtension row and inserts it
 * through the DAO, running on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension
import com.ralriren.RalriRenAndroid.data.remote.model.ScheduleExtensionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date

class CreateScheduleExtensionUseCase(private val scheduleExtensionDao: ScheduleExtensionDao){

  suspend operator fun invoke(scheduleExtensionResponse: ScheduleExtensionResponse) {
    withContext(Dispatchers.IO) {
      try {
        // When the response or its nested scheduleExtension is null, nothing is written. The
        // lambda parameter shadows the method parameter, so inside the block that name refers to
        // the nested object.
        scheduleExtensionResponse.response?.scheduleExtension?.let { scheduleExtensionResponse ->
          val scheduleExtension = ScheduleExtension(
            label = scheduleExtensionResponse.label ?: "",
            scheduleExtensionDate = ScheduleExtension.parseExtensionDate(scheduleExtensionResponse.extensionDate),
            updatedByUserId = scheduleExtensionResponse.updatedByUserId ?: "",
            updatedTimestampUTC = scheduleExtensionResponse.updatedTimestampUTC ?: "",
            lastRefreshDate = Date()
          )
          // Missing label, user id or timestamp fields are stored as empty strings.
          // lastRefreshDate records the moment of this call.
          scheduleExtensionDao.createScheduleExtension(scheduleExtension)
        }
      } catch (e: Exception) {
        // Any exception is logged and swallowed, so the call returns normally whether or not the
        // insert happened.
        Timber.e(e, "Failed to create ScheduleExtension")
      }
    }
  }
}
