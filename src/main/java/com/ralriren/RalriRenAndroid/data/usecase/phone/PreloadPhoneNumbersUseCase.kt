package com.ralriren.RalriRenAndroid.data.usecase.phone

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.CreateOrUpdatePhoneNumberUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.PhoneNumbersResponse
import com.ralriren.RalriRenAndroid.utilities.JsonAsset

/**
 * Creates or updates the phone numbers table with the preloaded JSON asset data
 */

class PreloadPhoneNumbersUseCase(
    private val createOrUpdatePhoneNumberUseCase: CreateOrUpdatePhoneNumberUseCase,
    private val jsonAssetProvider: JsonAsset,
    private val gson: Gson
) {
    companion object {
        const val PHONES_JSON_FILE = "phones.json"
    }

    /**
     * True only when the asset parsed and held a content list that was written; false for
     * malformed JSON or a null list.
     */
    suspend operator fun invoke(): Boolean {
        // Only JSON syntax errors are caught here; a failed asset read or a null result propagates
        // to the caller.
        return try {
            // Read the JSON asset
            val json = jsonAssetProvider.load(PHONES_JSON_FILE)

            // Deserialize json to model
            val response = gson.fromJson(json, PhoneNumbersResponse::class.java)

            // Insert or update the phone numbers
            val phoneNumbers = response.result.content
            // A response without content leaves the table untouched rather than clearing it.
            if (phoneNumbers != null) {
                // Runs before true is returned, so the table is updated by the time callers see
                // success.
                createOrUpdatePhoneNumberUseCase(phoneNumbers)
                true
            } else {
                false
            }
        } catch (exception: JsonSyntaxException) {
            // do nothing
            false
        }
    }
}
