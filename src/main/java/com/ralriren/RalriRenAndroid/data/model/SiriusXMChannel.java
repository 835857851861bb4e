/*
 * Stores SiriusXM channels with ORMLite, each row tied to a category through its category_id
 * column. Reads select the channels of one category by that column. Each write adds one new row,
 * with a relative logo path prefixed by the content host.
 */
package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A row of the legacy siriusxm_channels table that DatabaseHelper creates, clears and hands out a DAO for.
 */
@DatabaseTable(tableName = "siriusxm_channels")
public class SiriusXMChannel {
    private static final String JSON_KEY_NUMBER = "number";
    private static final String JSON_KEY_TITLE = "title";
    private static final String JSON_KEY_LOGO = "logo";
    /**
     * The same name serves the field mapping and the query in get, so changing it in one place
     * means changing it in both.
     */
    private static final String COLUMN_CATEGORY = "category_id";

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String channelNumber;
    @DatabaseField
    private String title;
    @DatabaseField
    private String channelLogoURL;
    @DatabaseField(foreign = true, columnName = COLUMN_CATEGORY)
    private SiriusXMCategory category;

    /** The channels of one category; empty when the query fails. */
    public static List<SiriusXMChannel> get(DatabaseHelper helper, int categoryID) {
        try {
            // Matches on the category's generated id, as SiriusXMCategory.getId returns it.
            return helper.getSiriusXMChannelDao().queryForEq(COLUMN_CATEGORY, categoryID);
        } catch (SQLException e) {
            // A failed query looks the same as a category with no channels.
            return new ArrayList<SiriusXMChannel>();
        }
    }

    /** Stores a channel of the category; its logo path is resolved against the content's host. */
    public static SiriusXMChannel createOrUpdateSiriusXMChannel(DatabaseHelper helper, JSONObject json, SiriusXMCategory category, String host)
        throws SQLException {
        Dao<SiriusXMChannel, Integer> dao = helper.getSiriusXMChannelDao();
        // Always creates a new row without looking for an existing channel, so repeated imports
        // add more rows unless the tables were emptied first.
        SiriusXMChannel channel = new SiriusXMChannel();
        channel.channelNumber = json.optString(JSON_KEY_NUMBER);
        channel.title = json.optString(JSON_KEY_TITLE);
        String logo = json.optString(JSON_KEY_LOGO);
        // An empty logo, a logo already starting with "http", or a null host is kept as given.
        // Otherwise the host is prefixed with no separator added, so host "h" and logo "/a.png"
        // give "h/a.png".
        channel.channelLogoURL = logo.isEmpty() || logo.startsWith("http") || host == null ? logo : host + logo;
        channel.category = category;
        dao.create(channel);
        return channel;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelLogoURL() {
        return channelLogoURL;
    }
}
