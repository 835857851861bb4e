/*
 * Converts each emitted entity list to DTOs with toDto, one entity at a time, then passes the new
 * list to the wrapped collector.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import events.toDto
import kotlinx.coroutines.flow.FlowCollector

class AnalyticDtoCollector(private val collector: FlowCollector<List<AnalyticDto>>) : FlowCollector<List<AnalyticEntity>> {
    override suspend fun emit(value: List<AnalyticEntity>) {
        collector.emit(value.map { it.toDto() })
    }
}
