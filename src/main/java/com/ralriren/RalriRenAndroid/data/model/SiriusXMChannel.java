package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the legacy siriusxm_channels table that DatabaseHelper creates, clears and hands out a DAO for.
 */
@DatabaseTable(tableName = "siriusxm_channels")
public class SiriusXMChannel {
    @DatabaseField(generatedId = true)
    private int id;
}
