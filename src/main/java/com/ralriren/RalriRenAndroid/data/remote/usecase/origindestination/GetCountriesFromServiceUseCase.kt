/*
 * Fetches countries from the remote service and passes them to SaveCountriesUseCase for storage.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination

import com.ralriren.RalriRenAndroid.data.remote.api.CountriesService

import timber.log.Timber

class GetCountriesFromServiceUseCase(
    private val service: CountriesService,
    private val saveCountriesUseCase: SaveCountriesUseCase
) {
    suspend operator fun invoke() {
        // Failures in the fetch or the save are only logged, so the caller cannot tell success
        // from failure.
        try {
            val countries = service.getCountries()
            saveCountriesUseCase(countries)
        } catch (e: Exception) {
            Timber.e(e, "Error getting countries from service")
        }
    }
}
