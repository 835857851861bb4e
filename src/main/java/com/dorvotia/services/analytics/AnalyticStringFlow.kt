/*
 * Presents an entity-list flow as a flow of string lists by collecting the source through an
 * AnalyticStringCollector around the caller's collector.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnalyticStringFlow(private val flow: Flow<List<AnalyticEntity>>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect(AnalyticStringCollector(collector))
    }
}
