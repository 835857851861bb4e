package com.dorvotia.services.analytics

import platform.PlatformInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Loads analytics from the database and adds them to [output].
 *
 * @property output destination for loaded analytics.
 */
internal class UploadListLoader(private val output: MutableList<AnalyticDto>) : suspend (CoroutineScope) -> List<Boolean> {

    override suspend fun invoke(scope: CoroutineScope): List<Boolean> {
        // A missing database or DAO yields an empty list, and first() takes only the current
        // snapshot of the flow and does not wait for later changes.
        val analytics = PlatformInfo.getPlatform().database?.analyticDao()?.getAll()?.first() ?: emptyList()
        AnalyticRepository.logAnalytic("uploadList count = ${analytics.size}")
        // Each element is the result of output.add for one analytic, in the same order as the
        // loaded rows.
        return analytics.map { output.add(AnalyticMapper().toDto(it)) }
    }
}
