/*
 * Saves one promo hero image as a child row linked to the given NativeHero, and does nothing when
 * the DTO's src is null or empty. The src is first made absolute, then its last path segment gives
 * a local file name, and a missing height, width or alt is stored as an empty value. All of the
 * work runs on the IO dispatcher.
 */
package com.ralriren.android.data.local.usecase.nativeheroes

import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroImage
import com.ralriren.android.data.remote.model.home.ImageDto
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ne.g_2

class CreateOrUpdateNativeHeroImageUseCase(
    private val nativeHeroDao: NativeHeroDao,
    private val serviceConfig: g_2,
) {

    private fun modifySrc(src: String): String {
        return if (src.startsWith(HTTPS) || src.startsWith(HTTP)) {
            src
        } else {
            val domain = serviceConfig.a("magnolia_content")
            "$domain$src"
        }
    }

    private fun fileSrc(src: String): String {
        // With no slash, lastIndexOf gives -1, so the whole string is kept; for example
        // ".../Hero-Banner(2).PNG" becomes "hero_herobanner2.png".
        val name = src.substring(src.lastIndexOf('/') + 1)
        return "$PREFIX${name.lowercase(Locale.US).replace("-", "").replace("(", "").replace(")", "")}"
    }

    suspend operator fun invoke(nativeHero: NativeHero, dto: ImageDto, order: Int) {
        withContext(Dispatchers.IO) {
            dto.src?.let {
                if (it.isNotEmpty()) {
                    val src = modifySrc(it)
                    nativeHeroDao.insert(
                        NativeHeroImage(
                            nativeHeroId = nativeHero.id,
                            order = order,
                            src = src,
                            fileName = fileSrc(src),
                            height = dto.height.orEmpty(),
                            width = dto.width.orEmpty(),
                            alt = dto.alt.orEmpty(),
                        ),
                    )
                }
            }
        }
    }

    companion object {
        private const val PREFIX = "hero_"
        private const val HTTPS = "https://"
        private const val HTTP = "http://"
    }
}
