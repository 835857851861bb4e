/*
 * Converts a stored analytic event to its transfer object, using a new AnalyticMapper on each
 * call.
 */
package events

import com.dorvotia.services.analytics.AnalyticDto
import com.dorvotia.services.analytics.AnalyticMapper
import database.AnalyticEntity

fun AnalyticEntity.toDto(): AnalyticDto = AnalyticMapper().toDto(this)
