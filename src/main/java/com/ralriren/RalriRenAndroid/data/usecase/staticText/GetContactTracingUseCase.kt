/*
 * Reads the single static text record on the IO dispatcher and copies its nine check-in contact
 * tracing fields into a display model.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.RalriRenAndroid.data.local.model.statictext.ContactTracingStaticTextModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns contact tracing static text model
 */

class GetContactTracingUseCase(
    private val staticTextDao: StaticTextDao
) {
    suspend operator fun invoke(): ContactTracingStaticTextModel? = withContext(Dispatchers.IO) {
        // A missing record is the only case that yields null, so callers get no model rather than
        // one of blank strings.
        val staticText = staticTextDao.getStaticText() ?: return@withContext null
        // Each absent field becomes an empty string via orEmpty, so a record with some null texts
        // still produces a complete model with no null properties.
        ContactTracingStaticTextModel(
            contactTracingHeading = staticText.checkinContactTracingHeading.orEmpty(),
            contactTracingBody = staticText.checkinContactTracingBody.orEmpty(),
            contactTracingLegal = staticText.checkinContactTracingLegal.orEmpty(),
            contactTracingNo = staticText.checkinContactTracingNo.orEmpty(),
            contactTracingYes = staticText.checkinContactTracingYes.orEmpty(),
            contactTracingAlertTitle = staticText.checkinContactTracingAlertTitle.orEmpty(),
            contactTracingAlertMessage = staticText.checkinContactTracingAlertMessage.orEmpty(),
            contactTracingAlertApp = staticText.checkinContactTracingAlertApp.orEmpty(),
            contactTracingAlertWeb = staticText.checkinContactTracingAlertWeb.orEmpty()
        )
    }
}
