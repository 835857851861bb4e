/*
 * Deletes one stored recent search by its uid on the IO dispatcher, after calling
 * startRoomWriteTrace. CreateOrUpdateRecentSearchUseCase calls it to drop duplicates before
 * inserting.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch

import com.ralriren.RalriRenAndroid.data.local.usecase.startRoomWriteTrace
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteRecentSearchUseCase(private val recentSearchDao: RecentSearchDao) {

    suspend operator fun invoke(uid: Int?) {
        withContext(Dispatchers.IO) {
            startRoomWriteTrace("")
            recentSearchDao.deleteRecentSearchById(uid)
        }
    }
}
