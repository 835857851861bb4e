package com.ralriren.RalriRenAndroid.data.local.origindestination

import com.ralriren.RalriRenAndroid.data.dao.CountryDao

/**
 * Use case for origin and destination
 */
class GetCountryNameUseCase(
        private val countryDao: CountryDao
) {

    /**
     * A null code is passed straight to the DAO, and the result is typed non-null.
     */
    operator fun invoke(code: String?): String {
        return countryDao.nameForCode(code)
    }
}
