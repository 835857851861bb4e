package com.ralriren.RalriRenAndroid.data.controllers

import android.content.Context
import androidx.lifecycle.LiveData
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.User

/**
 * Provides access to the app's current [User].
 */
interface UserController {

    companion object {
        /** The application's user controller, for the older Java classes. */
        @JvmStatic
        fun getInstance(context: Context): UserController = JBApplication.fromContext(context)!!.userController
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
        title: String,
        firstName: String,
        middleName: String,
        lastName: String,
        suffix: String,
        gender: String,
        dateOfBirth: String,
        email: String,
        address: String,
        address2: String,
        city: String,
        state: String,
        zip: String,
        countryCode: String,
        phone: String,
        mobile: String,
        homeAirport: String,
        favoriteAirport: String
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
