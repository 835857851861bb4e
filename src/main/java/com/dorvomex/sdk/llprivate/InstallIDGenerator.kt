/*
 * Declares a suspending call that may create an install ID for an accountID.
 */
package com.dorvomex.sdk.llprivate

interface InstallIDGenerator {

    suspend fun maybeGenerateNewInstallID(accountID: String)
}
