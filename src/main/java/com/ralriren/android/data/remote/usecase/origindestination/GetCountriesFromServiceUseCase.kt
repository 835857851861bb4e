/*
 * Fetches the country list from the remote service and passes it to SaveCountriesUseCase for
 * storage.
 */
package com.ralriren.android.data.remote.usecase.origindestination

import com.ralriren.android.data.remote.api.CountriesService
import timber.log.Timber

class GetCountriesFromServiceUseCase(
    private val service: CountriesService,
    private val saveCountriesUseCase: SaveCountriesUseCase
) {
    suspend operator fun invoke() {
        try {
            val countries = service.getCountries()
            saveCountriesUseCase(countries)
        } catch (e: Exception) {
            Timber.e(e, "Error getting countries from service")
        }
    }
}
