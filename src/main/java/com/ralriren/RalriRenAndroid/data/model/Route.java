/*
 * Persists routes between two airports, each with an interline flag, in the routes table. origin
 * and destination are foreign fields, so a row stores a reference to each Airport row, and
 * foreignAutoRefresh makes ORMLite load the full Airport when a Route is read. create inserts a
 * route only when both airports are non-null, and deleteAll clears the table; both log SQL errors
 * instead of throwing.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName = "routes")
public class Route {
    private static final String TAG = Route.class.getSimpleName();

    /**
     * Package-visible column names, so other model classes in this package can use them in
     * queries.
     */
    static final String COLUMN_ORIGIN = "origin";
    static final String COLUMN_DESTINATION = "destination";
    static final String COLUMN_INTERLINE = "interline";

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Stored as the referenced Airport's id, so the Airport should already exist in its own table
     * when the route is created.
     */
    @DatabaseField(columnName = COLUMN_ORIGIN, foreign = true, foreignAutoRefresh = true)
    private Airport origin;

    @DatabaseField(columnName = COLUMN_DESTINATION, foreign = true, foreignAutoRefresh = true)
    private Airport destination;

    @DatabaseField(columnName = COLUMN_INTERLINE)
    private boolean interline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Airport getOrigin() {
        return origin;
    }

    public void setOrigin(Airport origin) {
        this.origin = origin;
    }

    public Airport getDestination() {
        return destination;
    }

    public void setDestination(Airport destination) {
        this.destination = destination;
    }

    public boolean isInterline() {
        return interline;
    }

    public void setInterline(boolean interline) {
        this.interline = interline;
    }

    /**
     * Does nothing when either airport is null. An origin and destination pair that already exists
     * is not checked for and is inserted again with a new generated id.
     */
    public static void create(DatabaseHelper databaseHelper, Airport origin, Airport destination, boolean interline) {
        if (origin != null && destination != null) {
            try {
                Route route = new Route();
                route.setOrigin(origin);
                route.setDestination(destination);
                route.setInterline(interline);

                Dao<Route, Integer> routeDao = databaseHelper.getRouteDao();
                routeDao.create(route);
            } catch (SQLException e) {
                Log.e(TAG, "Failed to create route.", e);
            }
        }
    }

    /**
     * A delete builder with no where clause removes every route; failures are only logged.
     */
    public static void deleteAll(DatabaseHelper databaseHelper) {
        try {
            Dao<Route, Integer> dao = databaseHelper.getRouteDao();
            DeleteBuilder<Route, Integer> deleteBuilder = dao.deleteBuilder();
            PreparedDelete<Route> preparedDelete = deleteBuilder.prepare();
            dao.delete(preparedDelete);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete routes.", e);
        }
    }
}
