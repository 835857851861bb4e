/*
 * Reads the schedule extension from the DAO on the IO dispatcher and returns null when the DAO has
 * none or the read throws.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetScheduleExtensionUseCase(private val scheduleExtensionDao: ScheduleExtensionDao) {

  suspend operator fun invoke(): ScheduleExtension? {
    return withContext(Dispatchers.IO) {
      try {
        return@withContext scheduleExtensionDao.getScheduleExtension()
      } catch (e: Exception) {
        // Because failures also map to null, callers cannot tell a failed read from an empty
        // table.
        Timber.e(e, "Error getting Schedule Extension from DB")
        return@withContext null
      }
    }
  }
}
