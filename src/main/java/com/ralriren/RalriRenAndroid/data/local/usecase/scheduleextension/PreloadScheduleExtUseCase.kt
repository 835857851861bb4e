/*
 * Seeds or refreshes the local schedule extension from a bundled JSON asset. Gson parses the asset
 * into the same response type the network uses. If the DAO already returns a row, that row is
 * overwritten and keeps its id. Otherwise creation is delegated to CreateScheduleExtensionUseCase.
 * The Boolean result is true once these steps finish without a JSON syntax error.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension
import com.ralriren.RalriRenAndroid.data.remote.model.ScheduleExtensionResponse
import com.ralriren.RalriRenAndroid.utilities.JsonAsset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date

class PreloadScheduleExtUseCase(
        private val gson: Gson,
        private val jsonAssetProvider: JsonAsset,
        private val createScheduleExtension: CreateScheduleExtensionUseCase,
        private val scheduleExtensionDao: ScheduleExtensionDao) {

  companion object {
    /**
     * This asset name is passed to JsonAsset.load.
     */
    const val SCHEDULE_EXTENSION_FILE = "schedule_extension.json"
  }

  suspend operator fun invoke(): Boolean {
    return withContext(Dispatchers.IO) {
      var isSuccess = false
      try {
        val json = jsonAssetProvider.load(SCHEDULE_EXTENSION_FILE)
        val response = gson.fromJson(json, ScheduleExtensionResponse::class.java)
        // The existing row is read before parsing decides anything, and it chooses between
        // updating that row and creating a new one.
        val scheduleExtension = scheduleExtensionDao.getScheduleExtension()
        if (scheduleExtension != null) {
          response.response?.scheduleExtension?.let { scheduleExtensionResponse ->
            val updatedExtension = ScheduleExtension(
              id = scheduleExtension.id,
              label = scheduleExtensionResponse.label ?: "",
              scheduleExtensionDate = ScheduleExtension.parseExtensionDate(scheduleExtensionResponse.extensionDate),
              updatedByUserId = scheduleExtensionResponse.updatedByUserId ?: "",
              updatedTimestampUTC = scheduleExtensionResponse.updatedTimestampUTC ?: "",
              lastRefreshDate = Date()
            )
            scheduleExtensionDao.updateScheduleExtension(updatedExtension)
          }
        } else {
          // The create use case logs and swallows its own exceptions, so a failed insert still
          // leads to a true result here.
          createScheduleExtension(response)
        }
        // This is also reached when the asset has no nested scheduleExtension, so nothing is
        // written but true is returned.
        isSuccess = true
      } catch (e: JsonSyntaxException) {
        Timber.e(e, "Failed preloading ScheduleExtension")
      }
      return@withContext isSuccess
    }
  }
}
