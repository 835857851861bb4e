/*
 * Checks the Room DAO for stored models keyed by string: two rows are inserted, one is read back,
 * and rows are removed both by single key and by an array of keys.
 */
package com.ixrerex.persistence.room

import android.app.Application
import androidx.room.Room
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelDatabaseTest {

    @Test
    fun modelsAreStoredReadAndRemovedByKey() {
        // An in-memory database that allows main-thread queries, since the DAO is called directly
        // on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ModelDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.daoAccess()
        for ((key, data) in listOf("face" to byteArrayOf(1, 2, 3), "doc" to byteArrayOf(9))) {
            dao.insertModel(ModelRow().apply { this.key = key; binaryData = data })
        }

        assertArrayEquals(byteArrayOf(1, 2, 3), dao.getModel("face").binaryData)
        dao.removeModel("face")
        // A missing key returns null rather than throwing.
        assertNull(dao.getModel("face"))
        dao.removeModels(arrayOf("doc"))
        assertNull(dao.getModel("doc"))
        db.close()
    }
}
