/*
 * Maps each emitted entity list to strings, converting every entity with toDto and then toString,
 * and forwards the result downstream.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import events.toDto
import kotlinx.coroutines.flow.FlowCollector

class AnalyticStringCollector(private val collector: FlowCollector<List<String>>) : FlowCollector<List<AnalyticEntity>> {
    override suspend fun emit(value: List<AnalyticEntity>) {
        collector.emit(value.map { it.toDto().toString() })
    }
}
