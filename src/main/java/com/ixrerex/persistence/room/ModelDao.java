package com.ixrerex.persistence.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

/**
 * Stores binary model objects by key in the objects table.
 */
@Dao
public interface ModelDao {
    @Insert
    void insertModel(ModelRow modelRow);

    @Query("DELETE FROM objects WHERE `key` = :key")
    void removeModel(String key);

    @Query("DELETE FROM objects WHERE `key` IN (:key)")
    void removeModels(String[] key);

    @Query("SELECT * FROM objects WHERE `key` = :key")
    ModelRow getModel(String key);
}
