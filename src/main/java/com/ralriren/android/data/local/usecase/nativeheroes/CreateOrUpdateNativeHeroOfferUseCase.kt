/*
 * Inserts one offer row for a NativeHero on the IO dispatcher, keeping the caller's order and
 * storing each missing DTO text field as an empty value.
 */
package com.ralriren.android.data.local.usecase.nativeheroes

import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroOffer
import com.ralriren.android.data.remote.model.home.OfferDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateNativeHeroOfferUseCase(
    private val nativeHeroDao: NativeHeroDao,
) {
    suspend operator fun invoke(nativeHero: NativeHero, dto: OfferDto, order: Int) {
        withContext(Dispatchers.IO) {
            nativeHeroDao.insert(
                NativeHeroOffer(
                    nativeHeroHistoryId = nativeHero.id,
                    order = order,
                    header = dto.header.orEmpty(),
                    footer = dto.footer.orEmpty(),
                    discountSuffix = dto.discountSuffix.orEmpty(),
                    pointsSuffix = dto.pointsSuffix.orEmpty(),
                    valueType = dto.valueType.orEmpty(),
                    value = dto.value.orEmpty(),
                ),
            )
        }
    }
}
