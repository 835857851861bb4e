/*
 * Collects three check-in hazardous materials strings from the stored static text record, working
 * on the IO dispatcher.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the list of strings that should be shown on the Hazardous Materials page.
 */

class GetHazardousMaterialsUseCase(
    private val staticTextDao: StaticTextDao
) {
    suspend operator fun invoke(): List<String> = withContext(Dispatchers.IO) {
        // No record gives an empty list rather than three blanks.
        val staticText = staticTextDao.getStaticText() ?: return@withContext emptyList()
        val hazardousMaterialList = mutableListOf<String>()
        // Order is heading, subheading, legal; null fields become empty strings, so any found
        // record yields exactly three entries.
        with(staticText) {
            hazardousMaterialList.add(checkinHazardousMaterialsHeading.orEmpty())
            hazardousMaterialList.add(checkinHazardousMaterialsSubheading.orEmpty())
            hazardousMaterialList.add(checkinHazardousMaterialsLegal.orEmpty())
        }
        return@withContext hazardousMaterialList
    }
}
