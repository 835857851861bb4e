/*
 * Seeds the country table from the bundled countries.json asset, which Gson parses into a
 * CountriesResponse that SaveCountriesUseCase stores.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination

import android.content.Context

import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.remote.model.countries.CountriesResponse
import com.ralriren.RalriRenAndroid.utilities.AssetJsonLoader

class PreloadCountriesUseCase(
    private val saveCountriesUseCase: SaveCountriesUseCase
) {
    suspend operator fun invoke(context: Context): Boolean {
        AssetJsonLoader.loadJson(context, "countries.json")?.let { jsonObject ->
            val response = Gson().fromJson(jsonObject.toString(), CountriesResponse::class.java)
            saveCountriesUseCase(response)
        }

        // Returns true even when loadJson returns null and nothing is saved.
        return true
    }
}
