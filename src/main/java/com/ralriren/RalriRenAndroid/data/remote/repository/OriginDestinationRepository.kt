/*
 * Declares a suspend origin load that reports a Boolean result.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

interface OriginDestinationRepository {
    suspend fun loadOrigins(): Boolean
}
