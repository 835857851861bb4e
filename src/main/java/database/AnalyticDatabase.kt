package database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The services' store of analytic events, kept for the life of the process. */
class AnalyticDatabase {
    private val dao = AnalyticDao()

    fun analyticDao(): AnalyticDao = dao
}

class AnalyticDao {
    private val events = MutableStateFlow<List<AnalyticEntity>>(emptyList())

    fun insert(entity: AnalyticEntity) = events.update { it + entity }

    /** Every stored event, in the order stored, and again after each change. */
    fun getAll(): Flow<List<AnalyticEntity>> = events

    fun deleteAll() {
        events.value = emptyList()
    }
}
