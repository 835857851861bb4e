/*
 * Downloads phone numbers on the IO dispatcher and hands the response's content to the local
 * create-or-update step. It returns nothing to the caller.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent

import com.ralriren.RalriRenAndroid.data.local.usecase.phone.CreateOrUpdatePhoneNumberUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.PhoneNumberApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePhoneNumbersUseCase(
    private val phoneNumberApi: PhoneNumberApi,
    private val createOrUpdatePhoneNumberUseCase: CreateOrUpdatePhoneNumberUseCase
) {
    suspend operator fun invoke() {
        // Every throwable, from the network or the store, is caught and dropped silently.
        try {
            val phoneNumbersResponse = withContext(Dispatchers.IO) {
                phoneNumberApi.getNumbers()
            }
            val phoneNumbers = phoneNumbersResponse.result.content
            // Null content skips the store step.
            phoneNumbers?.let {
                createOrUpdatePhoneNumberUseCase.invoke(it)
            }
        } catch (ignored: Throwable) {
        }
    }
}
