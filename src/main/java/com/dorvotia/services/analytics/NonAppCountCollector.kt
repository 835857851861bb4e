/*
 * For each emitted list, counts the entities whose header eventType is not exactly "App" and emits
 * that number downstream.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import kotlinx.coroutines.flow.FlowCollector

class NonAppCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<List<AnalyticEntity>> {
    override suspend fun emit(value: List<AnalyticEntity>) {
        collector.emit(value.count { it.header.eventType != "App" })
    }
}
