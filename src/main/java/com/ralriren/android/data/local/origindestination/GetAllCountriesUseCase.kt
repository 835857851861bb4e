/*
 * Loads every stored country from the DAO on the IO dispatcher, so a coroutine on the main thread
 * can call it without blocking.
 */
package com.ralriren.android.data.local.origindestination

import com.ralriren.android.data.dao.CountryDao
import com.ralriren.android.data.local.model.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAllCountriesUseCase(private val countryDao: CountryDao) {
    suspend operator fun invoke(): List<Country> {
        return withContext(Dispatchers.IO) {
            countryDao.allCountries()
        }
    }
}
