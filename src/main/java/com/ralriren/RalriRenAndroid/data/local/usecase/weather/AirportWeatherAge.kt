package com.ralriren.RalriRenAndroid.data.local.usecase.weather

import com.ralriren.RalriRenAndroid.data.local.model.Airport

/**
 * Whether the airport's stored weather is younger than [cacheTimeSec] seconds. The version-82
 * schema has no Weather table, so no airport has stored weather: never.
 */
internal fun Airport.updatedAfter(cacheTimeSec: Long): Boolean = false
