package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the legacy users table that DatabaseHelper creates, clears and hands out a DAO for.
 */
@DatabaseTable(tableName = "users")
public class User {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String trueBlueNumber;

    @DatabaseField
    private String email;

    public String getTrueBlueNumber() {
        return trueBlueNumber;
    }

    public String getEmail() {
        return email;
    }
}
