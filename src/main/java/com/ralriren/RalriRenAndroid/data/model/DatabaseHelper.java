/*
 * Opens the app's local SQLite database through OrmLite and keeps its schema at DATABASE_VERSION.
 * On a fresh install, onCreate builds a table for each model class straight to the current schema.
 * On an older install, onUpgrade adds missing columns and tables step by step. Callers reach the
 * tables through the Dao getters, whose results stay cached in fields until close() resets them.
 * The same list of model classes appears in onCreate, clearTables, close and the field and getter
 * block, so adding a model means touching each of these plus a new upgrade step.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tellelio.detools.network.Throttle;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Extends OrmLiteSqliteOpenHelper, which provides the connectionSource field and getDao used
 * below. It calls onCreate when the database file is missing and onUpgrade when the stored version
 * is lower than DATABASE_VERSION.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * The version stored in the database is compared against this value. onUpgrade only has steps
     * for stored versions 1, 2 and 3, so raising this to 5 needs a new case 4 added at the bottom
     * of the fall-through switch.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Changing this name would open a new, empty database file rather than migrate the existing
     * one.
     */
    private static final String DATABASE_NAME = "ralriren.db";

    //Keep a reference to the Context so we can reset throttles if the schema needs to be upgraded
    private Context mContext;

    //Model Dao objects
    private Dao<User, Integer> mUserDao;
    /**
     * This and the following fields each cache one model's Dao. The second type parameter is the
     * id type callers use with it, for example String keys for Airport and Integer keys for User.
     */
    private Dao<Airport, String> mAirportDao;
    private Dao<StaticText, String> mStaticTextDao;
    private Dao<Itinerary, String> mItineraryDao;
    private Dao<ItinerarySegment, String> mItinerarySegmentDao;
    private Dao<ItineraryLeg, Integer> mItineraryLegDao;
    private Dao<Country, String> mCountryDao;
    private Dao<Hero, Integer> mHeroDao;
    private Dao<Weather, Integer> mWeatherDao;
    private Dao<Route, Integer> mRouteDao;
    private Dao<ItineraryPassenger, String> mItineraryPassengerDao;
    private Dao<ItineraryLegSeat, String> mItineraryLegSeatDao;
    private Dao<Notification, String> mNotificationDao;
    private Dao<Destination, String> mDestinationDao;
    private Dao<DestinationDetail, Integer> mDestinationDetailDao;
    private Dao<CarServiceNumber, String> mCarServiceNumberDao;
    private Dao<RalriRenNumber, String> mRalriRenNumberDao;
    private Dao<DirecTvChannel, Integer> mDirecTvChannelDao;
    private Dao<DirecTvString, String> mDirecTvStringDao;
    private Dao<DirecTvProgram, Integer> mDirecTvProgramDao;
    private Dao<DirecTvProgramDetail, String> mDirecTvProgramDetailDao;
    private Dao<DirecTvProgramReminder, Integer> mDirecTvProgramReminderDao;
    private Dao<SiriusXM, Integer> mSiriusXMDao;
    private Dao<SiriusXMCategory, Integer> mSiriusXMCategoryDao;
    private Dao<SiriusXMChannel, Integer> mSiriusXMChannelDao;
    private Dao<InflightMovieContent, String> mInflightMovieContentDao;
    private Dao<Movie, String> mMovieDao;
    private Dao<PhoneNumberAdditionalContent, String> mPhoneNumberAdditionalContentDao;
    /**
     * Although this field is named for forecasts, it is filled and returned by getWeatherDailyDao;
     * the hourly field below pairs with getWeatherHourlyDao in the same way.
     */
    private Dao<WeatherDaily, Integer> mWeatherForecastDailyDao;
    private Dao<WeatherHourly, Integer> mWeatherForecastHourlyDao;
    private Dao<ItineraryPassengerLegInfo, Integer> mItineraryPassengerLegInfoDao;

    /**
     * Passing null as the cursor factory makes SQLite use its default cursors. The constructor
     * opens nothing; onCreate or onUpgrade only run once the database is first opened for reading
     * or writing.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Held for the helper's whole life so onUpgrade can pass a Context to the throttle reset;
        // onUpgrade checks it for null before using it.
        mContext = context;
    }

    /**
     * Runs only when the database file does not exist yet, so a fresh install never goes through
     * onUpgrade's ALTER statements. Each table comes out matching its model class as currently
     * defined. Tables are created one at a time: if one createTable throws, the tables before it
     * exist and the ones after it do not.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            //Create the tables
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, Airport.class);
            TableUtils.createTable(connectionSource, StaticText.class);
            TableUtils.createTable(connectionSource, Itinerary.class);
            TableUtils.createTable(connectionSource, ItinerarySegment.class);
            TableUtils.createTable(connectionSource, ItineraryLeg.class);
            TableUtils.createTable(connectionSource, Country.class);
            TableUtils.createTable(connectionSource, Hero.class);
            TableUtils.createTable(connectionSource, Weather.class);
            TableUtils.createTable(connectionSource, Route.class);
            TableUtils.createTable(connectionSource, ItineraryPassenger.class);
            TableUtils.createTable(connectionSource, ItineraryLegSeat.class);
            TableUtils.createTable(connectionSource, Notification.class);
            TableUtils.createTable(connectionSource, Destination.class);
            TableUtils.createTable(connectionSource, DestinationDetail.class);
            TableUtils.createTable(connectionSource, CarServiceNumber.class);
            TableUtils.createTable(connectionSource, RalriRenNumber.class);
            TableUtils.createTable(connectionSource, DirecTvChannel.class);
            TableUtils.createTable(connectionSource, DirecTvString.class);
            TableUtils.createTable(connectionSource, DirecTvProgram.class);
            TableUtils.createTable(connectionSource, DirecTvProgramDetail.class);
            TableUtils.createTable(connectionSource, DirecTvProgramReminder.class);
            TableUtils.createTable(connectionSource, SiriusXM.class);
            TableUtils.createTable(connectionSource, SiriusXMCategory.class);
            TableUtils.createTable(connectionSource, SiriusXMChannel.class);
            TableUtils.createTable(connectionSource, InflightMovieContent.class);
            TableUtils.createTable(connectionSource, Movie.class);
            TableUtils.createTable(connectionSource, PhoneNumberAdditionalContent.class);
            TableUtils.createTable(connectionSource, WeatherDaily.class);
            TableUtils.createTable(connectionSource, WeatherHourly.class);
            TableUtils.createTable(connectionSource, ItineraryPassengerLegInfo.class);
        } catch (SQLException e) {
            // The exception stops here, so the database still opens with whatever tables were
            // created; later queries on a table that was never created fail in the callers
            // instead.
            Log.e(TAG, "Unable to create tables", e);
        }
    }

    /**
     * Brings a database stored at prevVersion up to date by falling through the switch, because no
     * case ends in a break. Starting at 1 runs the steps of cases 1, 2 and 3 in that order;
     * starting at 2 runs cases 2 and 3; starting at 3 runs only case 3. A prevVersion with no
     * case, such as 0, matches nothing and changes no schema. nextVersion is used only in the
     * error message.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int prevVersion, int nextVersion) {
        Set<Class<?>> classesToDrop = new HashSet<>();
        // Holds whole tables that did not exist at the stored version. Only case 1 fills this set,
        // and the tables are created after every ALTER in the switch has run, using each model's
        // current definition.
        Set<Class<?>> classesToAdd = new HashSet<>();

        // The throttle reset runs before any schema step, and it runs whether or not those steps
        // succeed.
        if (mContext != null) {
            Throttle.resetAllThrottles(mContext);
        }

        try {
            switch (prevVersion) {
                case 1:
                    // Only a database stored at version 1 lacks these four tables, so only this
                    // case queues them for creation.
                    classesToAdd.add(PhoneNumberAdditionalContent.class);
                    classesToAdd.add(WeatherDaily.class);
                    classesToAdd.add(WeatherHourly.class);
                    classesToAdd.add(ItineraryPassengerLegInfo.class);

                    //ItineraryLegSeat
                    Dao dao = DaoManager.createDao(connectionSource, ItineraryLegSeat.class);
                    // DEFAULT 0 gives every existing row a 0 in the new flag column. The VARCHAR
                    // columns added further down have no default, so existing rows get NULL in
                    // them.
                    dao.executeRaw("ALTER TABLE `itinerary_leg_seats` ADD COLUMN `isEvenMoreSpace` SMALLINT DEFAULT 0;");
                    //ItineraryLeg
                    dao = DaoManager.createDao(connectionSource, ItineraryLeg.class);
                    // executeRaw runs the statement as written, so the table named in the SQL is
                    // the one altered, not the Dao's model class. This is why one Dao can carry
                    // several statements below.
                    dao.executeRaw("ALTER TABLE `itinerary_legs` ADD COLUMN `isThruFlightLeg` SMALLINT DEFAULT 0;");
                    //Airport
                    dao = DaoManager.createDao(connectionSource, Airport.class);
                    dao.executeRaw("ALTER TABLE `airports` ADD COLUMN `is_precleared_station` SMALLINT DEFAULT 0;");
                    dao = DaoManager.createDao(connectionSource, Airport.class);
                    dao.executeRaw("ALTER TABLE `airports` ADD COLUMN `pointInsideUuid` VARCHAR;");
                    //Itinerary
                    dao = DaoManager.createDao(connectionSource, Itinerary.class);
                    dao.executeRaw("ALTER TABLE `itineraries` ADD COLUMN `is_nonrev_booking` SMALLINT DEFAULT 0;");
                    //ItineraryPassenger
                    dao = DaoManager.createDao(connectionSource, ItineraryPassenger.class);
                    // These three statements run in sequence on the same Dao. If the first throws,
                    // the other two and every later step are skipped.
                    dao.executeRaw("ALTER TABLE `itinerary_passengers` ADD COLUMN `mosaicMember` SMALLINT DEFAULT 0;");
                    dao.executeRaw("ALTER TABLE `itinerary_passengers` ADD COLUMN `passportOnFile` SMALLINT DEFAULT 0;");
                    dao.executeRaw("ALTER TABLE `itinerary_passengers` ADD COLUMN `rawFirstName` VARCHAR;");
                    //User
                    dao = DaoManager.createDao(connectionSource, User.class);
                    // Existing users get NULL for mosaicTrueSinceYear and 0 for mosaicMember until
                    // new data is saved over them.
                    dao.executeRaw("ALTER TABLE `user` ADD COLUMN `mosaicTrueSinceYear` VARCHAR;");
                    dao.executeRaw("ALTER TABLE `user` ADD COLUMN `mosaicMember` SMALLINT DEFAULT 0;");
                    //Weather
                    dao = DaoManager.createDao(connectionSource, Weather.class);
                    dao.executeRaw("ALTER TABLE `weather` ADD COLUMN `currentTemperature` VARCHAR;");
                // Entered directly for a database stored at version 2, or by fall-through from
                // case 1. dao is declared in case 1 and stays in scope here, but it is unassigned
                // when the switch jumps straight to this case, so each later case must assign it
                // before using it.
                case 2:
                    //ItineraryLeg
                    dao = DaoManager.createDao(connectionSource, ItineraryLeg.class);
                    // Legs already stored keep NULL departure and arrival terminals until they are
                    // written again.
                    dao.executeRaw("ALTER TABLE `itinerary_legs` ADD COLUMN `departureTerminal` VARCHAR;");
                    dao.executeRaw("ALTER TABLE `itinerary_legs` ADD COLUMN `arrivalTerminal` VARCHAR;");
                // Reached for stored versions 1, 2 and 3 alike, so any step placed here runs on
                // every upgrade path.
                case 3:
                    //ItineraryPassengerLegInfo (a table created below already has the column)
                    if (!classesToAdd.contains(ItineraryPassengerLegInfo.class)) {
                        // When upgrading from 1, classesToAdd holds this class and the ALTER is
                        // skipped. At this point the table does not exist yet, because the
                        // creation loop runs after the switch, and altering it would throw and
                        // abort the rest of the upgrade. From 2 or 3 the table already exists and
                        // only needs the new column.
                        dao = DaoManager.createDao(connectionSource, ItineraryPassengerLegInfo.class);
                        dao.executeRaw("ALTER TABLE `itinerary_passenger_leg_info` ADD COLUMN `isMintCustomer` SMALLINT DEFAULT 0;");
                    }
            }

            //Create the new tables
            for (Class<?> clazz : classesToAdd)
                TableUtils.createTable(connectionSource, clazz);
        } catch (SQLException e) {
            // If any statement in the switch throws, the statements after it and the
            // table-creation loop are skipped, and this log entry is the only trace because the
            // method then returns normally. For example, an upgrade from 2 that fails on
            // departureTerminal never adds arrivalTerminal or isMintCustomer.
            Log.e(TAG, String.format("Unable to upgrade database from version %d to %d: ", prevVersion, nextVersion), e);
        }
    }

    /**
     * Closes the underlying connection first, then clears every cached Dao field. A later getter
     * call then fetches a Dao through getDao again instead of reusing one cached before the close.
     */
    @Override
    public void close() {
        super.close();
        mUserDao = null;
        mAirportDao = null;
        mStaticTextDao = null;
        mItineraryDao = null;
        mItinerarySegmentDao = null;
        mItineraryLegDao = null;
        mCountryDao = null;
        mHeroDao = null;
        mWeatherDao = null;
        mRouteDao = null;
        mItineraryPassengerDao = null;
        mItineraryLegSeatDao = null;
        mNotificationDao = null;
        mDestinationDao = null;
        mDestinationDetailDao = null;
        mCarServiceNumberDao = null;
        mRalriRenNumberDao = null;
        mDirecTvChannelDao = null;
        mDirecTvStringDao = null;
        mDirecTvProgramDao = null;
        mDirecTvProgramDetailDao = null;
        mDirecTvProgramReminderDao = null;
        mSiriusXMDao = null;
        mSiriusXMCategoryDao = null;
        mSiriusXMChannelDao = null;
        mMovieDao = null;
        mInflightMovieContentDao = null;
        mPhoneNumberAdditionalContentDao = null;
        mWeatherForecastDailyDao = null;
        mWeatherForecastHourlyDao = null;
        mItineraryPassengerLegInfoDao = null;
    }

    /**
     * Deletes all rows from each model table while keeping the tables and their schema, using the
     * connectionSource field inherited from the OrmLite helper. Tables are cleared one by one with
     * no surrounding transaction here. A failure partway through leaves the earlier tables empty
     * and the later ones untouched, and the error is only logged.
     */
    public void clearTables() {
        try {
            TableUtils.clearTable(connectionSource, User.class);
            TableUtils.clearTable(connectionSource, Airport.class);
            TableUtils.clearTable(connectionSource, StaticText.class);
            TableUtils.clearTable(connectionSource, Itinerary.class);
            TableUtils.clearTable(connectionSource, ItinerarySegment.class);
            TableUtils.clearTable(connectionSource, ItineraryLeg.class);
            TableUtils.clearTable(connectionSource, Country.class);
            TableUtils.clearTable(connectionSource, Hero.class);
            TableUtils.clearTable(connectionSource, Weather.class);
            TableUtils.clearTable(connectionSource, Route.class);
            TableUtils.clearTable(connectionSource, ItineraryPassenger.class);
            TableUtils.clearTable(connectionSource, ItineraryLegSeat.class);
            TableUtils.clearTable(connectionSource, Notification.class);
            TableUtils.clearTable(connectionSource, Destination.class);
            TableUtils.clearTable(connectionSource, DestinationDetail.class);
            TableUtils.clearTable(connectionSource, CarServiceNumber.class);
            TableUtils.clearTable(connectionSource, RalriRenNumber.class);
            TableUtils.clearTable(connectionSource, DirecTvChannel.class);
            TableUtils.clearTable(connectionSource, DirecTvString.class);
            TableUtils.clearTable(connectionSource, DirecTvProgram.class);
            TableUtils.clearTable(connectionSource, DirecTvProgramDetail.class);
            TableUtils.clearTable(connectionSource, DirecTvProgramReminder.class);
            TableUtils.clearTable(connectionSource, SiriusXM.class);
            TableUtils.clearTable(connectionSource, SiriusXMCategory.class);
            TableUtils.clearTable(connectionSource, SiriusXMChannel.class);
            TableUtils.clearTable(connectionSource, InflightMovieContent.class);
            TableUtils.clearTable(connectionSource, Movie.class);
            TableUtils.clearTable(connectionSource, PhoneNumberAdditionalContent.class);
            TableUtils.clearTable(connectionSource, WeatherDaily.class);
            TableUtils.clearTable(connectionSource, WeatherHourly.class);
            TableUtils.clearTable(connectionSource, ItineraryPassengerLegInfo.class);
        } catch (SQLException e) {
            Log.e(TAG, "Unable to clear tables", e);
        }
    }

    /**
     * Each getter below works the same way. The first call asks the inherited getDao for the
     * model's Dao and stores it in the field; later calls return the stored Dao until close() sets
     * the field back to null. Unlike onCreate, onUpgrade and clearTables, the getters let
     * SQLException reach the caller.
     */
    public Dao<User, Integer> getUserDao() throws java.sql.SQLException {
        if (mUserDao == null) {
            mUserDao = getDao(User.class);
        }
        return mUserDao;
    }

    /**
     * Airport rows are keyed by String, so lookups through this Dao take the String id rather than
     * a number.
     */
    public Dao<Airport, String> getAirportDao() throws java.sql.SQLException {
        if (mAirportDao == null) {
            mAirportDao = getDao(Airport.class);
        }
        return mAirportDao;
    }

    public Dao<StaticText, String> getStaticTextDao() throws java.sql.SQLException {
        if (mStaticTextDao == null) {
            mStaticTextDao = getDao(StaticText.class);
        }
        return mStaticTextDao;
    }

    public Dao<Itinerary, String> getItineraryDao() throws java.sql.SQLException {
        if (mItineraryDao == null) {
            mItineraryDao = getDao(Itinerary.class);
        }
        return mItineraryDao;
    }

    public Dao<ItinerarySegment, String> getItinerarySegmentDao() throws java.sql.SQLException {
        if (mItinerarySegmentDao == null) {
            mItinerarySegmentDao = getDao(ItinerarySegment.class);
        }
        return mItinerarySegmentDao;
    }

    /**
     * ItineraryLeg rows use Integer ids, while the itinerary and segment Daos above are keyed by
     * String. Older databases received this table's thru-flight and terminal columns through cases
     * 1 and 2 of onUpgrade.
     */
    public Dao<ItineraryLeg, Integer> getItineraryLegDao() throws java.sql.SQLException {
        if (mItineraryLegDao == null) {
            mItineraryLegDao = getDao(ItineraryLeg.class);
        }
        return mItineraryLegDao;
    }

    public Dao<Country, String> getCountryDao() throws java.sql.SQLException {
        if (mCountryDao == null) {
            mCountryDao = getDao(Country.class);
        }
        return mCountryDao;
    }

    public Dao<Hero, Integer> getHeroDao() throws java.sql.SQLException {
        if (mHeroDao == null) {
            mHeroDao = getDao(Hero.class);
        }
        return mHeroDao;
    }

    public Dao<Weather, Integer> getWeatherDao() throws java.sql.SQLException {
        if (mWeatherDao == null) {
            mWeatherDao = getDao(Weather.class);
        }
        return mWeatherDao;
    }

    public Dao<Route, Integer> getRouteDao() throws java.sql.SQLException {
        if (mRouteDao == null) {
            mRouteDao = getDao(Route.class);
        }
        return mRouteDao;
    }

    /**
     * Passenger rows are keyed by String. On databases upgraded from version 1, their
     * mosaicMember, passportOnFile and rawFirstName columns were added by case 1 of onUpgrade.
     */
    public Dao<ItineraryPassenger, String> getItineraryPassengerDao() throws java.sql.SQLException {
        if (mItineraryPassengerDao == null) {
            mItineraryPassengerDao = getDao(ItineraryPassenger.class);
        }
        return mItineraryPassengerDao;
    }

    public Dao<ItineraryLegSeat, String> getItineraryLegSeatDao() throws java.sql.SQLException {
        if (mItineraryLegSeatDao == null) {
            mItineraryLegSeatDao = getDao(ItineraryLegSeat.class);
        }
        return mItineraryLegSeatDao;
    }

    public Dao<Notification, String> getNotificationDao() throws java.sql.SQLException {
        if (mNotificationDao == null) {
            mNotificationDao = getDao(Notification.class);
        }
        return mNotificationDao;
    }

    public Dao<Destination, String> getDestinationDao() throws java.sql.SQLException {
        if (mDestinationDao == null) {
            mDestinationDao = getDao(Destination.class);
        }
        return mDestinationDao;
    }

    public Dao<DestinationDetail, Integer> getDestinationDetailDao() throws java.sql.SQLException {
        if (mDestinationDetailDao == null) {
            mDestinationDetailDao = getDao(DestinationDetail.class);
        }
        return mDestinationDetailDao;
    }

    public Dao<CarServiceNumber, String> getCarServiceNumberDao() throws java.sql.SQLException {
        if (mCarServiceNumberDao == null) {
            mCarServiceNumberDao = getDao(CarServiceNumber.class);
        }
        return mCarServiceNumberDao;
    }

    public Dao<RalriRenNumber, String> getRalriRenNumberDao() throws java.sql.SQLException {
        if (mRalriRenNumberDao == null) {
            mRalriRenNumberDao = getDao(RalriRenNumber.class);
        }
        return mRalriRenNumberDao;
    }

    public Dao<DirecTvChannel, Integer> getDirecTvChannelDao() throws java.sql.SQLException {
        if (mDirecTvChannelDao == null) {
            mDirecTvChannelDao = getDao(DirecTvChannel.class);
        }
        return mDirecTvChannelDao;
    }

    public Dao<DirecTvString, String> getDirecTvStringDao() throws java.sql.SQLException {
        if (mDirecTvStringDao == null) {
            mDirecTvStringDao = getDao(DirecTvString.class);
        }
        return mDirecTvStringDao;
    }

    public Dao<DirecTvProgram, Integer> getDirecTvProgramDao() throws java.sql.SQLException {
        if (mDirecTvProgramDao == null) {
            mDirecTvProgramDao = getDao(DirecTvProgram.class);
        }
        return mDirecTvProgramDao;
    }

    public Dao<DirecTvProgramDetail, String> getDirecTvProgramDetailDao() throws java.sql.SQLException {
        if (mDirecTvProgramDetailDao == null) {
            mDirecTvProgramDetailDao = getDao(DirecTvProgramDetail.class);
        }
        return mDirecTvProgramDetailDao;
    }

    /**
     * Reminder rows are keyed by Integer, unlike the String-keyed program details just above, so
     * ids from the two Daos are not interchangeable.
     */
    public Dao<DirecTvProgramReminder, Integer> getDirecTvProgramReminderDao() throws java.sql.SQLException {
        if (mDirecTvProgramReminderDao == null) {
            mDirecTvProgramReminderDao = getDao(DirecTvProgramReminder.class);
        }
        return mDirecTvProgramReminderDao;
    }

    public Dao<SiriusXM, Integer> getSiriusXMDao() throws java.sql.SQLException {
        if (mSiriusXMDao == null) {
            mSiriusXMDao = getDao(SiriusXM.class);
        }
        return mSiriusXMDao;
    }

    public Dao<SiriusXMCategory, Integer> getSiriusXMCategoryDao() throws java.sql.SQLException {
        if (mSiriusXMCategoryDao == null) {
            mSiriusXMCategoryDao = getDao(SiriusXMCategory.class);
        }
        return mSiriusXMCategoryDao;
    }

    public Dao<SiriusXMChannel, Integer> getSiriusXMChannelDao() throws java.sql.SQLException {
        if (mSiriusXMChannelDao == null) {
            mSiriusXMChannelDao = getDao(SiriusXMChannel.class);
        }
        return mSiriusXMChannelDao;
    }

    public Dao<InflightMovieContent, String> getInflightMovieContentDao() throws java.sql.SQLException {
        if (mInflightMovieContentDao == null) {
            mInflightMovieContentDao = getDao(InflightMovieContent.class);
        }
        return mInflightMovieContentDao;
    }

    public Dao<Movie, String> getMovieDao() throws java.sql.SQLException {
        if (mMovieDao == null) {
            mMovieDao = getDao(Movie.class);
        }
        return mMovieDao;
    }

    public Dao<PhoneNumberAdditionalContent, String> getPhoneNumberAdditionalContentDao() throws java.sql.SQLException {
        if (mPhoneNumberAdditionalContentDao == null) {
            mPhoneNumberAdditionalContentDao = getDao(PhoneNumberAdditionalContent.class);
        }
        return mPhoneNumberAdditionalContentDao;
    }

    /**
     * Returns the Dao cached in mWeatherForecastDailyDao. On databases that started at version 1,
     * the WeatherDaily table exists only because case 1 queued it for creation.
     */
    public Dao<WeatherDaily, Integer> getWeatherDailyDao() throws java.sql.SQLException {
        if (mWeatherForecastDailyDao == null) {
            mWeatherForecastDailyDao = getDao(WeatherDaily.class);
        }
        return mWeatherForecastDailyDao;
    }

    public Dao<WeatherHourly, Integer> getWeatherHourlyDao() throws java.sql.SQLException {
        if (mWeatherForecastHourlyDao == null) {
            mWeatherForecastHourlyDao = getDao(WeatherHourly.class);
        }
        return mWeatherForecastHourlyDao;
    }

    /**
     * Depending on the stored version, this table was either created by onUpgrade or altered to
     * gain isMintCustomer. Callers get the same kind of Dao either way, because the getter depends
     * only on the model class.
     */
    public Dao<ItineraryPassengerLegInfo, Integer> getItineraryPassengerLegInfoDao() throws java.sql.SQLException {
        if (mItineraryPassengerLegInfoDao == null) {
            mItineraryPassengerLegInfoDao = getDao(ItineraryPassengerLegInfo.class);
        }
        return mItineraryPassengerLegInfoDao;
    }

}
