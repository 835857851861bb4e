/*
 * Contract for loading airline data: one suspending load, plus a blocking and a suspending sync
 * variant.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

interface AirlineRepository {
    suspend fun loadAirlines()

    @Throws(InterruptedException::class)
    fun loadAirlinesSync()

    suspend fun loadAirlinesSyncSuspend()

}
