/*
 * On the IO dispatcher, reads heroes for the given forGuest flag and, when that read is an empty
 * list, runs PreloadHeroesUseCase and reads once more, returning the second result.
 */
package com.ralriren.RalriRenAndroid.data.usecase.hero

import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroDataProvider
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetHeroesUseCase(
        private val heroDataProvider: HeroDataProvider,
        private val preloadHeroesUseCase: PreloadHeroesUseCase
) {

    suspend operator fun invoke(forGuest: Boolean): List<Hero>? = withContext(Dispatchers.IO) {
        var result = heroDataProvider(forGuest)

        // A null result does not count as empty, so it is returned without preloading.
        if (result?.isEmpty() == true) {
            Timber.tag("Room read").v(this.javaClass.simpleName)
            preloadHeroesUseCase()
            result = heroDataProvider(forGuest)
        } else {
            Timber.tag("Room write").d(this.javaClass.simpleName + " : " + Thread.currentThread())
        }

        return@withContext result
    }
}
