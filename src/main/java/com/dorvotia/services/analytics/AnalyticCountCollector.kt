/*
 * Forwards each emitted list of analytic entities to a wrapped count collector as the list's size.
 */
package com.dorvotia.services.analytics

import database.AnalyticEntity
import kotlinx.coroutines.flow.FlowCollector

class AnalyticCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<List<AnalyticEntity>> {
    override suspend fun emit(value: List<AnalyticEntity>) {
        collector.emit(value.size)
    }
}
