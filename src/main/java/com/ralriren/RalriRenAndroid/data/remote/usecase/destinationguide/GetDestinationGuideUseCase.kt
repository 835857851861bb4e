/*
 * Fetches the destination guide for an airport code, saves it, and returns the saved Destination
 * wrapped in a CoroutineResponse. The network call runs on the IO dispatcher inside
 * CoroutineResponse.call, which yields either Success or Error. An Error is returned unchanged. A
 * Success goes through a check for errors in the body before it is handed to the save use case.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.destinationguide

import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import com.ralriren.RalriRenAndroid.data.local.usecase.filter.SaveDestinationGuideUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.DestinationGuideService
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.model.destination.DestinationGuideResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

/**
 * Gets a destination guide.
 * Requests the destination guide for the given airport and saves the response.
 */
class GetDestinationGuideUseCase(private val destinationApi: DestinationGuideService,
                                 private val saveDestinationGuide: SaveDestinationGuideUseCase) {
    suspend operator fun invoke(airportCode: String): CoroutineResponse<Destination> {
        val response = CoroutineResponse.call {
            withContext(Dispatchers.IO) {
                destinationApi.updateDestination(airportCode)
            }
        }

        when (response) {
            is CoroutineResponse.Success -> {
                // A null result skips the check and goes straight to saving; hasErrors is compared
                // with true, so a null flag counts as no errors.
                response.data.result?.let {
                    // A successful call can still report errors in its body
                    if (it.hasErrors == true) {
                        // Errors reported in the body become HTTP 500 whatever the real status
                        // was, and nothing is saved.
                        return CoroutineResponse.error(GeneralNetworkException("Unknown error response", HttpURLConnection.HTTP_INTERNAL_ERROR))
                    }
                }
                // A null from saving becomes a 404 error naming the airport code; otherwise the
                // saved Destination is returned as success.
                return saveDestinationGuide(response.data)?.let { CoroutineResponse.success(it) }
                    ?: CoroutineResponse.error(GeneralNetworkException("No destination guide for $airportCode", HttpURLConnection.HTTP_NOT_FOUND))
            }

            is CoroutineResponse.Error -> return response
        }
    }
}
