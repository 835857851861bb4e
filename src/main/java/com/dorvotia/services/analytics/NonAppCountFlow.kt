/*
 * Turns an entity-list flow into a count of non-App entries per emission by collecting the source
 * through a NonAppCountCollector.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonAppCountFlow(private val flow: Flow<List<AnalyticEntity>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(NonAppCountCollector(collector))
    }
}
