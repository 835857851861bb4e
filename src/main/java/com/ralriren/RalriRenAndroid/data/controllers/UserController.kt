package com.ralriren.RalriRenAndroid.data.controllers

import android.content.Context
import androidx.lifecycle.LiveData
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Provides access to the app's current [User].
 */
interface UserController {

    companion object {
        /** The application's user controller, for the older Java classes. */
        @JvmStatic
        fun getInstance(context: Context): UserController {
            val application = JBApplication.fromContext(context)!!
            appContext = application
            return application.userController
        }

        /** The application the older API keeps its settings in, as given to [getInstance]. */
        private lateinit var appContext: Context

        /** A signed-in user idle longer than this (and not kept signed in) is signed out; this build's choice. */
        const val INACTIVE_LOGOUT_MILLIS = 15 * 60 * 1000L

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        private val initialized: MutableSet<UserController> = Collections.newSetFromMap(WeakHashMap())
    }

    /** Callbacks of the older screens' user requests, on the main thread. */
    interface UserRequestListener {
        fun onStart()
        fun onSuccess(user: User?)
        fun onFinish()
        fun onFailure(error: String?)
    }

    /** Whether [initialize] (with a listener) has finished loading the stored user. */
    val isInitialized: Boolean
        get() = this in initialized

    /** Loads the stored user, then tells the listener; for the older Java screens. */
    fun initialize(listener: UserRequestListener?) {
        runRequest(listener) {
            initialize()
            initialized.add(this@UserController)
            user
        }
    }

    /** Signs in with the given credentials, then tells the listener (if any). */
    fun submitSignInRequest(email: String, password: String, userRequested: Boolean, listener: UserRequestListener?) {
        runRequest(listener) { handleSignInOkta(email, password, userRequested) ?: throw IllegalStateException() }
    }

    /**
     * The older sign-up screen's request: enrols the member through the passwordless sign-up (the
     * [password] and [avatar] are not part of it), then tells the listener the member created.
     * [phoneType] is the position in `R.array.phone_types`; "0" (mobile) sends [phone] as the mobile.
     */
    @Suppress("LongParameterList")
    fun submitSignUpRequest(title: String, firstName: String, lastName: String, email: String, password: String,
                            address: String, city: String, zip: String, countryCode: String, phone: String,
                            phoneType: String, avatar: File, listener: UserRequestListener?) {
        val mobile = phoneType == "0"
        runRequest(listener) {
            submitSignUpRequest(title, firstName, null, lastName, null, null, null, email, address, null, city,
                null, zip, countryCode, phone.takeUnless { mobile }, phone.takeIf { mobile }, null, null)
            User(email = email, password = password, firstName = firstName, lastName = lastName, trueBlueNumber = "",
                trueBluePoints = 0, avatar = avatar.exists(), mosaicMember = false, mosaicTrueSinceYear = "")
        }
    }

    /**
     * Signs in the member whose Okta token the sign-in screen has just fetched (the token use case
     * stored it): the member's profile is fetched with it.
     */
    suspend fun performLogin(accessToken: String, userId: String, sessionId: String?, password: String): CoroutineResponse<User?> =
        CoroutineResponse.call { handleSignInOkta(userId, password, true) ?: throw IllegalStateException() }

    /** Records now as the time the user was last active. */
    fun resetLastActiveTime() {
        RalriRenConfig.setLastActive(appContext, System.currentTimeMillis())
    }

    /**
     * Signs out a signed-in user who chose not to stay signed in and was inactive longer than
     * [INACTIVE_LOGOUT_MILLIS]; returns true when it did.
     */
    fun logoutIfNeeded(): Boolean {
        val context = appContext
        val lastActive = RalriRenConfig.getLastActive(context)
        if (isGuest || RalriRenConfig.shouldPersistLogin(context) || lastActive == 0L ||
            System.currentTimeMillis() - lastActive <= INACTIVE_LOGOUT_MILLIS) {
            return false
        }
        scope.launch { deleteUser(false) }
        return true
    }

    private fun runRequest(listener: UserRequestListener?, request: suspend () -> User?) {
        listener?.onStart()
        scope.launch {
            try {
                listener?.onSuccess(request())
            } catch (t: Throwable) {
                listener?.onFailure(t.message)
            } finally {
                listener?.onFinish()
            }
        }
    }

    /**
     * The signed-in user, null for a guest.
     */
    val user: User?

    /**
     * Returns true if the user is a guest (not signed in), false otherwise.
     */
    val isGuest: Boolean

    /**
     * Returns true if the user is a Mosaic TrueBlue member.
     */
    val isTrueBlueMosaicMember: Boolean

    /**
     * Returns the true blue number for the signed in user, null otherwise.
     */
    val trueBlueNumber: String?

    /**
     * Returns the password for the signed in user.
     */
    suspend fun getPassword(): String?

    /**
     * Starts the Okta authentication for the given credentials.
     * @param email user email
     * @param password user password
     * @return the signed in [User] upon success
     */
    @Throws(Throwable::class)
    suspend fun handleSignInOkta(email: String, password: String, userRequested: Boolean): User?

    /**
     * Silently signs in the given user.
     */
    suspend fun handleSilentSignIn(user: User, mustExecute: Boolean)

    /**
     * @param mobile Phone type mobile
     * @param phone Phone type other or unspecified
     */
    @Suppress("LongParameterList")
    suspend fun submitSignUpRequest(
        title: String?,
        firstName: String,
        middleName: String?,
        lastName: String,
        suffix: String?,
        gender: String?,
        dateOfBirth: String?,
        email: String,
        address: String,
        address2: String?,
        city: String,
        state: String?,
        zip: String?,
        countryCode: String,
        phone: String?,
        mobile: String?,
        homeAirport: String?,
        favoriteAirport: String?
    ): User?

    // region Event Handling

    /**
     * Posts a user event to be consumed via the [events] stream.
     *
     * @param event the user event to post
     */
    fun postUserEvent(event: UserEvents)

    /**
     * Stream of posted user events.
     */
    val events: LiveData<UserEvents>

    // endregion

    /**
     * Gets or updates the TrueBlue user.
     */
    suspend fun updateUser()

    /**
     * Initializes the current user.
     */
    suspend fun initialize()

    /**
     * Updates the specified user profile.
     */
    suspend fun updateProfile(user: User)

    /**
     * Cancels any active requests.
     */
    fun cancelActiveRequest()

    /**
     * Flag indicating if there is a signIn in progress
     */
    var isRunningSignIn: Boolean

    /**
     * Delete a user.
     *
     * @param clearMyTrips whether the user's trips should be cleared as well
     */
    suspend fun deleteUser(clearMyTrips: Boolean)
}
