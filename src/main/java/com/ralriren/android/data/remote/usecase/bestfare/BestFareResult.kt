/*
 * Holds the result of a best-fare lookup: Success may carry a null response, and Failure carries
 * the thrown error.
 */
package com.ralriren.android.data.remote.usecase.bestfare

import com.ralriren.android.data.remote.model.bestfare.BestFareResponse

sealed class BestFareResult {
    data class Success(val response: BestFareResponse?) : BestFareResult()
    data class Failure(val error: Throwable) : BestFareResult()
}
