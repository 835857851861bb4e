/*
 * Signs a user up: it looks up an API key for the current environment, builds a sign-up request
 * from the caller's fields plus fixed values, sends it through the suspending API, and parses
 * whatever body comes back as an ApiErrorResponse. The same type is read from both successful and
 * error bodies, so a non-null result does not by itself mean the sign-up failed.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.trueblue

import android.content.Context
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.remote.api.UserSignUpApi
import com.ralriren.RalriRenAndroid.data.remote.model.login.ApiErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.request.PasswordlessExt
import com.ralriren.RalriRenAndroid.data.remote.request.PasswordlessSignUpAddress
import com.ralriren.RalriRenAndroid.data.remote.request.PasswordlessSignUpPermissions
import com.ralriren.RalriRenAndroid.data.remote.request.PasswordlessSignUpRequest
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

class UserSignUpApiClient(private val appContext: Context, private val gson: Gson, private val userSignUpApi: UserSignUpApi) {
    /**
     * Makes the network call to sign up the user.
     */
    suspend fun submitSignUpRequest(title: String?, firstName: String?, middleName: String?,
                                    lastName: String?, suffix: String?, gender: String?, dateOfBirth: String?,
                                    email: String?, address: String?, address2: String?, city: String?,
                                    state: String?, zip: String?, countryCode: String?, phone: String?,
                                    mobile: String?, homeAirport: String?, favoriteAirport: String?): ApiErrorResponse? {
        // The key depends on the environment read from the context, so each environment sends its
        // own key.
        val apiKey: String = AppUtils.getClm5OAuthApiKey(RalriRenConfig.getEnvironment(appContext))
        // Besides the caller's fields, the request fixes the language to "en", the other codes and
        // flags shown, and sets all eight permissions true; email goes both at the top level and
        // into the address, and the two airports go into PasswordlessExt.
        val signUpRequest = PasswordlessSignUpRequest(title, firstName, middleName, lastName,
                suffix, dateOfBirth, gender, "en", email, "ACC_DEF",
                false, "ID_DLX", true, PasswordlessSignUpPermissions(true,
                true, true, true, true, true, true,
                true), PasswordlessSignUpAddress(email, address, address2, countryCode, city,
                state, zip, phone, mobile),
                PasswordlessExt(homeAirport, favoriteAirport))

        // The key travels with the request; the response is treated as nullable when it is read
        // below.
        val response = userSignUpApi.submitSignUpRequest(apiKey, signUpRequest)

        // Returns null when the response or both its bodies are null. The body, or the error body
        // of a failed call, is parsed as ApiErrorResponse, and use closes it afterwards.
        return  (response?.body() ?: response?.errorBody())?.use { gson.fromJson(it.string(), ApiErrorResponse::class.java) }
    }
}
