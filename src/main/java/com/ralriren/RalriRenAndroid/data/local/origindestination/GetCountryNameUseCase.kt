package com.ralriren.RalriRenAndroid.data.local.origindestination

import com.ralriren.RalriRenAndroid.data.dao.CountryDao

/**
 * Use case for origin and destination
 */
class GetCountryNameUseCase(
        private val countryDao: CountryDao
) {

    /**
     * The name of the first country stored under the code; empty when none is (or the code is null).
     */
    operator fun invoke(code: String?): String {
        return countryDao.countryForCode(code.orEmpty()).firstOrNull()?.name.orEmpty()
    }
}
