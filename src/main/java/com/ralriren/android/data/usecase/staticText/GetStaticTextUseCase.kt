package com.ralriren.android.data.usecase.staticText

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.android.data.local.model.statictext.StaticText
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stored static copy (the backend's texts by key), or null while none is stored.
 */
class GetStaticTextUseCase(private val staticTextDao: StaticTextDao) {

    suspend operator fun invoke(): StaticText? = withContext(Dispatchers.IO) {
        staticTextDao.getStaticTextByLocale(Locale.getDefault().language).takeIf { it.isNotEmpty() }
            ?.let { rows -> StaticText().apply { rows.forEach { put(it.key, it.value) } } }
    }
}
