package com.ralriren.RalriRenAndroid.features.signin.viewmodel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.remote.model.okta.OktaAuthNResponse
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaAuthNRequest
import com.ralriren.RalriRenAndroid.data.remote.request.okta.OktaOptions
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig
import com.ralriren.RalriRenAndroid.utilities.PkceUtils
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.tellelio.detools.utils.AndroidUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class SignInViewModel(
        stringLookup: StringLookup,
        private val userController: UserController,
        private val analyticsManager: AnalyticsManager,
        private val oktaAuthNUseCase: OktaAuthNUseCase,
        private val oktaOAuth2AuthorizeUseCase: OktaOAuth2AuthorizeUseCase,
        private val oktaOAuth2TokenUseCase: OktaOAuth2TokenUseCase,
        private val chatClient: ChatClient
) : ViewModel(), LifecycleObserver, CoroutineScope {

    /**
     * States are posted from background threads; SUCCESS is always followed at once by FINISH.
     */
    enum class SignInState {
        /** Currently doing nothing */
        IDLE,
        /** Sign in has started */
        START,
        /** The sign in succeeded */
        SUCCESS,
        /** The verification request is finished */
        FINISH,
        /** The verification request has failed */
        FAILURE
    }

    @Suppress("SpellCheckingInspection")
    companion object {
    }

    var username: String? = null
    var password: String? = null
    private var sessionId: String? = null

    var usernameLiveData = MutableLiveData<String?>()
        private set
    var passwordLiveData = MutableLiveData<String?>()
        private set
    var enableSignInLiveData = MutableLiveData<Boolean>()
        private set
    var stateLiveData = MutableLiveData<SignInState>()
        private set
    var errorCodeLiveData = MutableLiveData<Int>()
        private set

    /**
     * Cancelled in onCleared; the work below runs in viewModelScope, not in this job.
     */
    private val job = Job()

    private val usernamePasswordWrongText: String = stringLookup.getString(R.string.user_name_password_wrong)
    private val tryAgainText: String = stringLookup.getString(R.string.try_again)

    /** OVERRIDDEN VARIABLES */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /** INITIALIZATION METHODS */
    init {
        stateLiveData.value = SignInState.IDLE

        // observeForever never removes these observers; they live as long as the LiveData objects.
        usernameLiveData.observeForever { updateSignInEnabled() }
        passwordLiveData.observeForever { updateSignInEnabled() }
    }

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    /** LIFE CYCLE METHODS */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Stopping the screen cancels whatever request the user controller has in flight.
        userController.cancelActiveRequest()
    }

    /** CALLBACK METHODS */

    /**
     * Sets a new usernameLiveData value.
     *
     * @param username The new value.
     */
    fun setUsernameInput(username: CharSequence?) {
        // Updating either input re-evaluates whether sign in is enabled.
        usernameLiveData.value = username?.toString()
    }

    /**
     * Sets a new passwordLiveData value.
     *
     * @param password The new value
     */
    fun setPasswordInput(password: CharSequence?) {
        passwordLiveData.value = password?.toString()
    }

    /**
     * Clicked the sign in button.
     *
     * @param view The view clicked.
     */
    fun onSignInClick(view: View) {
        AndroidUtils.hideKeyboard(view.context, view)
        processSignIn()
    }

    /**
     * Clicked the privacy policy button.
     *
     * @param view The clicked view.
     */
    fun openPrivacyPolicy(view: View) {
        val intent = Intent(view.context, WebViewActivity::class.java)
        // The privacy URL comes from the web feed config under the "info_privacy" key.
        val tracker = MobileWebFeedConfig.getConfig(view.context, "info_privacy")

        val url: String = tracker?.endPoint.orEmpty()

        intent.putExtra("title", view.context.resources.getString(R.string.privacy_policy_title))
        intent.putExtra("page_name", view.context.getString(R.string.mparticle_evt_privacy_policy))
        intent.putExtra("destination_url", url)
        intent.putExtra("enable_dom_storage", true)
        view.context?.startActivity(intent)
    }

    /**
     * Clicked the forgot password button.
     *
     * @param view The clicked view.
     */
    @Suppress("DEPRECATION")
    fun openForgotPassword(view: View) {
        val intent = Intent(view.context, WebViewActivity::class.java)
        var url: String = MobileWebFeedConfig.getConfig(view.context, "forgot_password_2")?.endPoint.orEmpty()
        // Tags the forgot password page with the platform so the web page knows the caller.
        url =
                android.net.Uri.parse(url).buildUpon().appendQueryParameter("un_jtt_application_platform", "android").build()
                        .toString()

        intent.putExtra("title", view.context.resources.getString(R.string.forgot_password_title))
        intent.putExtra("page_name", view.context.getString(R.string.mparticle_evt_forgot_password))
        intent.putExtra("destination_url", url)
        intent.putExtra("enable_dom_storage", true)
        view.context?.startActivity(intent)
    }

    /** PRIVATE METHODS */

    /**
     * Process the login.
     */
    private fun processSignIn() {
        Timber.d("JB: process sign in")
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the plain username and password fields, not the LiveData inputs; a null
            // becomes an empty string.
            verifyCredentials(username.orEmpty(), password.orEmpty())
        }
    }

    /**
     * Update the [enableSignInLiveData] variable flagging whether both fields are not empty.
     */
    private fun updateSignInEnabled() {
        val username = usernameLiveData.value
        val password = passwordLiveData.value
        // Enabled only when both fields are non-null and non-empty.
        enableSignInLiveData.value = if (username != null && password != null) {
            username.isNotEmpty() && password.isNotEmpty()
        } else false
    }

    /**
     * Verify sign in credentials
     *
     * @param user The username entered.
     * @param password The password entered.
     */
    private fun verifyCredentials(user: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Timber.d("JB: verifying okta credentials")
            // Resets to IDLE before each attempt so a repeated FAILURE still shows up as a change.
            stateLiveData.postValue(SignInState.IDLE)
            // Waits half a second before calling authN.
            delay(500)
            oktaAuthNUseCase(OktaAuthNRequest(user, password, OktaOptions()))
                    .onSuccess({ response ->
                        Timber.i("JB: %s signed in successfully.", user)
                        startOAuthFlow(response, user, password)
                    }, { error ->
                        Timber.i("JB: Sign-in failed:%s", error.toString())
                        stateLiveData.postValue(SignInState.FAILURE)
                    })
        }
    }

    /**
     * Start the OAuth flow. If we succeed we perform the login.
     *
     * @param response The [OktaAuthNResponse] we use to start the flow.
     * @param username The username we're logging in to
     * @param rawPassword The password we're using to log in.
     */
    private fun startOAuthFlow(response: OktaAuthNResponse, username: String, rawPassword: String) {
        // The challenge is derived from the verifier, which only the token exchange sends.
        val codeVerifier = PkceUtils.generateCodeVerifier()
        val codeChallenge = PkceUtils.generateCodeChallenge(codeVerifier)
        val state = PkceUtils.generateState()

        viewModelScope.launch(Dispatchers.IO) {
            oktaOAuth2AuthorizeUseCase(response.sessionToken, codeChallenge, state)
                    .onSuccess({ authorizeResponse ->
                        Timber.i("JB: %s authorized successfully.", username)
                        // The code comes in the authorize redirect's Location; without one the
                        // sign-in fails.
                        val authorizationToken = authorizeResponse.headers()["Location"]
                                ?.let { Uri.parse(it).getQueryParameter("code") }
                        if (authorizationToken == null) stateLiveData.postValue(SignInState.FAILURE)
                        authorizationToken?.let {
                            oktaOAuth2TokenUseCase(it, codeVerifier)
                                    .onSuccess({ tokenResponse ->
                                        // The token use case has stored the tokens; the member is
                                        // the one who signed in with these credentials.
                                        val accessToken = tokenResponse.accessToken.orEmpty()
                                        val userId = username
                                        Timber.d("JB: auth flow complete")
                                        performLogin(accessToken, userId, sessionId, rawPassword)
                                    }, { error ->
                                        Timber.i("JB: Sign-in failed:%s", error.toString())
                                        stateLiveData.postValue(SignInState.FAILURE)
                                    })
                        }
                    }, { error ->
                        Timber.i("JB: Sign-in failed:%s", error.toString())
                        stateLiveData.postValue(SignInState.FAILURE)
                    })
        }
    }

    /**
     * Perform the login.
     *
     * @param accessToken The token used to log in.
     * @param userId The user id of the user we are logging in.
     * @param sessionId The session id we're logging in as.
     */
    private fun performLogin(accessToken: String, userId: String, sessionId: String?, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            userController.performLogin(accessToken, userId, sessionId, password)
                    .onSuccess({
                        Timber.i("JB: Successfully signed in")
                        // postValue only keeps the latest value before the main thread runs, so
                        // observers may see FINISH without SUCCESS.
                        stateLiveData.postValue(SignInState.SUCCESS)
                        stateLiveData.postValue(SignInState.FINISH)
                    }, { error ->
                        Timber.w(error, "Failed to log in")
                        stateLiveData.postValue(SignInState.FAILURE)
                    })
        }
    }

    /**
     * Handles the errors we get when the login fails.
     *
     * @param throwable The error thrown.
     */
    private fun handleError(throwable: Throwable) {
        // State is set directly on Main here, unlike the posted updates elsewhere.
        viewModelScope.launch(Dispatchers.Main) {
            Timber.e(throwable)
            stateLiveData.value = SignInState.FAILURE
        }
    }
}
