/*
 * Replaces all stored countries with those in a CountriesResponse, mapping each one to a local
 * Country entity.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination

import com.ralriren.RalriRenAndroid.data.dao.CountryDao
import com.ralriren.RalriRenAndroid.data.local.model.Country
import com.ralriren.RalriRenAndroid.data.remote.model.countries.CountriesResponse

class SaveCountriesUseCase(private val dao: CountryDao) {

    suspend operator fun invoke(countries: CountriesResponse) {
        countries.countries?.let { countriesSet ->
             if (countriesSet.isNotEmpty()) {
                 dao.deleteAllCountries()
                 countries.countries.forEach { country ->
                     val newCountry = Country(
                         0,
                         country.name,
                         country.countryCode3,
                         country.code
                     )
                     // The delete and the inserts are separate DAO calls, so an exception partway
                     // through leaves only the countries inserted so far.
                     dao.insert(newCountry)
                 }
            }
        }
    }
}
