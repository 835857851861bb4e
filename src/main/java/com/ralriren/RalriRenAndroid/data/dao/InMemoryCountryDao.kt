package com.ralriren.RalriRenAndroid.data.dao

import com.ralriren.RalriRenAndroid.data.local.model.Country

/** The countries, kept in memory: the version-82 Room schema has no Country table. */
class InMemoryCountryDao : CountryDao {
    private val countries = mutableListOf<Country>()

    @Synchronized override fun insert(country: Country) { countries.add(country) }

    @Synchronized override fun allCountries(): List<Country> = countries.toList()

    // iso_code is the three-letter code, the one the older store's Country kept as countryCode.
    @Synchronized override fun countryForCode(code: String): List<Country> = countries.filter { it.countryCode == code }

    @Synchronized override fun deleteAllCountries() = countries.clear()
}
