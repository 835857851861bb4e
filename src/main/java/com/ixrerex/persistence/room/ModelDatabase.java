/*
 * Declares the Room database, whose single accessor returns the ModelDao.
 */
package com.ixrerex.persistence.room;

import androidx.room.RoomDatabase;

public abstract class ModelDatabase extends RoomDatabase {
    public abstract ModelDao daoAccess();
}
