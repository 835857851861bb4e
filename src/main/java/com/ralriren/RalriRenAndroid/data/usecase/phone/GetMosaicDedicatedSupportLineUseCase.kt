/*
 * Looks up one stored additional phone number by a fixed contentKey, logging any DAO exception and
 * returning null instead of throwing.
 */
package com.ralriren.RalriRenAndroid.data.usecase.phone

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber

import timber.log.Timber

/**
 * Returns the Mosaic dedicated support line from additional phone numbers
 */

class GetMosaicDedicatedSupportLineUseCase(
    private val additionalNumbersDao: AdditionalNumbersDao
) {
    suspend operator fun invoke(): AdditionalPhoneNumber? {
        try {
            val additionalNumbers = additionalNumbersDao.getAllAdditionalPhoneNumbers()
            // Null when no entry matches or the list is empty; with duplicate keys the first in
            // DAO order wins.
            return additionalNumbers.firstOrNull {
                it.contentKey == "mosaic_dedicated_phoneNumber_number"
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get additional phone numbers")
        }
        return null
    }
}
