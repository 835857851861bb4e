/*
 * Reads, deletes and saves locally stored heroes, keeping the guest set and the signed-in user set
 * apart through a flag passed to each call. Every DAO call runs on the IO dispatcher.
 * createOrUpdateHero turns a HeroDto into a Hero by asking HeroImageUrlFactory for a remote URL, a
 * local file name and a drawable id, then inserts or updates the hero depending on whether a
 * stored row already exists.
 */
package com.ralriren.RalriRenAndroid.data.local.source.hero

import com.ralriren.RalriRenAndroid.data.dao.HeroDao
import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.data.remote.model.home.HeroDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HeroDataProvider(
    private val heroDao: HeroDao,
    private val imageUrlFactory: HeroImageUrlFactory
) {
    suspend operator fun invoke(forGuest: Boolean): List<Hero> {
        return withContext(Dispatchers.IO) {
            if (forGuest) heroDao.heroesForGuest()
            else heroDao.heroesForUser()
        }
    }

    suspend fun deleteHeroes(isGuest: Boolean) {
        withContext(Dispatchers.IO) {
            if (isGuest) heroDao.deleteHeroesForGuest()
            else heroDao.deleteHeroesForUser()
        }
    }

    suspend fun createOrUpdateHero(
        heroDto: HeroDto,
        host: String,
        isGuest: Boolean
    ): Hero? =
        withContext(Dispatchers.IO) {
            // A DTO with a null id returns null, and nothing is written.
            heroDto.id?.let { heroId ->
                val uid = heroDao.heroUid(heroId, HeroDao.guestOrUserInt(isGuest))
                val imageFileName = heroDto.image_url
                val imageUrl =
                    if (imageFileName != null) imageUrlFactory.remoteUrl(imageFileName, host)
                    else null
                val imageLocalFileName =
                    if (imageFileName != null) imageUrlFactory.fileUrl(imageFileName, host)
                    else null
                // The drawable id is looked up from the derived local file name, not from the
                // remote name.
                val imageResource =
                    if (imageLocalFileName != null) imageUrlFactory.imageResId(imageLocalFileName)
                    else null

                val heroToSave = Hero(
                    uid,
                    heroId,
                    imageUrl,
                    imageResource,
                    imageLocalFileName,
                    HeroDao.guestOrUserInt(isGuest),
                    heroDto.link_url
                )

                // The returned Hero carries the uid found before the write, so it is null for a
                // newly created row.
                if (uid == null) heroDao.createHero(heroToSave)
                else heroDao.updateHero(heroToSave)
                heroToSave
            }
        }
}
