/*
 * Replaces the stored countries with those in a response, mapping each entry's name, countryCode3
 * and code onto a Country row.
 */
package com.ralriren.android.data.remote.usecase.origindestination

import com.ralriren.android.data.dao.CountryDao
import com.ralriren.android.data.local.model.Country
import com.ralriren.android.data.remote.model.countries.CountriesResponse

class SaveCountriesUseCase(private val dao: CountryDao) {
    suspend operator fun invoke(countries: CountriesResponse) {
        // A null or empty list returns early, so the existing rows are kept and not wiped.
        countries.countries.isNullOrEmpty() && return

        // Old rows are cleared before the inserts, so no country from an earlier list survives.
        dao.deleteAllCountries()
        countries.countries?.forEach {
            dao.insert(
                Country(
                    name = it.name,
                    iso3Code = it.countryCode3,
                    iso2Code = it.code
                )
            )
        }
    }
}
