/*
 * Room entity for the objects table, filled through its getters and setters. Room generates the id
 * on insert when it is left at 0. The DAO looks up and deletes rows by key.
 */
package com.ixrerex.persistence.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of the objects table: a binary model stored under a key.
 */
@Entity(tableName = "objects")
public class ModelRow {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private byte[] binaryData;
    private String key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
