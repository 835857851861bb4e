/*
 * Room access to stored log entries: the flow emits the full table again whenever it changes, and
 * inserts overwrite any row with the same key.
 */
package com.ralriren.android.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralriren.android.data.local.model.TimberLog
import kotlinx.coroutines.flow.Flow

@Dao
interface TimberLogDao {

    @get:Query("SELECT * FROM TimberLog")
    val timberLogsFlow: Flow<List<TimberLog>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTimberLog(timberLog: TimberLog)
}
