/*
 * Fetches the fallback global error message from the stored static text, off the main thread.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the global error fallback message
 */

class GetGlobalErrorMessageUseCase(
    private val staticTextDao: StaticTextDao
) {
    suspend operator fun invoke(): String? = withContext(Dispatchers.IO) {
        val staticText = staticTextDao.getStaticText()
        // Null if no record exists or the field itself is unset.
        return@withContext staticText?.globalErrorMsgFallback
    }
}
