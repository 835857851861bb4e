/*
 * Stores one remote flag DTO as a NativeHeroFlag row belonging to the given native hero, with the
 * caller-supplied order, writing through the DAO on the IO dispatcher.
 */
package com.ralriren.android.data.local.usecase.nativeheroes

import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroFlag
import com.ralriren.android.data.remote.model.home.FlagDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateNativeHeroFlagUseCase(
    private val nativeHeroDao: NativeHeroDao
) {
    suspend operator fun invoke(nativeHero: NativeHero, dto: FlagDto, order: Int) {
        withContext(Dispatchers.IO) {
            // A null title is saved as an empty string.
            nativeHeroDao.insert(
                NativeHeroFlag(
                    nativeHeroId = nativeHero.id,
                    flagOrder = order,
                    text = dto.title.orEmpty()
                )
            )
        }
    }
}
