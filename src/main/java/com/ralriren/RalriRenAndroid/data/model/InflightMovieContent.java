/*
 * Keeps the in-flight movie header (host, month, disclaimers, price) as one row in inflight_movie,
 * along with the Movie rows that point to it. create fills a new row from JSON and inserts it, get
 * reads back whichever row comes first, and deleteAll clears the table. Database and JSON errors
 * are passed on to the caller rather than logged.
 */
package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "inflight_movie")
public class InflightMovieContent {

    /**
     * The JSON id is the primary key, so dao.create throws SQLException if a row with that id
     * already exists. Run deleteAll first when replacing the content.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String host;
    @DatabaseField
    private String month;
    @DatabaseField
    private String disclaimer1;
    @DatabaseField
    private String disclaimer2;
    @DatabaseField
    private String price;

    /**
     * The Movie rows that reference this row, loaded eagerly whenever this row is read and ordered
     * by the Movie id column.
     */
    @ForeignCollectionField(orderColumnName = "id", eager = true)
    private ForeignCollection<Movie> movies;

    @SuppressWarnings("UnusedDeclaration")
    private InflightMovieContent() {
    }

    public String getDisclaimer1() {
        return disclaimer1;
    }

    public void setDisclaimer1(String disclaimer1) {
        this.disclaimer1 = disclaimer1;
    }

    public String getDisclaimer2() {
        return disclaimer2;
    }

    public void setDisclaimer2(String disclaimer2) {
        this.disclaimer2 = disclaimer2;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ForeignCollection<Movie> getMovies() {
        return movies;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @SuppressWarnings("UnusedDeclaration")
    public static InflightMovieContent get(DatabaseHelper helper) throws SQLException {
        Dao<InflightMovieContent, String> dao = helper.getInflightMovieContentDao();
        QueryBuilder<InflightMovieContent, String> builder = dao.queryBuilder();
        return builder.queryForFirst();
    }

    /**
     * getString throws JSONException for any missing key, and all reads happen before the insert,
     * so bad JSON writes nothing.
     */
    public static InflightMovieContent create(DatabaseHelper helper, JSONObject json) throws JSONException, SQLException {
        InflightMovieContent movieContent = new InflightMovieContent();
        movieContent.setId(json.getString("id"));
        movieContent.setHost(json.getString("host"));
        movieContent.setMonth(json.getString("month"));
        movieContent.setDisclaimer1(json.getString("movie_disclaimer_1"));
        movieContent.setDisclaimer2(json.getString("movie_disclaimer_2"));
        movieContent.setPrice(json.getString("movie_price"));

        Dao<InflightMovieContent, String> dao = helper.getInflightMovieContentDao();
        dao.create(movieContent);

        return movieContent;
    }

    /**
     * Deletes every row with no where clause. Movie rows are not removed by this call.
     */
    public static void deleteAll(DatabaseHelper helper) throws SQLException {
        Dao<InflightMovieContent, String> dao = helper.getInflightMovieContentDao();
        DeleteBuilder<InflightMovieContent, String> db = dao.deleteBuilder();
        db.delete();
    }

}
