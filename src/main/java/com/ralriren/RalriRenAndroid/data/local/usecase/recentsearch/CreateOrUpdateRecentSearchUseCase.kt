/*
 * Saves a recent search after deleting stored entries equal to it, so each search is kept only
 * once. It reuses the get and delete use cases before inserting through the DAO.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch

import com.ralriren.RalriRenAndroid.data.local.usecase.startRoomWriteTrace
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateRecentSearchUseCase(
    private val recentSearchDao: RecentSearchDao,
    private val deleteRecentSearchUseCase: DeleteRecentSearchUseCase,
    private val getRecentSearchesUseCase: GetRecentSearchesUseCase
) {
    suspend operator fun invoke(recentSearch: RecentSearch?): RecentSearch? = withContext(Dispatchers.IO) {

        recentSearch?.run {
            // A search whose origin or destination id is empty is rejected with null, and nothing
            // is written.
            if (originId.isEmpty() || destinationId.isEmpty()) return@withContext null

            getRecentSearchesUseCase().forEach { search ->
                if (search == recentSearch) {
                    deleteRecentSearchUseCase(search.uid)
                }
            }

            startRoomWriteTrace("")
            recentSearchDao.createRecentSearch(recentSearch)
        }
        // A null input skips the run block and returns null. Otherwise the input itself is
        // returned.
        return@withContext recentSearch
    }
}
