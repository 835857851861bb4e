/*
 * Flattens stored static text into a fixed-order list of booker warning titles and messages plus
 * the app bar info text.
 */
package com.ralriren.RalriRenAndroid.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao

class GetWebWarningStaticTextUseCase(private val staticTextDao: StaticTextDao) {

    suspend operator fun invoke(): List<String> {
        // With no record the list is empty, not nine blanks, so check its size before indexing.
        val staticText = staticTextDao.getStaticText() ?: return emptyList()
        // Titles and messages alternate in pairs, so index 2 is the UMNR title and index 8 is the
        // app bar text. orEmpty keeps null fields at their positions.
        return listOf(
            staticText.bookerSameDayTitle,
            staticText.bookerSameDayMessage,
            staticText.bookerUMNRTitle,
            staticText.bookerUMNRMessage,
            staticText.bookerOWIntlTitle,
            staticText.bookerOWIntlMessage,
            staticText.bookerAllIntlTitle,
            staticText.bookerAllIntlMessage,
            staticText.appBarTitleInfo
        ).map { it.orEmpty() }
    }
}
