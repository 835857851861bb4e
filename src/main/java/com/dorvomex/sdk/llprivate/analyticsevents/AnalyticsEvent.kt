/*
 * Room entity for one queued analytics event, whose retry count starts at zero.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AnalyticsEvent(

        val serverType: AnalyticsServerType,

        val accountID: String,

        val jsonString: String,

        var retryCount: Int = 0
) {
    /**
     * Room replaces the default 0 with a generated key on insert.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    var id = 0
}
