/*
 * Reads every stored RalriRen number off the main thread and returns null instead of throwing when
 * the read fails, so callers must tell null (failure) apart from an empty list.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.phone

import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetAllRalriRenPhoneNumbersUseCase(private val ralriRenNumberDao: RalriRenNumberDao) {
    suspend operator fun invoke(): List<RalriRenNumber>? = withContext(Dispatchers.IO) {
        try {
            ralriRenNumberDao.getAllRalriRenNumbers()
        } catch (e: Exception) {
            Timber.e(e, "Failed to get JB Number")
            null
        }
    }
}
