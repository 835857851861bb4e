package com.ralriren.RalriRenAndroid.data.local.origindestination

import com.ralriren.RalriRenAndroid.data.dao.CountryDao
import com.ralriren.RalriRenAndroid.data.local.model.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The stored countries (written from its callers and its factory). */
class GetAllCountriesUseCase(private val countryDao: CountryDao) {
    suspend operator fun invoke(): List<Country> = withContext(Dispatchers.IO) { countryDao.allCountries() }
}
