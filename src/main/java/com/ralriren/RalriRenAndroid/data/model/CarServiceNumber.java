/*
 * Stores one car service phone number per destination airport in an ORMLite table keyed by the
 * airport code. create parses a JSON payload and inserts a row, deleteAll empties the table, and
 * get looks a number up by airport. Database errors are logged and swallowed, so get can return
 * null.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONObject;

@DatabaseTable( tableName = "car_service_numbers" )
public class CarServiceNumber {
    private static final String TAG = CarServiceNumber.class.getSimpleName();

    /**
     * The airport code is the primary key, so the table holds at most one number per airport.
     */
    @DatabaseField(id=true)
    public String destinationAirport;

    @DatabaseField
    public String number;

    public CarServiceNumber() {}

    public String getDestinationAirport() {
        return destinationAirport;
    }

    public void setDestinationAirport( String destinationAirport ) {
        this.destinationAirport = destinationAirport;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber( String number ) {
        this.number = number;
    }

    /**
     * Builds a dial URI by adding the tel: prefix, e.g. number "5551234" gives "tel:5551234".
     */
    public Uri getUriForNumber() {
        return Uri.parse( String.format( "tel:%s", number ) );
    }

    /**
     * Missing keys give empty strings from optString. create inserts rather than updates, so a row
     * that already exists for the same airport makes the call fail, and the error is only logged.
     */
    public static void create( DatabaseHelper databaseHelper, JSONObject carServiceNumberPayload ) {
        CarServiceNumber carServiceNumber = new CarServiceNumber();

        carServiceNumber.setDestinationAirport( carServiceNumberPayload.optString( "destination_airport" ) );
        carServiceNumber.setNumber( carServiceNumberPayload.optString( "number_dial" ) );

        try {
            Dao<CarServiceNumber, String> carServiceNumberDao = databaseHelper.getCarServiceNumberDao();
            carServiceNumberDao.create( carServiceNumber );
        } catch( SQLException e ) {
            Log.e( TAG, "Failed to create car service number", e );
        }
    }

    public static void deleteAll( DatabaseHelper databaseHelper ) {
        try {
            Dao<CarServiceNumber, String> carServiceNumberDao = databaseHelper.getCarServiceNumberDao();
            DeleteBuilder<CarServiceNumber, String> carServiceNumberDeleteBuilder = carServiceNumberDao.deleteBuilder();
            // A delete builder with no where clause matches every row, so this clears the table.
            carServiceNumberDao.delete( carServiceNumberDeleteBuilder.prepare() );
        } catch( SQLException e ) {
            Log.e( TAG, "Failed to delete all car service numbers", e );
        }

    }

    /**
     * Returns null when no number is stored for the airport or the query fails.
     */
    public static CarServiceNumber get( DatabaseHelper databaseHelper, String airport ) {
        CarServiceNumber carServiceNumber = null;

        try {
            Dao<CarServiceNumber, String> carServiceNumberDao = databaseHelper.getCarServiceNumberDao();
            carServiceNumber = carServiceNumberDao.queryForId( airport );
        } catch( SQLException e ) {
            Log.e( TAG, "Failed to query for the car service number for: " + airport, e );
        }

        return carServiceNumber;
    }

}
