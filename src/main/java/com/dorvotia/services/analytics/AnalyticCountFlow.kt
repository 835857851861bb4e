/*
 * Wraps an entity-list flow so that collecting it yields each list's size, by collecting the
 * source through an AnalyticCountCollector.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnalyticCountFlow(private val flow: Flow<List<AnalyticEntity>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(AnalyticCountCollector(collector))
    }
}
