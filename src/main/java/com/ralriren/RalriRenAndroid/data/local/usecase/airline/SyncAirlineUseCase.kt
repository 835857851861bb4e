/*
 * Runs the airline repository's suspend sync, catching only android.database.SQLException and
 * logging it, so any other exception still reaches the caller.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.airline

import android.database.SQLException
import android.util.Log
import com.ralriren.RalriRenAndroid.data.remote.repository.AirlineRepository

class SyncAirlineUseCase(private val airlineRepository: AirlineRepository){

    suspend operator fun invoke() {
        try {
            airlineRepository.loadAirlinesSyncSuspend()
        } catch (e: SQLException) {
            Log.e("TAG", "Failed to obtain Airline DAO", e)
        }
    }
}
