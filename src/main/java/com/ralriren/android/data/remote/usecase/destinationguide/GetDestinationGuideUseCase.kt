/*
 * Fetches an airport's destination guide from the network and turns failures into an error
 * response. It also rejects a response that reports errors in its body. Any other response is
 * saved locally, and the saved Destination is returned as a success.
 */
package com.ralriren.android.data.remote.usecase.destinationguide

import com.ralriren.android.data.local.usecase.destinationguide.SaveDestinationGuideUseCase
import com.ralriren.android.data.remote.api.DestinationGuideService
import com.ralriren.android.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.android.data.remote.repository.CoroutineResponse
import com.ralriren.core.data.local.model.origindestination.Destination
import com.ralriren.core.data.remote.model.destination.DestinationGuideResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDestinationGuideUseCase(
    private val destinationApi: DestinationGuideService,
    private val saveDestinationGuide: SaveDestinationGuideUseCase
) {
    suspend operator fun invoke(airportCode: String): CoroutineResponse<Destination> {
        // The network call runs on the IO dispatcher inside CoroutineResponse.call, which produces
        // either Success or Error.
        return when (val response = CoroutineResponse.call {
            withContext(Dispatchers.IO) {
                destinationApi.updateDestination(airportCode)
            }
        }) {
            is CoroutineResponse.Success -> {
                val guideResponse = response.data
                // A response marked hasErrors becomes an error with status 500. A null result or
                // hasErrors false falls through to the save step.
                if (guideResponse.result?.hasErrors == true) {
                    CoroutineResponse.error(
                        GeneralNetworkException("Unknown error response", 500)
                    )
                } else {
                    // The wrapped value is whatever the save step returns. That is null when the
                    // response has no destination or the database write fails.
                    CoroutineResponse.success(
                        saveDestinationGuide(guideResponse)
                    )
                }
            }
            is CoroutineResponse.Error -> response
        }
    }
}
