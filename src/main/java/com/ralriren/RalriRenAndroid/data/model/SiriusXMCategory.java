package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the legacy siriusxm_categories table that DatabaseHelper creates, clears and hands out a DAO for.
 */
@DatabaseTable(tableName = "siriusxm_categories")
public class SiriusXMCategory {
    @DatabaseField(generatedId = true)
    private int id;
}
