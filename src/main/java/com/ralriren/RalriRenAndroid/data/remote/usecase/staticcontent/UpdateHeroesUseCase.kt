/*
 * Fetches hero promo content for either a guest or a signed-in user and replaces that audience's
 * stored heroes with it. invoke runs updateHeroes on the IO dispatcher, which may first clear a
 * TTL entry before calling the guest or user endpoint. On success invoke posts a suppressor event,
 * saves the promo-code flag, deletes the old heroes and returns what createOrUpdateHeroesUseCase
 * yields. Any throwable posts a trigger event instead and returns null.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent

import android.content.Context

import com.ralriren.RalriRenAndroid.data.controllers.UnplannedMaintenanceController
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceEvents
import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroDataProvider
import com.ralriren.RalriRenAndroid.data.local.usecase.hero.CreateOrUpdateHeroesUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.HeroApi
import com.ralriren.RalriRenAndroid.data.remote.model.home.HeroesResponse
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateHeroesUseCase(
    val heroDataProvider: HeroDataProvider,
    private val apiClient: HeroApi,
    private var ttlPreferences: TtlPreferences,
    private val createOrUpdateHeroesUseCase: CreateOrUpdateHeroesUseCase,
    private val unplannedMaintenanceController: UnplannedMaintenanceController,
    private val applicationContext: Context
) {
    private suspend fun updateHeroes(isGuest: Boolean, bypassThrottle: Boolean): HeroesResponse {
        if (bypassThrottle) {
            // The key matches the audience ("promos_guest" or "promos_user"); with bypassThrottle
            // false the entry is left as it is.
            ttlPreferences.clear(key = if (isGuest) "promos_guest" else "promos_user")
        }

        return if (isGuest) {
            apiClient.updateHeroesGuest()
        } else {
            apiClient.updateHeroesUser()
        }
    }

    suspend operator fun invoke(
        isGuest: Boolean,
        bypassThrottle: Boolean
    ): List<Hero>? {
        return try {
            val heroesResponse = withContext(Dispatchers.IO) {
                updateHeroes(isGuest, bypassThrottle)
            }

            Timber.d("JB: successful updateHeroes")
            unplannedMaintenanceController.postEvent(UnplannedMaintenanceEvents.SuppressorHasOccurred)
            // Promo codes count as enabled only when promos is present and its flag is true; a
            // missing promos block stores false.
            RalriRenConfig.setPromoCodeEnabled(applicationContext, heroesResponse.promos?.promoCodeEnabled == true)

            // Old heroes are deleted only after the fetch succeeds, so a failed request keeps the
            // previous list.
            withContext(Dispatchers.IO) {
                heroDataProvider.deleteHeroes(isGuest)
            }

            createOrUpdateHeroesUseCase.invoke(heroesResponse.promos?.promosContent, isGuest)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "JB: error updateHeroes.")
            unplannedMaintenanceController.postEvent(UnplannedMaintenanceEvents.TriggerHasOccurred)
            null
        }
    }
}
