/*
 * Loads all stored recent searches on the IO dispatcher, in the order the DAO's time-searched
 * query returns them. CreateOrUpdateRecentSearchUseCase scans this list for duplicates.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.recentsearch

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRecentSearchesUseCase(private val recentSearchDao: RecentSearchDao) {

    suspend operator fun invoke(): List<RecentSearch> = withContext(Dispatchers.IO) {
        recentSearchDao.recentSearchesOrderByTimeSearched()
    }

}
