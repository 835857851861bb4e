package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * A row of the legacy static_text table, keyed by its String id as DatabaseHelper's DAO is: one
 * text of the static text service, by its key.
 */
@DatabaseTable(tableName = "static_text")
public class StaticText {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String value;

    /**
     * Stores each text value of the service's content under its key (other values are skipped);
     * null when the store fails.
     */
    public static List<StaticText> createOrUpdate(DatabaseHelper helper, JSONObject content) {
        List<StaticText> texts = new ArrayList<StaticText>();
        try {
            Dao<StaticText, String> dao = helper.getStaticTextDao();
            Iterator<String> keys = content.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = content.opt(key);
                if (value instanceof String) {
                    StaticText text = new StaticText();
                    text.id = key;
                    text.value = (String) value;
                    dao.createOrUpdate(text);
                    texts.add(text);
                }
            }
        } catch (SQLException e) {
            return null;
        }
        return texts;
    }

    /** The stored texts for the given keys; empty when none is stored or the query fails. */
    public static List<StaticText> getStrings(DatabaseHelper helper, String... keys) {
        try {
            return helper.getStaticTextDao().queryBuilder().where().in("id", Arrays.asList((Object[]) keys)).query();
        } catch (SQLException e) {
            return new ArrayList<StaticText>();
        }
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
