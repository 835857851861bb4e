/*
 * Passes one NativeHero's id to the DAO's deleteAllNativeHeroChildren on the IO dispatcher, so
 * only the hero's id is used, not its other fields.
 */
package com.ralriren.android.data.local.usecase.nativeheroes

import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.local.model.nativehero.NativeHero
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteNativeHeroChildrenUseCase(
    private val nativeHeroDao: NativeHeroDao,
) {
    suspend operator fun invoke(nativeHero: NativeHero) {
        withContext(Dispatchers.IO) {
            nativeHeroDao.deleteAllNativeHeroChildren(nativeHero.id)
        }
    }
}
