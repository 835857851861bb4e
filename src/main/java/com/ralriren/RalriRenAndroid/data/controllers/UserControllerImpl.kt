/*
 * Keeps the signed-in member in memory and runs sign-in, silent re-sign-in, sign-up, profile
 * refresh and sign-out. A sign-in goes from handleSignInOkta or handleSilentSignIn into
 * handleSignInSuccess. That method gets a token and calls submitTrueBlueProfileRequest, which
 * stores the user through createLocalUserObject and then fetches and saves the avatar. The shared
 * state is currentUser, the lastRefreshedTimestamp that limits profile fetches to one per thirty
 * minutes, and the runningRequest and cancelActiveRequest flags that sign-up reads after its
 * network call. Every change is announced by posting UserEvents on one live event stream, and
 * deleteUser resets all of this state and clears stored data.
 */
package com.ralriren.RalriRenAndroid.data.controllers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.LiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils
import com.ralriren.RalriRenAndroid.core.livedata.events.MutableLiveEvent
import com.ralriren.RalriRenAndroid.auth.okta.OktaLogoutUseCase
import com.ralriren.RalriRenAndroid.data.events.UserEvents
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearTripsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.CreateUserFromSsoResponseUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.DeleteUserUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserPasswordUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.UpdateUserUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileApiClient
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileImageApiClient
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.UserSignUpApiClient
import com.ralriren.RalriRenAndroid.data.remote.model.login.TrueBlueProfileResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.IAmRepository
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2RefreshTokenUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.GetUserTokenUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.UserTokenExpiredException
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class UserControllerImpl(
  private val context: Context,
  private val iAmRepository: IAmRepository,
  private val trueBlueProfileApiClient: TrueBlueProfileApiClient,
  private val signUpApiClient: UserSignUpApiClient,
  private val trueBlueProfileImageApiClient: TrueBlueProfileImageApiClient,
  private val alarmUtils: AlarmUtils,
  private val androidUtils: AndroidUtils,
  private val oktaOAuth2RefreshTokenUseCase: OktaOAuth2RefreshTokenUseCase,
  private val oktaLogoutUseCase: OktaLogoutUseCase,
  private val getOktaGetTokenUseCase: GetUserTokenUseCase,
  private val getUserUseCase: GetUserUseCase,
  private val getUserPasswordUseCase: GetUserPasswordUseCase,
  private val deleteUserUseCase: DeleteUserUseCase,
  private val updateUserUseCase: UpdateUserUseCase,
  private val createUserFromSsoResponseUseCase: CreateUserFromSsoResponseUseCase,
  private val clearTripsUseCase: ClearTripsUseCase,
  private val savedSearchFields: SavedSearchFields
) : UserController {
  /**
   * Written with postValue, so events can be posted from any thread or coroutine; observers read
   * them through events.
   */
  private val _events = MutableLiveEvent<UserEvents>()
  override val events: LiveData<UserEvents> = _events

  /**
   * The in-memory member, where null means guest. It is set by initialize, createLocalUserObject
   * and the offline path of submitTrueBlueProfileRequest, and cleared by deleteUser.
   */
  private var currentUser: User? = null

  /**
   * Epoch milliseconds of the last successful profile fetch. Setting it to 0 makes the next
   * sign-in fetch again, because the current time minus 0 is far above the expiry.
   */
  private var lastRefreshedTimestamp: Long = 0

  /**
   *  true when there is a request in progress. Reset to false when request is complete/fails.
   */
  private var runningRequest: Boolean = false
  /**
   * true when a running request is canceled. reset to false when request is complete/fails. Any
   * code executing after a network request should always check cancel state to determine whether to
   * process the result.
   */
  private var cancelActiveRequest: Boolean = false

  /*
   User is trying to sign in/sign up without updating the existing user. False by default.
   */
  override var isRunningSignIn: Boolean = false

  override val user
    get() = currentUser

  /**
   * Builds or updates the stored user from the profile response. Any failure is logged and
   * rethrown as a Throwable that carries only the localized sign-in error text, so the cause
   * appears only in the log. currentUser is set before requestProfileImage runs, because that
   * method reads user and returns at once when it is null.
   */
  private suspend fun createLocalUserObject(
    trueBlueProfileResponse: TrueBlueProfileResponse,
    email: String,
    password: String,
    profileToken: String
  ): User {
    val account = try {
      createUserFromSsoResponseUseCase.invoke(
        trueBlueProfileResponse,
        email,
        password,
        context
      )
    } catch (t: Throwable) {
      Timber.e(t, "Failed to get or create user")
      throw Throwable(context.getString(R.string.there_was_an_issue_signing_you_in))
    }
    Timber.d("Created or update user successful.")
    currentUser = account
    _events.postValue(UserEvents.RefreshedHasOccurred)
    requestProfileImage(profileToken)

    return account
  }

  /**
   * Fetches the encoded avatar with the same token and rewrites the avatar file only when the
   * image differs from the stored encoding. Any exception, including a Base64 decode error from
   * saveImageToFile, is logged and swallowed, so a failed image never fails sign-in.
   */
  private suspend fun requestProfileImage(profileToken: String) {
    val account = user ?: return
    try {
      val profileImage =
        trueBlueProfileImageApiClient.submitTrueBlueProfileImageRequest(profileToken).getProfileImage()
      Timber.d("successfully requested profile image.")
      // Only rewrite the avatar file when the image has changed.
      if (account.avatarEncode != profileImage) {
        saveImageToFile(profileImage, User.getAvatarFile(context, account.trueBlueNumber))
        Timber.d("successfully save the image to file.")
      } else {
        Timber.d("the image is the same")
      }
      // Runs even when the image is unchanged, so after any successful image request the persisted
      // user has the avatar flag set.
      account.setAvatar(true, context)
      updateUser()
      Timber.d("successfully update the user with profile image.")
    } catch (e: Exception) {
      Timber.d("Error updating the profile image")
    }
  }

  /**
   * Reads the stored ticket from iAmRepository. A null or empty value is thrown as a plain
   * Throwable rather than returned.
   */
  private fun getToken(): String {
    val profileToken = iAmRepository.getTgt()
    return if (profileToken.isNullOrEmpty()) {
      throw Throwable("Token Fetch Failed")
    } else {
      return profileToken
    }
  }

  /**
   * All the things we do when there has been a successful sign-in. Always requires an up-to-date
   * token.
   * @param isUserRequested true if the user directly asked us to sign them in, false if this was a
   * automatic action from a background service.
   */
  private suspend fun handleSignInSuccess(
    email: String,
    password: String,
    isUserRequested: Boolean,
    isOktaSignIn: Boolean = false
  ): User? {
    Timber.d("handler sign in")
    // Captured before any network work. This value is returned unchanged whenever the profile is
    // not fetched again or no token is obtained.
    val account = user
    // Fire 'refreshed' to UI. This tells the UI that 'things have changed'.
    if (!isUserRequested) {
      _events.postValue(UserEvents.RefreshedHasOccurred)
    }

    // Only get profile if past profile cache expiry.
    if (!shouldRefreshProfile()) {
      runningRequest = false
      return account
    }

    var token: String? = null
    try {
      // The non-SSO path reads the stored ticket. The other path passes the token use case either
      // the current user or a placeholder User built from the given credentials.
      token = if(!isOktaSignIn) {
        getToken()
      }
      else {
        // A member signing in has no stored account yet: the Okta steps take the credentials given.
        getOktaGetTokenUseCase.invoke(account ?: User(email = email, password = password, firstName = "", lastName = "",
          trueBlueNumber = "", trueBluePoints = 0, avatar = false, mosaicMember = false, mosaicTrueSinceYear = ""))
      }
    } catch (exception: Exception) {
      Timber.e(exception, "Unable to obtain profileToken")

      runningRequest = false
      // An expired token signs the member out fully, trips included, and then notifies the UI. Any
      // other exception only leaves token null, so the cached account is returned.
      if (exception is UserTokenExpiredException) {
        deleteUser(true)
        _events.postValue(UserEvents.TokenExpiredHasOccurred)
      }
    }
    if (token == null) {
      runningRequest = false
      return account
    }

    // Reached only with a token and an expired cache. The result is the newly stored user, and
    // failures from the profile request reach the caller.
    return submitTrueBlueProfileRequest(token, email, password)
  }

  /**
   * Has an effect only while a request is marked as running. It clears that mark and raises the
   * cancel flag, which submitSignUpRequest checks after its network call returns.
   */
  override fun cancelActiveRequest() {
    if (runningRequest) {
      runningRequest = false
      cancelActiveRequest = true
    }
  }

  @SuppressLint("CheckResult")
  override suspend fun deleteUser(clearMyTrips: Boolean) {
    // In-memory state is cleared and observers are notified on the caller's context first; the
    // storage and logout work then moves to the IO dispatcher.
    currentUser = null
    _events.postValue(UserEvents.RefreshedHasOccurred)
    iAmRepository.logout()
    lastRefreshedTimestamp = 0
    cancelActiveRequest()

    withContext(Dispatchers.IO) {
      deleteUserUseCase.invoke()
      alarmUtils.cancelAlarms()
      oktaLogoutUseCase.logout()
      // When clearMyTrips is false, trips and saved search fields are kept; the failed-profile
      // path in submitTrueBlueProfileRequest relies on this.
      if (clearMyTrips) {
        clearTripsUseCase.invoke()
        // Clear fields from saved search
        savedSearchFields.clear()
      }
    }
  }

  /**
   * Returns null for a guest; otherwise the use case reads the stored password for the current
   * user.
   */
  override suspend fun getPassword(): String? {
    return if (user == null) null else
      getUserPasswordUseCase.invoke(user!!, context)
  }

  override val trueBlueNumber: String?
    get() = user?.trueBlueNumber

  /**
   * Same as handleSignInSuccess, with the token use case path chosen instead of the stored ticket.
   */
  override suspend fun handleSignInOkta(
    email: String,
    password: String,
    userRequested: Boolean
  ): User? {
    return handleSignInSuccess(email, password, userRequested, true)
  }

  /**
   * Signs the given stored user in again with its stored password. It returns quietly when there
   * is no connection, and exceptions from the profile request reach the caller.
   */
  override suspend fun handleSilentSignIn(user: User, mustExecute: Boolean) {
    if (!androidUtils.isConnected()) {
      Timber.w("No internet connection, handleSilentSignin")
      return
    }

    withContext(Dispatchers.IO) {
      //if token is null or empty, reauthenticate with okta to have a new non-null token
      val oktaToken = oktaOAuth2RefreshTokenUseCase.invoke()
      // A null or empty refresh result sends the sign-in through the token use case path.
      // Otherwise the stored ticket is used, and RefreshedHasOccurred is posted once more after
      // success.
      if(oktaToken.isNullOrEmpty()){
        handleSignInOkta(user.email, getUserPasswordUseCase.invoke(user, context), true)
      }
      else {
        val currentUser =
          handleSignInSuccess(
            user.email,
            getUserPasswordUseCase.invoke(user, context),
            true
          )
        Timber.d("handled with the silent login to ${currentUser?.firstName} successful")
        _events.postValue(UserEvents.RefreshedHasOccurred)
      }
    }

  }

  override suspend fun initialize() {
    try {
      // Loads the stored user off the main thread. On failure currentUser keeps its previous
      // value, so a controller that had no user stays a guest.
      currentUser = withContext(Dispatchers.IO) { getUserUseCase.invoke(context) }
    } catch (t: Throwable) {
      Timber.d("Failed to initialize user controller")
    }
  }

  override val isGuest: Boolean
    get() = user == null

  override val isTrueBlueMosaicMember: Boolean
    get() = if (isGuest) {
      false
    } else {
      user?.mosaicMember ?: false
    }

  override fun postUserEvent(event: UserEvents) {
    _events.postValue(event)
  }

  /**
   * Method that sends a request to Sign-Up for a new account.
   */
  override suspend fun submitSignUpRequest(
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
  ): User? {
    // Marks the request as running so cancelActiveRequest can flag it. No path returns a user: a
    // cancel or a clean success returns null, and any error is thrown as a Throwable.
    runningRequest = true

    runCatching {
      signUpApiClient.submitSignUpRequest(
        title, firstName, middleName, lastName, suffix, gender, dateOfBirth,
        email, address, address2, city, state, zip, countryCode, phone, mobile,
        homeAirport, favoriteAirport
      )
    }.onSuccess {
      Timber.d("Submit sign up request successful")
      // A cancel during the call discards the response without reporting any error it holds.
      if (cancelActiveRequest) {
        cancelActiveRequest = false
        runningRequest = false
        return null
      }

      var signupError = it?.getErrorMessage()

      if (signupError != null) {
        Timber.w("Error in sign up: $signupError")
      }

      // Only the three known "already registered" codes are mapped to the localized email-in-use
      // text. Any other error text becomes null, as in the failure branch below, and is still
      // thrown, with no message.
      if (!TextUtils.isEmpty(signupError)) {
        // For example, an error text containing IDENTIFIER_USED_BY_ANOTHER_CUSTOMER matches
        // EMAIL_IN_USE_ERROR and becomes the sign_up_error_email_in_use string.
        signupError = if (signupError?.contains(EMAIL_IN_USE_ERROR) == true ||
          signupError?.contains(CUSTOMER_EXIST_ERROR) == true ||
          signupError?.contains(CUSTOMER_LOGIN_IS_NOT_UNIQUE) == true
        ) {
          context.getString(R.string.sign_up_error_email_in_use)
        } else {
          null
        }
      }


      // The test uses the raw response message and not signupError, so an error that was mapped to
      // null still ends the request by throwing.
      if (it?.getErrorMessage() != null) {
        cancelActiveRequest = false
        runningRequest = false
        throw Throwable(signupError)
      }

      cancelActiveRequest = false
      runningRequest = false
      return null
    }.onFailure {
      Timber.d("Failed to Submit sign up request")

      // A cancel takes precedence here as well: a canceled request returns null instead of
      // throwing the failure.
      if (cancelActiveRequest) {
        cancelActiveRequest = false
        runningRequest = false
        return null
      }
      var error: String? = null
      // Applies the same substring mapping to the exception message. A message containing
      // CUSTOMER_LOGIN_IS_NOT_UNIQUE yields the email-in-use text, while a timeout message yields
      // null and the thrown Throwable then has no message.
      with(it.message) {
        error = when {
          this?.contains(EMAIL_IN_USE_ERROR) == true -> {
            context.getString(R.string.sign_up_error_email_in_use)
          }
          this?.contains(CUSTOMER_EXIST_ERROR) == true -> {
            context.getString(R.string.sign_up_error_email_in_use)
          }
          this?.contains(CUSTOMER_LOGIN_IS_NOT_UNIQUE) == true -> {
            context.getString(R.string.sign_up_error_email_in_use)
          }
          else -> {
            null
          }
        }
      }
      cancelActiveRequest = false
      runningRequest = false
      throw Throwable(error)
    }
    cancelActiveRequest = false
    runningRequest = false
    return null
  }

  override suspend fun updateProfile(user: User) {
    withContext(Dispatchers.IO) {
      // Force profile refresh by resetting profile time.
      Timber.d("Resetting profile time to refresh.")
      // A timestamp of 0 makes shouldRefreshProfile true, so handleSilentSignIn fetches the
      // profile instead of returning the cached user.
      lastRefreshedTimestamp = 0
      handleSilentSignIn(user, false)
    }
  }

  @SuppressLint("CheckResult")
  override suspend fun updateUser() {
    withContext(Dispatchers.IO) {
      // A guest has nothing to persist, so the call does nothing.
      val user = this@UserControllerImpl.user ?: return@withContext
      updateUserUseCase.invoke(user, context)
    }
  }

  /**
   * Decodes the Base64 text to bytes, then to a Bitmap, and writes that bitmap as JPEG at quality
   * 100. The file therefore holds a re-encoded image, not the original bytes. A null image string
   * or file does nothing.
   */
  private fun saveImageToFile(encodedImage: String?, file: File?) {
      if (encodedImage != null && file != null) {
          val bytes = Base64.decode(encodedImage, Base64.DEFAULT)
          val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

          var fileOutputStream: FileOutputStream? = null
          try {
              fileOutputStream = FileOutputStream(file.path)
              image?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
              // The stored encoding is updated only once the file was opened and written.
              user?.avatarEncode = encodedImage
          } catch (e: FileNotFoundException) {
              Timber.e(e, "Error saving image to file")
          } finally {
              // Closing the stream and recycling the bitmap run whether or not writing succeeded;
              // the bitmap is not used after this point.
              try {
                  fileOutputStream?.close()
                  image?.recycle()
              } catch (e: IOException) {
                  Timber.e(e, "Error closing file output stream")
              }
          }
      }
}

  private fun shouldRefreshProfile(): Boolean {
    // The comparison is strict. Example: with a refresh at time T, a sign-in at T+1,000,000 ms or
    // at exactly T+1,800,000 ms reuses the cache, and one at T+1,800,001 ms fetches the profile
    // again.
    return System.currentTimeMillis() - lastRefreshedTimestamp > PROFILE_CACHE_EXPIRY_MS
  }

  private suspend fun submitTrueBlueProfileRequest(
    profileToken: String,
    email: String,
    password: String
  ): User? {

    //Check if connected to the internet
    if (!androidUtils.isConnected()) {
      // The offline fallback leaves the timestamp unchanged. Because it was already expired to
      // reach this point, the next online sign-in fetches the profile.
      Timber.w("No internet connection, getting local user")
      currentUser = getUserUseCase.invoke(context)
      _events.postValue(UserEvents.RefreshedHasOccurred)
      return user
    }

    val result = runCatching {
      trueBlueProfileApiClient.submitTrueBlueProfileRequest(profileToken)
    }

    // A failed request posts ProfileErrorHasOccurred, expires the cache and signs out while
    // keeping trips. It then throws IllegalStateException with the localized sign-in error, so
    // getOrThrow only ever returns a response.
    val trueBlueProfileResponse = result.onFailure {
      Timber.d("Failed to submit sso token ${it.message}")
      _events.postValue(UserEvents.ProfileErrorHasOccurred)
      lastRefreshedTimestamp = 0
      // Kill the token right away!
      deleteUser(false)
      throw java.lang.IllegalStateException(context.getString(R.string.there_was_an_issue_signing_you_in))
    }.getOrThrow()

    val errors = trueBlueProfileResponse.response?.responseMessage?.errors
    // Only the first error message is surfaced. An absent or empty list counts as success.
    errors?.errorMessage?.getOrNull(0)?.let {
      throw Throwable(it.content)
    }


      Timber.d("Successful submit sso token")

    val newAccount = runCatching {
      createLocalUserObject(trueBlueProfileResponse, email, password, profileToken)
    }.onFailure {
      Timber.d("Error creating local user");
      throw it;
    }.getOrThrow()
    // Set only after the user has been stored, so a failure while creating it leaves the cache
    // expired and the next sign-in retries.
    lastRefreshedTimestamp = System.currentTimeMillis()
    return newAccount
  }

  companion object {
    private const val SIGN_UP_LOGIN_DELAY_MS: Long = 40000
    private const val PROFILE_CACHE_EXPIRY_MS = 1800000L //30 minutes
    /**
     * These three codes are matched as substrings of the server error text in submitSignUpRequest.
     */
    private const val CUSTOMER_EXIST_ERROR = "CUSTOMER_ALREADY_EXIST"
    private const val EMAIL_IN_USE_ERROR = "IDENTIFIER_USED_BY_ANOTHER_CUSTOMER"
    private const val CUSTOMER_LOGIN_IS_NOT_UNIQUE = "CUSTOMER_LOGIN_IS_NOT_UNIQUE"
    private const val MAX_PROFILE_IMAGE_DIMENSION = 600
  }
}
