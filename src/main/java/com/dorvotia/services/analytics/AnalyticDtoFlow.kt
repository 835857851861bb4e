/*
 * Exposes an entity-list flow as a flow of DTO lists; collecting it subscribes the source with an
 * AnalyticDtoCollector around the caller's collector.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnalyticDtoFlow(private val flow: Flow<List<AnalyticEntity>>) : Flow<List<AnalyticDto>> {
    override suspend fun collect(collector: FlowCollector<List<AnalyticDto>>) {
        flow.collect(AnalyticDtoCollector(collector))
    }
}
