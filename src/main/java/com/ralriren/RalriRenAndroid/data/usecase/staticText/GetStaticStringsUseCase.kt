/*
 * Reads the one static-text record from the DAO on the IO dispatcher and logs any exception,
 * returning null instead. A blocking wrapper serves callers outside coroutines.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class GetStaticStringsUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val staticTextDao: StaticTextDao
) {

    /**
     * Blocks the calling thread until the database read finishes.
     */
    fun blocking(): StaticText? = runBlocking {
        invoke()
    }

    suspend operator fun invoke(): StaticText? {
        return withContext(dispatcherProvider.io) {
            try {
                staticTextDao.getStaticText()
            } catch (e: Exception) {
                Timber.e(e, "Error getting Static Text from DB")
                // Null here means a failed read, and a missing row also gives null, so callers
                // cannot tell the two apart.
                null
            }
        }
    }
}
