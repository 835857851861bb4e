package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.dao.model.FullAirport;
import com.ralriren.android.data.dao.model.FullItinerary;
import com.ralriren.android.data.dao.model.FullLeg;
import com.ralriren.android.data.dao.model.PassengerLeg;
import com.ralriren.android.data.local.model.Airline;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import status.FlightStatus;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation that maps itinerary and leg rows, together with their related rows, into
 * the Full* model objects. Each read runs inside one transaction, so the parent rows and the
 * related rows loaded after them come from one consistent state of the database.
 */
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  @Override
  public List<FullItinerary> allItineraries() {
    final String _sql = "SELECT * FROM itinerary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking call. The assertion stops it from being used inside a suspending
    // transaction, where it could deadlock waiting for the same connection.
    __db.assertNotSuspendingTransaction();
    // The main query and each relationship fetch are separate reads. The transaction keeps them on
    // one snapshot, so a concurrent write cannot leave an itinerary paired with segments from a
    // different state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.d(_cursor, "record_locator");
        final int _cursorIndexOfStatus = CursorUtil.d(_cursor, "itinerary_status");
        final int _cursorIndexOfIsSoon = CursorUtil.d(_cursor, "is_soon");
        final int _cursorIndexOfIsNearFuture = CursorUtil.d(_cursor, "is_near_future");
        final int _cursorIndexOfIsDistantFuture = CursorUtil.d(_cursor, "is_distant_future");
        final int _cursorIndexOfIsArrivedMode = CursorUtil.d(_cursor, "is_arrived_mode");
        final int _cursorIndexOfShouldDelete = CursorUtil.d(_cursor, "should_delete");
        final int _cursorIndexOfIsNonRevBooking = CursorUtil.d(_cursor, "is_non_rev_booking");
        final int _cursorIndexOfIsItineraryByLoyalty = CursorUtil.d(_cursor, "is_itinerary_by_loyalty");
        final int _cursorIndexOfIsUpdating = CursorUtil.d(_cursor, "is_updating");
        final int _cursorIndexOfIsSubscribedToEvents = CursorUtil.d(_cursor, "is_subscribed_to_events");
        final int _cursorIndexOfIsSubscribedToSilentPushEvents = CursorUtil.d(_cursor, "is_subscribed_to_silent_push_events");
        final int _cursorIndexOfPendingAction = CursorUtil.d(_cursor, "pending_action");
        final int _cursorIndexOfWasActioned = CursorUtil.d(_cursor, "was_actioned");
        final int _cursorIndexOfSelfServiceUrl = CursorUtil.d(_cursor, "self_service_url");
        final ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.PassengerInfo>> _collectionpassengerInfo = new ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.PassengerInfo>>();
        final ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.FullSegment>> _collectionsegment = new ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.FullSegment>>();
        // Collect the relation keys first so related rows can be loaded in bulk.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
          // The check keeps one list per record locator. If a locator repeats, put would otherwise
          // replace a list that was already handed out, and earlier itineraries would keep a list
          // the fetch never fills.
          if (!_collectionpassengerInfo.containsKey(_tmpKey)) {
            _collectionpassengerInfo.put(_tmpKey, new ArrayList<com.ralriren.android.data.dao.model.PassengerInfo>());
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionsegment.containsKey(_tmpKey_1)) {
            _collectionsegment.put(_tmpKey_1, new ArrayList<com.ralriren.android.data.dao.model.FullSegment>());
          }
        }
        // Rewinds to before the first row so the second loop starts at row 0. Without this, the
        // first loop leaves the cursor past the end and the result would always be empty.
        _cursor.moveToPosition(-1);
        // The fetch must run after every key is collected and before any FullItinerary is built.
        // The lists in the map are filled in place, and the second loop hands those same instances
        // to each item.
        __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_collectionpassengerInfo);
        __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_collectionsegment);
        // The capacity is the row count, so one row becomes one item, with no merging of duplicate
        // locators.
        final List<FullItinerary> _result = new ArrayList<FullItinerary>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FullItinerary _item;
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final boolean _tmpIsSoon;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
          _tmpIsSoon = _tmp != 0;
          final boolean _tmpIsNearFuture;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNearFuture);
          _tmpIsNearFuture = _tmp_1 != 0;
          final boolean _tmpIsDistantFuture;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDistantFuture);
          _tmpIsDistantFuture = _tmp_2 != 0;
          final boolean _tmpIsArrivedMode;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsArrivedMode);
          _tmpIsArrivedMode = _tmp_3 != 0;
          final boolean _tmpShouldDelete;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDelete);
          _tmpShouldDelete = _tmp_4 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_5 != 0;
          final boolean _tmpIsItineraryByLoyalty;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsItineraryByLoyalty);
          _tmpIsItineraryByLoyalty = _tmp_6 != 0;
          final boolean _tmpIsUpdating;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsUpdating);
          _tmpIsUpdating = _tmp_7 != 0;
          final boolean _tmpIsSubscribedToEvents;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribedToEvents);
          _tmpIsSubscribedToEvents = _tmp_8 != 0;
          final boolean _tmpIsSubscribedToSilentPushEvents;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSubscribedToSilentPushEvents);
          _tmpIsSubscribedToSilentPushEvents = _tmp_9 != 0;
          final boolean _tmpPendingAction;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPendingAction);
          _tmpPendingAction = _tmp_10 != 0;
          final boolean _tmpWasActioned;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfWasActioned);
          _tmpWasActioned = _tmp_11 != 0;
          final String _tmpSelfServiceUrl;
          if (_cursor.isNull(_cursorIndexOfSelfServiceUrl)) {
            _tmpSelfServiceUrl = null;
          } else {
            _tmpSelfServiceUrl = _cursor.getString(_cursorIndexOfSelfServiceUrl);
          }
          final Itinerary _tmpItinerary = new Itinerary(_tmpRecordLocator,_tmpStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
          // The lookup uses the same record-locator column as the key loop, so it always finds a
          // list. Itineraries with the same locator share that list instance.
          final ArrayList<com.ralriren.android.data.dao.model.PassengerInfo> _tmpPassengerInfoCollection = _collectionpassengerInfo.get(_cursor.getString(_cursorIndexOfRecordLocator));
          final ArrayList<com.ralriren.android.data.dao.model.FullSegment> _tmpSegmentCollection = _collectionsegment.get(_cursor.getString(_cursorIndexOfRecordLocator));
          _item = new FullItinerary(_tmpItinerary,_tmpPassengerInfoCollection,_tmpSegmentCollection);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row has been mapped. If mapping
        // throws, endTransaction runs without the mark and the transaction is rolled back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed on every exit path, including when mapping throws.
        _cursor.close();
        _statement.f();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<FullItinerary>> allItinerariesAsFlow() {
    final String _sql = "SELECT * FROM itinerary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to one of these tables re-runs the callable and emits a fresh list. The list
    // covers every table the nested relations read, not only itinerary. A relation added to
    // FullItinerary needs its table added here, or changes to it will not trigger an emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"itinerary_passenger_leg_info",
        "itinerary_passenger","airport","itinerary_leg_seat","itinerary_leg","Airline","itinerary_segment","itinerary"}, new Callable<List<FullItinerary>>() {
      @Override
      public List<FullItinerary> call() throws Exception {
        // Each emission opens its own transaction, so the itinerary rows and their relations in
        // one emitted list are consistent with each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRecordLocator = CursorUtil.d(_cursor, "record_locator");
            final int _cursorIndexOfStatus = CursorUtil.d(_cursor, "itinerary_status");
            final int _cursorIndexOfIsSoon = CursorUtil.d(_cursor, "is_soon");
            final int _cursorIndexOfIsNearFuture = CursorUtil.d(_cursor, "is_near_future");
            final int _cursorIndexOfIsDistantFuture = CursorUtil.d(_cursor, "is_distant_future");
            final int _cursorIndexOfIsArrivedMode = CursorUtil.d(_cursor, "is_arrived_mode");
            final int _cursorIndexOfShouldDelete = CursorUtil.d(_cursor, "should_delete");
            final int _cursorIndexOfIsNonRevBooking = CursorUtil.d(_cursor, "is_non_rev_booking");
            final int _cursorIndexOfIsItineraryByLoyalty = CursorUtil.d(_cursor, "is_itinerary_by_loyalty");
            final int _cursorIndexOfIsUpdating = CursorUtil.d(_cursor, "is_updating");
            final int _cursorIndexOfIsSubscribedToEvents = CursorUtil.d(_cursor, "is_subscribed_to_events");
            final int _cursorIndexOfIsSubscribedToSilentPushEvents = CursorUtil.d(_cursor, "is_subscribed_to_silent_push_events");
            final int _cursorIndexOfPendingAction = CursorUtil.d(_cursor, "pending_action");
            final int _cursorIndexOfWasActioned = CursorUtil.d(_cursor, "was_actioned");
            final int _cursorIndexOfSelfServiceUrl = CursorUtil.d(_cursor, "self_service_url");
            final ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.PassengerInfo>> _collectionpassengerInfo = new ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.PassengerInfo>>();
            final ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.FullSegment>> _collectionsegment = new ArrayMap<String, ArrayList<com.ralriren.android.data.dao.model.FullSegment>>();
            // Collect the relation keys first so related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
              // One list per record locator, for the same reason as in the blocking read: a
              // replaced list would never be filled.
              if (!_collectionpassengerInfo.containsKey(_tmpKey)) {
                _collectionpassengerInfo.put(_tmpKey, new ArrayList<com.ralriren.android.data.dao.model.PassengerInfo>());
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
              if (!_collectionsegment.containsKey(_tmpKey_1)) {
                _collectionsegment.put(_tmpKey_1, new ArrayList<com.ralriren.android.data.dao.model.FullSegment>());
              }
            }
            // Same rewind as in the blocking read. Without it the emitted list would always be
            // empty.
            _cursor.moveToPosition(-1);
            __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_collectionpassengerInfo);
            __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_collectionsegment);
            final List<FullItinerary> _result = new ArrayList<FullItinerary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final FullItinerary _item;
              final String _tmpRecordLocator;
              _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final boolean _tmpIsSoon;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
              _tmpIsSoon = _tmp != 0;
              final boolean _tmpIsNearFuture;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNearFuture);
              _tmpIsNearFuture = _tmp_1 != 0;
              final boolean _tmpIsDistantFuture;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsDistantFuture);
              _tmpIsDistantFuture = _tmp_2 != 0;
              final boolean _tmpIsArrivedMode;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsArrivedMode);
              _tmpIsArrivedMode = _tmp_3 != 0;
              final boolean _tmpShouldDelete;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDelete);
              _tmpShouldDelete = _tmp_4 != 0;
              final boolean _tmpIsNonRevBooking;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
              _tmpIsNonRevBooking = _tmp_5 != 0;
              final boolean _tmpIsItineraryByLoyalty;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsItineraryByLoyalty);
              _tmpIsItineraryByLoyalty = _tmp_6 != 0;
              final boolean _tmpIsUpdating;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsUpdating);
              _tmpIsUpdating = _tmp_7 != 0;
              final boolean _tmpIsSubscribedToEvents;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribedToEvents);
              _tmpIsSubscribedToEvents = _tmp_8 != 0;
              final boolean _tmpIsSubscribedToSilentPushEvents;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSubscribedToSilentPushEvents);
              _tmpIsSubscribedToSilentPushEvents = _tmp_9 != 0;
              final boolean _tmpPendingAction;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfPendingAction);
              _tmpPendingAction = _tmp_10 != 0;
              final boolean _tmpWasActioned;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfWasActioned);
              _tmpWasActioned = _tmp_11 != 0;
              final String _tmpSelfServiceUrl;
              if (_cursor.isNull(_cursorIndexOfSelfServiceUrl)) {
                _tmpSelfServiceUrl = null;
              } else {
                _tmpSelfServiceUrl = _cursor.getString(_cursorIndexOfSelfServiceUrl);
              }
              final Itinerary _tmpItinerary = new Itinerary(_tmpRecordLocator,_tmpStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
              final ArrayList<com.ralriren.android.data.dao.model.PassengerInfo> _tmpPassengerInfoCollection = _collectionpassengerInfo.get(_cursor.getString(_cursorIndexOfRecordLocator));
              final ArrayList<com.ralriren.android.data.dao.model.FullSegment> _tmpSegmentCollection = _collectionsegment.get(_cursor.getString(_cursorIndexOfRecordLocator));
              _item = new FullItinerary(_tmpItinerary,_tmpPassengerInfoCollection,_tmpSegmentCollection);
              _result.add(_item);
            }
            // Marked successful only after the full list is built. A failure leaves the
            // transaction unmarked, and it is rolled back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed on every path, but the statement is not, because later
            // emissions run the same query again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is shared by every emission, so it is released only with the callable.
      @Override
      protected void finalize() {
        _statement.f();
      }
    });
  }

  @Override
  public List<FullLeg> allLegs() {
    final String _sql = "SELECT * FROM itinerary_leg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.d(_cursor, "id");
        final int _cursorIndexOfItinerarySegmentFk = CursorUtil.d(_cursor, "itinerary_segment_fk");
        final int _cursorIndexOfDepartureAirportCodeFk = CursorUtil.d(_cursor, "departure_airport_code_fk");
        final int _cursorIndexOfDepartureAirportName = CursorUtil.d(_cursor, "departure_airport_name");
        final int _cursorIndexOfArrivalAirportCodeFk = CursorUtil.d(_cursor, "arrival_airport_code_fk");
        final int _cursorIndexOfArrivalAirportName = CursorUtil.d(_cursor, "arrival_airport_name");
        final int _cursorIndexOfFlightNumber = CursorUtil.d(_cursor, "flight_number");
        final int _cursorIndexOfSequence = CursorUtil.d(_cursor, "sequence");
        final int _cursorIndexOfDepartureTimeScheduled = CursorUtil.d(_cursor, "departure_time_scheduled");
        final int _cursorIndexOfDepartureTimeEstimated = CursorUtil.d(_cursor, "departure_time_estimated");
        final int _cursorIndexOfDepartureTimeActual = CursorUtil.d(_cursor, "departure_time_actual");
        final int _cursorIndexOfDepartureTimeOffsetSeconds = CursorUtil.d(_cursor, "departure_time_offset_seconds");
        final int _cursorIndexOfArrivalTimeScheduled = CursorUtil.d(_cursor, "arrival_time_scheduled");
        final int _cursorIndexOfArrivalTimeEstimated = CursorUtil.d(_cursor, "arrival_time_estimated");
        final int _cursorIndexOfArrivalTimeActual = CursorUtil.d(_cursor, "arrival_time_actual");
        final int _cursorIndexOfArrivalTimeOffsetSeconds = CursorUtil.d(_cursor, "arrival_time_offset_seconds");
        final int _cursorIndexOfBoardingTime = CursorUtil.d(_cursor, "boarding_time");
        final int _cursorIndexOfDoorsClosed = CursorUtil.d(_cursor, "doors_closed");
        final int _cursorIndexOfFlightDate = CursorUtil.d(_cursor, "flight_date");
        final int _cursorIndexOfFlightDateOffsetSeconds = CursorUtil.d(_cursor, "flight_date_offset_seconds");
        final int _cursorIndexOfArrivalGate = CursorUtil.d(_cursor, "arrival_gate");
        final int _cursorIndexOfDepartureGate = CursorUtil.d(_cursor, "departure_gate");
        final int _cursorIndexOfArrivalTerminal = CursorUtil.d(_cursor, "arrival_terminal");
        final int _cursorIndexOfDepartureTerminal = CursorUtil.d(_cursor, "departure_terminal");
        final int _cursorIndexOfAirlineCodeFk = CursorUtil.d(_cursor, "airline_code_fk");
        final int _cursorIndexOfMarketingCarrierCode = CursorUtil.d(_cursor, "marketing_carrier_code");
        final int _cursorIndexOfCarrierCode = CursorUtil.d(_cursor, "carrier_code");
        final int _cursorIndexOfTailNumber = CursorUtil.d(_cursor, "tail_number");
        final int _cursorIndexOfCarouselId = CursorUtil.d(_cursor, "carousel_id");
        final int _cursorIndexOfIsInWatchList = CursorUtil.d(_cursor, "is_in_watch_list");
        final int _cursorIndexOfIsReceivingNotifications = CursorUtil.d(_cursor, "is_receiving_notifications");
        final int _cursorIndexOfHasReminder = CursorUtil.d(_cursor, "has_reminder");
        final int _cursorIndexOfIsThruFlightLeg = CursorUtil.d(_cursor, "is_thru_flight_leg");
        final int _cursorIndexOfFlightStatus = CursorUtil.d(_cursor, "flight_status");
        final int _cursorIndexOfIsScheduledChange = CursorUtil.d(_cursor, "is_scheduled_change");
        final int _cursorIndexOfOalConfirmation = CursorUtil.d(_cursor, "oal_confirmation");
        final ArrayMap<String, FullAirport> _collectionarrivalAirport = new ArrayMap<String, FullAirport>();
        final ArrayMap<String, FullAirport> _collectiondepartureAirport = new ArrayMap<String, FullAirport>();
        final LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionseats = new LongSparseArray<ArrayList<ItineraryLegSeat>>();
        final LongSparseArray<ArrayList<PassengerLeg>> _collectionpassengerLegInfo = new LongSparseArray<ArrayList<PassengerLeg>>();
        final ArrayMap<String, Airline> _collectionairline = new ArrayMap<String, Airline>();
        // Collect the relation keys first so related rows can be loaded in bulk.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          // Only the key matters here, so the value stays null until the airport fetch stores one.
          // A code with no matching airport row leaves null, and the leg gets a null FullAirport.
          _collectionarrivalAirport.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          // Arrival and departure use separate maps. A shared code is looked up once per map, and
          // the values are not shared between the two roles.
          _collectiondepartureAirport.put(_tmpKey_1, null);
          final Long _tmpKey_2;
          // A leg with a null id has no seat or passenger-leg key. Such legs are skipped here and
          // get a new empty list below instead of a lookup.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            // The containsKey check keeps one list per leg id, so a repeated id reuses the list
            // already registered instead of replacing it.
            if (!_collectionseats.containsKey(_tmpKey_2)) {
              _collectionseats.o(_tmpKey_2, new ArrayList<ItineraryLegSeat>());
            }
          }
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            if (!_collectionpassengerLegInfo.containsKey(_tmpKey_3)) {
              _collectionpassengerLegInfo.o(_tmpKey_3, new ArrayList<PassengerLeg>());
            }
          }
          final String _tmpKey_4;
          // A null airline code registers no key. Such legs get a null Airline below.
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          if (_tmpKey_4 != null) {
            _collectionairline.put(_tmpKey_4, null);
          }
        }
        // Rewinds before the mapping loop. Without it no FullLeg would be produced.
        _cursor.moveToPosition(-1);
        // Both airport maps go through the same fetch, once each. Every fetch must finish before
        // the mapping loop reads the maps.
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionarrivalAirport);
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectiondepartureAirport);
        __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_collectionseats);
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_collectionpassengerLegInfo);
        __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_collectionairline);
        final List<FullLeg> _result = new ArrayList<FullLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FullLeg _item;
          final ItineraryLeg _tmpItineraryLeg;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // The id is read here as an int for ItineraryLeg, while the relation keys above and
            // below read the same column as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCodeFk;
          _tmpDepartureAirportCodeFk = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrivalAirportCodeFk;
          _tmpArrivalAirportCodeFk = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          final String _tmpArrivalAirportName;
          _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
          final String _tmpFlightNumber;
          if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
            _tmpFlightNumber = null;
          } else {
            _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
          }
          final String _tmpSequence;
          _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          final Date _tmpDepartureTimeScheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          // A NULL time column reaches the converter as a null Long, not as 0.
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
          final Date _tmpDepartureTimeEstimated;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
          final Date _tmpDepartureTimeActual;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
          final int _tmpDepartureTimeOffsetSeconds;
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Date _tmpArrivalTimeScheduled;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
          final Date _tmpArrivalTimeEstimated;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
          final Date _tmpArrivalTimeActual;
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Date _tmpBoardingTime;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          _tmpBoardingTime = __converters.longToDate(_tmp_6);
          final Date _tmpDoorsClosed;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          _tmpDoorsClosed = __converters.longToDate(_tmp_7);
          final Date _tmpFlightDate;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          _tmpFlightDate = __converters.longToDate(_tmp_8);
          final int _tmpFlightDateOffsetSeconds;
          _tmpFlightDateOffsetSeconds = _cursor.getInt(_cursorIndexOfFlightDateOffsetSeconds);
          final String _tmpArrivalGate;
          if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
            _tmpArrivalGate = null;
          } else {
            _tmpArrivalGate = _cursor.getString(_cursorIndexOfArrivalGate);
          }
          final String _tmpDepartureGate;
          if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
            _tmpDepartureGate = null;
          } else {
            _tmpDepartureGate = _cursor.getString(_cursorIndexOfDepartureGate);
          }
          final String _tmpArrivalTerminal;
          if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
            _tmpArrivalTerminal = null;
          } else {
            _tmpArrivalTerminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
          }
          final String _tmpDepartureTerminal;
          if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
            _tmpDepartureTerminal = null;
          } else {
            _tmpDepartureTerminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
          }
          final String _tmpAirlineCodeFk;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpAirlineCodeFk = null;
          } else {
            _tmpAirlineCodeFk = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          final String _tmpMarketingCarrierCode;
          if (_cursor.isNull(_cursorIndexOfMarketingCarrierCode)) {
            _tmpMarketingCarrierCode = null;
          } else {
            _tmpMarketingCarrierCode = _cursor.getString(_cursorIndexOfMarketingCarrierCode);
          }
          final String _tmpCarrierCode;
          if (_cursor.isNull(_cursorIndexOfCarrierCode)) {
            _tmpCarrierCode = null;
          } else {
            _tmpCarrierCode = _cursor.getString(_cursorIndexOfCarrierCode);
          }
          final String _tmpTailNumber;
          if (_cursor.isNull(_cursorIndexOfTailNumber)) {
            _tmpTailNumber = null;
          } else {
            _tmpTailNumber = _cursor.getString(_cursorIndexOfTailNumber);
          }
          final String _tmpCarouselId;
          if (_cursor.isNull(_cursorIndexOfCarouselId)) {
            _tmpCarouselId = null;
          } else {
            _tmpCarouselId = _cursor.getString(_cursorIndexOfCarouselId);
          }
          // The nullable flags keep three states: SQL NULL stays null, 0 becomes false, and any
          // other value becomes true. For example, 2 becomes true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          if (_tmp_9 == null) {
            _tmpIsInWatchList = null;
          } else {
            _tmpIsInWatchList = _tmp_9 != 0;
          }
          final Boolean _tmpIsReceivingNotifications;
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          if (_tmp_10 == null) {
            _tmpIsReceivingNotifications = null;
          } else {
            _tmpIsReceivingNotifications = _tmp_10 != 0;
          }
          final Boolean _tmpHasReminder;
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          if (_tmp_11 == null) {
            _tmpHasReminder = null;
          } else {
            _tmpHasReminder = _tmp_11 != 0;
          }
          final Boolean _tmpIsThruFlightLeg;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          if (_tmp_12 == null) {
            _tmpIsThruFlightLeg = null;
          } else {
            _tmpIsThruFlightLeg = _tmp_12 != 0;
          }
          final FlightStatus _tmpFlightStatus;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          // A NULL column is passed to the converter as null. The resulting FlightStatus is
          // whatever the converter returns for null.
          _tmpFlightStatus = __flightStatusTypeConverter.convert(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          if (_tmp_14 == null) {
            _tmpIsScheduledChange = null;
          } else {
            _tmpIsScheduledChange = _tmp_14 != 0;
          }
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          _tmpItineraryLeg = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          final FullAirport _tmpArrivalAirport;
          // The row is looked up again by its arrival code. The result is null when the fetch
          // found no airport for that code.
          _tmpArrivalAirport = _collectionarrivalAirport.get(_cursor.getString(_cursorIndexOfArrivalAirportCodeFk));
          final FullAirport _tmpDepartureAirport;
          _tmpDepartureAirport = _collectiondepartureAirport.get(_cursor.getString(_cursorIndexOfDepartureAirportCodeFk));
          final ArrayList<ItineraryLegSeat> _tmpSeatsCollection;
          // The id is re-read with the same null rule as the key loop. That keeps every non-null
          // id matched to a list that was registered there.
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            _tmpSeatsCollection = _collectionseats.get(_tmpKey_2);
          } else {
            // Legs without an id get a fresh, unshared empty list, never null.
            _tmpSeatsCollection = new ArrayList<ItineraryLegSeat>();
          }
          final ArrayList<PassengerLeg> _tmpPassengerLegInfoCollection;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            _tmpPassengerLegInfoCollection = _collectionpassengerLegInfo.get(_tmpKey_3);
          } else {
            // Same rule for passenger-leg info: no id gives a fresh empty list.
            _tmpPassengerLegInfoCollection = new ArrayList<PassengerLeg>();
          }
          final Airline _tmpAirline;
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          if (_tmpKey_4 != null) {
            // The result can still be null when no airline row matched the code.
            _tmpAirline = _collectionairline.get(_tmpKey_4);
          } else {
            _tmpAirline = null;
          }
          _item = new FullLeg(_tmpItineraryLeg,_tmpArrivalAirport,_tmpDepartureAirport,_tmpSeatsCollection,_tmpPassengerLegInfoCollection,_tmpAirline);
          _result.add(_item);
        }
        // Committed only after every leg has been mapped. An exception while mapping rolls the
        // transaction back through endTransaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed whether the method returns or throws, before the transaction ends.
        _cursor.close();
        _statement.f();
      }
    } finally {
      __db.endTransaction();
    }
  }

}
