package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the legacy static_text table, keyed by its String id as DatabaseHelper's DAO is.
 */
@DatabaseTable(tableName = "static_text")
public class StaticText {
    @DatabaseField(id = true)
    private String id;
}
