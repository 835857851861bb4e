package com.ralriren.android.data.dao.model

import androidx.room.Embedded
import com.ralriren.android.data.local.model.Airport

/**
 * A unified object graph of a [com.ralriren.android.data.local.model.Airport] object.
 */
data class FullAirport(
    @Embedded val airport: Airport
)
