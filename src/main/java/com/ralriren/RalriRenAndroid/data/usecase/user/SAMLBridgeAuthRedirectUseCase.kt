/*
 * Turns a URL into a SAML bridge retrieval link. The service exchanges the URL for a retrieval
 * value, which is then added as a query parameter to the "samlbridge_retrieve" config value. Any
 * failure gives an empty string. A forbidden JSON-parsing failure also clears the stored user and
 * posts a token-expired event.
 */
package com.ralriren.RalriRenAndroid.data.usecase.user

import android.content.Context
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.SAMLBridgeAuthRedirectService
import com.ralriren.RalriRenAndroid.data.remote.model.okta.SAMLBridgeResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.SAMLBridgeAuthRedirectRequest
import com.ralriren.RalriRenAndroid.injection.modules.networking.exception.JBApiException
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import timber.log.Timber
import java.net.HttpURLConnection

class SAMLBridgeAuthRedirectUseCase(
    private val samlBridgeAuthRedirectService: SAMLBridgeAuthRedirectService,
    private val context: Context,
    private val userController: UserController,
    private val getUserUseCase: GetUserUseCase,
    private val getUserTokenUseCase: GetUserTokenUseCase
) {
    /**
     * If the service answers with abc, the result is template?retrievalValue=abc. This method
     * returns an empty string instead of throwing, so callers must check for it.
     */
    suspend operator fun invoke(url: String): String {
        try {
            val user: User? = getUserUseCase(context)
            val accessToken: String = getUserTokenUseCase(user).orEmpty()
            // Only whether a token exists is logged, never the token itself.
            Timber.d("SAML Bridge User Validation: ${accessToken.isNotEmpty()}")
            val request = SAMLBridgeAuthRedirectRequest(url)
            val samlBridgeResponse: SAMLBridgeResponse = samlBridgeAuthRedirectService.samlBridgeAuthRedirect(request)
            val retrievalValue = samlBridgeResponse.retrievalValue
            val retrievalUrlTemplate = ServiceConfigHelper.getConfigValue(context, "samlbridge_retrieve")
            return "$retrievalUrlTemplate?retrievalValue=$retrievalValue"
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to get SAML Bridge Retrieval Value")
            // A 403 means the session is no longer valid: drop the user and report the expired token
            if (exception is JBApiException.JsonParsingFailure && exception.code == HttpURLConnection.HTTP_FORBIDDEN) {
                userController.deleteUser(true)
                userController.postUserEvent(UserEvents.TokenExpiredHasOccurred)
            }
            // Every caught exception ends here, including the 403 case above.
            return ""
        }
    }
}
