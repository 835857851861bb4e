/*
 * Returns only the UMNR boarding-pass warning from stored static text, or null when there is no
 * record.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUMNRWarningUseCase(
    private val staticTextDao: StaticTextDao
) {
    suspend operator fun invoke(): String? {
        // No try/catch here, so DAO exceptions reach the caller.
        return withContext(Dispatchers.IO) {
            staticTextDao.getStaticText()?.boardingPassUmnr
        }
    }
}
