package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * A row of the legacy siriusxm table that DatabaseHelper creates, clears and hands out a DAO for:
 * the one SiriusXM content block (description, logo host) with its categories.
 */
@DatabaseTable(tableName = "siriusxm")
public class SiriusXM {
    private static final String JSON_KEY_DESCRIPTION = "description";
    private static final String JSON_KEY_HOST = "host";

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String description;
    @DatabaseField
    private String host;
    @ForeignCollectionField(eager = true)
    private ForeignCollection<SiriusXMCategory> categories;

    /** The stored block, or null before the first update. */
    public static SiriusXM getSiriusXM(DatabaseHelper helper) {
        try {
            List<SiriusXM> rows = helper.getSiriusXMDao().queryForAll();
            return rows.isEmpty() ? null : rows.get(0);
        } catch (SQLException e) {
            return null;
        }
    }

    /** Writes the block from the service's content into the one stored row. */
    public static SiriusXM createOrUpdateSiriusXM(DatabaseHelper helper, JSONObject json) throws SQLException {
        Dao<SiriusXM, Integer> dao = helper.getSiriusXMDao();
        SiriusXM siriusXM = getSiriusXM(helper);
        if (siriusXM == null) {
            siriusXM = new SiriusXM();
        }
        siriusXM.description = json.optString(JSON_KEY_DESCRIPTION);
        siriusXM.host = json.optString(JSON_KEY_HOST);
        dao.createOrUpdate(siriusXM);
        return siriusXM;
    }

    public String getDescription() {
        return description;
    }

    public String getHost() {
        return host;
    }

    public Collection<SiriusXMCategory> getCategories() {
        return categories;
    }
}
