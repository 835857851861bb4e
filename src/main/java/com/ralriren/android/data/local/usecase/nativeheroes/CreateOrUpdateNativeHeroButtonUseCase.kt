/*
 * Builds one NativeHeroButton row from a remote button DTO, ties it to the given native hero with
 * the caller's order, and stores it through the DAO on the IO dispatcher.
 */
package com.ralriren.android.data.local.usecase.nativeheroes

import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroButton
import com.ralriren.android.data.remote.model.home.ButtonDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateOrUpdateNativeHeroButtonUseCase(
    private val nativeHeroDao: NativeHeroDao
) {
    suspend operator fun invoke(nativeHero: NativeHero, dto: ButtonDto, order: Int) {
        withContext(Dispatchers.IO) {
            // Null size, href and title become empty strings, so these stored fields are never
            // null; order is saved as passed in.
            nativeHeroDao.insert(
                NativeHeroButton(
                    nativeHeroId = nativeHero.id,
                    buttonOrder = order,
                    size = dto.buttonSize.orEmpty(),
                    url = dto.href.orEmpty(),
                    text = dto.title.orEmpty()
                )
            )
        }
    }
}
