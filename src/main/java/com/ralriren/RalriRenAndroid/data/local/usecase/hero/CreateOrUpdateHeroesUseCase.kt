/*
 * Builds Hero models from a promos DTO by passing each hero DTO, the promos host and the guest
 * flag to the hero data provider.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.hero

import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroDataProvider
import com.ralriren.RalriRenAndroid.data.remote.model.home.PromosContent
import timber.log.Timber

class CreateOrUpdateHeroesUseCase(
    private val heroDataProvider: HeroDataProvider,
) {
    suspend operator fun invoke(promos: PromosContent?, isGuest: Boolean): List<Hero>? {
        // A null payload returns null, but a missing host returns an empty list.
        if (promos == null)
            return null

        val heroes = mutableListOf<Hero>()

        Timber.tag("Room write").d("${this@CreateOrUpdateHeroesUseCase.javaClass.simpleName} : ${Thread.currentThread()}")

        // Map DTO to model and save heroes in Room
        val promoHost = promos.host ?: return heroes
        promos.heroes?.forEach { heroDto ->
            val hero = heroDataProvider.createOrUpdateHero(heroDto, promoHost, isGuest) ?: return@forEach
            heroes.add(hero)
        }
        return heroes
    }
}
