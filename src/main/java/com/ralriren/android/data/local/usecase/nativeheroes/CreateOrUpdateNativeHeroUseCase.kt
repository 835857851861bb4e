/*
 * Builds a NativeHero from a promo hero DTO plus the given locale and user flag, inserts it on the
 * IO dispatcher and returns that same object.
 */
package com.ralriren.android.data.local.usecase.nativeheroes

import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.remote.model.home.MobilePromoHeroDto
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateNativeHeroUseCase(
    private val nativeHeroDao: NativeHeroDao,
) {
    suspend operator fun invoke(dto: MobilePromoHeroDto, locale: String, isUser: Boolean): NativeHero {
        return withContext(Dispatchers.IO) {
            // Without a uniqueID, each call draws a new random UUID, so the same DTO gets a
            // different id every time.
            val uniqueId = dto.uniqueID ?: UUID.randomUUID().toString()
            NativeHero(
                id = uniqueId,
                order = dto.order,
                title = dto.title,
                content = dto.content,
                legalText = dto.legalText,
                locale = locale,
                isUser = isUser,
            ).also { nativeHeroDao.insert(it) }
        }
    }
}
