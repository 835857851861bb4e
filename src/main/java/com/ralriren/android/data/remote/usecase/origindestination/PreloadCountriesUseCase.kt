/*
 * Fills the country table from the bundled countries.json asset by parsing it with Gson and
 * passing the result to SaveCountriesUseCase.
 */
package com.ralriren.android.data.remote.usecase.origindestination

import android.content.Context
import com.google.gson.Gson
import com.ralriren.android.data.remote.model.countries.CountriesResponse
import com.ralriren.android.utilities.JsonAssetReader

class PreloadCountriesUseCase(private val saveCountriesUseCase: SaveCountriesUseCase) {
    suspend operator fun invoke(context: Context): Boolean {
        JsonAssetReader.loadJsonFromAssets(context, "countries.json")?.let {
            val countries = Gson().fromJson(it.toString(), CountriesResponse::class.java)
            saveCountriesUseCase(countries)
        }
        // This returns true even when the asset could not be read, so the value does not say
        // whether anything was saved.
        return true
    }
}
