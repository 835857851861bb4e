/*
 * Defines the app's Room database. The annotation lists 28 entity tables, takes the schema version
 * from DatabaseConstants and registers Converters for column types SQLite cannot hold directly.
 * The class is abstract, and Room generates the subclass that opens the database and implements
 * every DAO accessor inherited from Daos. Callers build it through Room's builder and then reach
 * tables only through those DAOs.
 */
package com.ralriren.RalriRenAndroid.data

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralriren.RalriRenAndroid.data.DatabaseConstants.DATABASE_VERSION
import com.ralriren.RalriRenAndroid.data.local.model.AdditionalPhoneNumber
import com.ralriren.RalriRenAndroid.data.local.model.Airline
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.FlightTrackerLeg
import com.ralriren.android.data.local.model.ItineraryTransaction
import com.ralriren.RalriRenAndroid.data.local.model.RalriRenNumber
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension
import com.ralriren.android.data.local.model.statictext.StaticTextV2
import com.ralriren.android.data.local.model.TimberLog
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.android.data.local.model.nativehero.NativeHero
import com.ralriren.android.data.local.model.nativehero.NativeHeroButton
import com.ralriren.android.data.local.model.nativehero.NativeHeroFlag
import com.ralriren.android.data.local.model.nativehero.NativeHeroImage
import com.ralriren.android.data.local.model.nativehero.NativeHeroOffer
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotel
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfo
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfoChildrenAge

/**
 * Every table Room creates or validates comes from this list. Adding or removing an entity, or
 * changing its columns, changes the schema, so DATABASE_VERSION must rise and a migration must
 * exist. Otherwise Room rejects the old file unless the builder allows destructive fallback. With
 * exportSchema true and a schema location configured, Room writes each version's schema as JSON at
 * build time.
 */
@androidx.room.Database(
    entities = [
        Airline::class,
        Airport::class,
        Destination::class,
        Route::class,
        Itinerary::class,
        ItineraryLeg::class,
        ItineraryHide::class,
        ItineraryPassenger::class,
        ItineraryPassengerLegInfo::class,
        ItinerarySegment::class,
        RecentSearch::class,
        RecentSearchTravelerPlusHotel::class,
        RecentSearchTravelerPlusHotelRoomInfo::class,
        RecentSearchTravelerPlusHotelRoomInfoChildrenAge::class,
        ScheduleExtension::class,
        ItineraryTransaction::class,
        FlightTrackerLeg::class,
        User::class,
        StaticTextV2::class,
        NativeHero::class,
        NativeHeroFlag::class,
        NativeHeroButton::class,
        NativeHeroImage::class,
        NativeHeroOffer::class,
        ItineraryLegSeat::class,
        TimberLog::class,
        RalriRenNumber::class,
        AdditionalPhoneNumber::class
    ],
    version = DATABASE_VERSION,
    exportSchema = true,
)
/**
 * Registers Converters for the whole database, so any entity or DAO method may use FareType or
 * Date values, both stored as Long.
 */
@TypeConverters(Converters::class)
abstract class Database : RoomDatabase(), Daos
