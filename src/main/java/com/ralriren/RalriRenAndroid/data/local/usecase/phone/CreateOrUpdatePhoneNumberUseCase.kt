/*
 * Replaces the locally stored phone numbers and additional content entries with those in a
 * PhoneNumbersContentDto, working on the IO dispatcher. Each list in the dto is handled on its
 * own: a non-null list clears its table and then inserts one row per item, while a null list
 * leaves that table untouched.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.phone

import com.ralriren.RalriRenAndroid.data.local.usecase.startRoomWriteTrace
import android.database.SQLException
import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber
import com.ralriren.RalriRenAndroid.data.remote.model.PhoneNumbersContentDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CreateOrUpdatePhoneNumberUseCase(private val ralriRenNumberDao: RalriRenNumberDao, private val additionalNumbersDao: AdditionalNumbersDao) {
    suspend operator fun invoke(content: PhoneNumbersContentDto) = withContext(Dispatchers.IO) {
        startRoomWriteTrace("")
        try {

            // A null jbNumbers skips both the delete and the inserts, so the old rows stay. An
            // empty list clears the table and adds nothing. A null dial or display value is stored
            // as empty text.
            content.jbNumbers?.let {
                ralriRenNumberDao.deleteAllRalriRenPhoneNumbers()
                content.jbNumbers?.forEach { dto ->
                    ralriRenNumberDao.createRalriRenNumber(RalriRenNumber(country = dto.country, number = dto.numberDial ?: "", numberDisplay = dto.numberDisplay ?: "", landlineOnly = dto.isLandLineOnly()))
                }
            }

            // This block does not depend on the numbers block above, so the additional entries are
            // still replaced when jbNumbers was null.
            content.additionalContents?.let {
                additionalNumbersDao.deleteAllAdditionalPhoneNumbers()
                content.additionalContents?.forEach { dto ->
                    additionalNumbersDao.createAdditionalPhoneNumbers(AdditionalPhoneNumber(contentKey = dto.contentKey ?: "", contentValue = dto.contentValue ?: ""))
                }
            }

        } catch (e: SQLException) {
            // Only SQLException is caught. It is logged and swallowed, so the call returns
            // normally, and any other exception type reaches the caller.
            Timber.e(e, "Failed to save phone numbers")
        }

    }
}
