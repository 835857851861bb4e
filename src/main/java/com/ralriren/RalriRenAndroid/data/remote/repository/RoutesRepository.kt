/*
 * Declares a suspend route load that reports a Boolean result.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

interface RoutesRepository {
    suspend fun loadRoutes(): Boolean
}
