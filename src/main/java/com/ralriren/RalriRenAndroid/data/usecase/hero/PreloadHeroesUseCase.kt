/*
 * On the IO dispatcher, loads the guest and user promo JSON assets, parses each with Gson into a
 * HeroesResponse and passes its promos content to CreateOrUpdateHeroesUseCase, flagged true for
 * guest and false for user. Returns true only when both steps finish, while a JsonSyntaxException
 * is logged and yields false.
 */
package com.ralriren.RalriRenAndroid.data.usecase.hero

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ralriren.RalriRenAndroid.data.local.usecase.hero.CreateOrUpdateHeroesUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.home.HeroesResponse
import com.ralriren.RalriRenAndroid.utilities.JsonAsset
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreloadHeroesUseCase(
    private val gson: Gson,
    private val jsonAssetProvider: JsonAsset,
    private val createOrUpdateHeroesUseCase: CreateOrUpdateHeroesUseCase) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        var result = false

        // Guest content is written before the user file is read, so a syntax error in the user
        // file leaves the guest heroes saved while the method returns false.
        try {
            Timber.tag("Room write").d(this.javaClass.simpleName + " : " + Thread.currentThread())

            //Guest heroes
            val guestJson = jsonAssetProvider.load(GUEST_JSON_FILE)
            val guestHeroesResponse = gson.fromJson(guestJson, HeroesResponse::class.java)
            // A null promos gives null content, which is still passed on.
            val guestHeroesContent = guestHeroesResponse.promos?.promosContent
            createOrUpdateHeroesUseCase(guestHeroesContent, true)

            //User heroes
            val userJson = jsonAssetProvider.load(USER_JSON_FILE)
            val userHeroesResponse = gson.fromJson(userJson, HeroesResponse::class.java)
            val userHeroesContent = userHeroesResponse.promos?.promosContent
            createOrUpdateHeroesUseCase(userHeroesContent, false)

            result = true
        } catch (jsonSyntaxException: JsonSyntaxException) {
            Timber.e(jsonSyntaxException, "Failed preloading Static Strings")
        }

        return@withContext result
    }

    companion object {
        const val GUEST_JSON_FILE = "promos_guest.json"
        const val USER_JSON_FILE = "promos_user.json"
    }
}
