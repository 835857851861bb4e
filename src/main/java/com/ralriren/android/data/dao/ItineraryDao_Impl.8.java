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
import com.ralriren.android.data.dao.model.FullSegment;
import com.ralriren.android.data.dao.model.PassengerInfo;
import com.ralriren.android.data.dao.model.PassengerLeg;
import com.ralriren.android.data.local.model.Airline;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import flightstatus.FlightStatus;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryDao_Impl extends ItineraryDao {
  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  private final RoomDatabase __db;

  @Override
  public FullItinerary fullItineraryForRecordLocator(String recordLocator) {
    final String _sql = "SELECT * FROM itinerary WHERE record_locator = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (recordLocator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordLocator);
    }
    // Blocking read: throws if called from inside a suspending transaction, where a synchronous
    // transaction on this thread could deadlock against the coroutine one.
    __db.assertNotSuspendingTransaction();
    // Parent rows and their related passengers and segments are read inside one transaction so the
    // relation queries see the same database state as the itinerary row; without it a concurrent
    // write could pair an itinerary with children from a later state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_status");
        final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_soon");
        final int _cursorIndexOfIsNearFuture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_near_future");
        final int _cursorIndexOfIsDistantFuture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_distant_future");
        final int _cursorIndexOfIsArrivedMode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_arrived_mode");
        final int _cursorIndexOfShouldDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "should_delete");
        final int _cursorIndexOfIsNonRevBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_non_rev_booking");
        final int _cursorIndexOfIsItineraryByLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_itinerary_by_loyalty");
        final int _cursorIndexOfIsUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updating");
        final int _cursorIndexOfIsSubscribedToEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed_to_events");
        final int _cursorIndexOfIsSubscribedToSilentPushEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed_to_silent_push_events");
        final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
        final int _cursorIndexOfWasActioned = CursorUtil.getColumnIndexOrThrow(_cursor, "was_actioned");
        final int _cursorIndexOfSelfServiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "self_service_url");
        // Relation maps are keyed by record locator; every key gets an empty list up front so an
        // itinerary with no passengers or segments gets an empty list rather than null after the
        // fetch.
        final ArrayMap<String, ArrayList<PassengerInfo>> _collectionpassengers = new ArrayMap<String, ArrayList<PassengerInfo>>();
        final ArrayMap<String, ArrayList<FullSegment>> _collectionsegments = new ArrayMap<String, ArrayList<FullSegment>>();
        // First pass only gathers keys; the relation fetchers then load all children for these
        // keys in bulk instead of one query per row.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionpassengers.containsKey(_tmpKey)) {
            _collectionpassengers.put(_tmpKey, new ArrayList<PassengerInfo>());
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionsegments.containsKey(_tmpKey_1)) {
            _collectionsegments.put(_tmpKey_1, new ArrayList<FullSegment>());
          }
        }
        // The key-collection pass leaves the cursor after the last row; rewinding to before the
        // first row lets moveToFirst below read the same result set again for the itinerary
        // itself.
        _cursor.moveToPosition(-1);
        // The fetchers fill the lists in place; they must run before the row is mapped, because
        // the lists are read straight from these maps below.
        __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_collectionpassengers);
        __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_collectionsegments);
        final FullItinerary _result;
        // Only the first row becomes the result; with no matching row the method returns null. If
        // several rows shared the record locator, the rest would still have their children loaded
        // but be dropped.
        if (_cursor.moveToFirst()) {
          final Itinerary _tmpItinerary;
          final String _tmpRecord_locator;
          _tmpRecord_locator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpStatus;
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
          }
          final boolean _tmpIs_soon;
          final int _tmp;
          // Booleans are stored as integers; any non-zero value reads as true, and a NULL column
          // reads as 0 and so as false.
          _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
          _tmpIs_soon = _tmp != 0;
          final boolean _tmpIs_near_future;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNearFuture);
          _tmpIs_near_future = _tmp_1 != 0;
          final boolean _tmpIs_distant_future;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsDistantFuture);
          _tmpIs_distant_future = _tmp_2 != 0;
          final boolean _tmpIs_arrived_mode;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsArrivedMode);
          _tmpIs_arrived_mode = _tmp_3 != 0;
          final boolean _tmpShould_delete;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDelete);
          _tmpShould_delete = _tmp_4 != 0;
          final boolean _tmpIs_non_rev_booking;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIs_non_rev_booking = _tmp_5 != 0;
          final boolean _tmpIs_itinerary_by_loyalty;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsItineraryByLoyalty);
          _tmpIs_itinerary_by_loyalty = _tmp_6 != 0;
          final boolean _tmpIs_updating;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsUpdating);
          _tmpIs_updating = _tmp_7 != 0;
          final boolean _tmpIs_subscribed_to_events;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribedToEvents);
          _tmpIs_subscribed_to_events = _tmp_8 != 0;
          final boolean _tmpIs_subscribed_to_silent_push_events;
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfIsSubscribedToSilentPushEvents);
          _tmpIs_subscribed_to_silent_push_events = _tmp_9 != 0;
          final boolean _tmpPending_action;
          final int _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfPendingAction);
          _tmpPending_action = _tmp_10 != 0;
          final boolean _tmpWas_actioned;
          final int _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfWasActioned);
          _tmpWas_actioned = _tmp_11 != 0;
          final String _tmpSelf_service_url;
          if (_cursor.isNull(_cursorIndexOfSelfServiceUrl)) {
            _tmpSelf_service_url = null;
          } else {
            _tmpSelf_service_url = _cursor.getString(_cursorIndexOfSelfServiceUrl);
          }
          _tmpItinerary = new Itinerary(_tmpRecord_locator,_tmpStatus,_tmpIs_soon,_tmpIs_near_future,_tmpIs_distant_future,_tmpIs_arrived_mode,_tmpShould_delete,_tmpIs_non_rev_booking,_tmpIs_itinerary_by_loyalty,_tmpIs_updating,_tmpIs_subscribed_to_events,_tmpIs_subscribed_to_silent_push_events,_tmpPending_action,_tmpWas_actioned,_tmpSelf_service_url);
          // The same record locator used as the key above looks up the lists, so the list for this
          // itinerary is the one the fetcher filled.
          final ArrayList<PassengerInfo> _tmpPassengersCollection = _collectionpassengers.get(_cursor.getString(_cursorIndexOfRecordLocator));
          final ArrayList<FullSegment> _tmpSegmentsCollection = _collectionsegments.get(_cursor.getString(_cursorIndexOfRecordLocator));
          _result = new FullItinerary(_tmpItinerary, _tmpPassengersCollection, _tmpSegmentsCollection);
        } else {
          _result = null;
        }
        // Marked successful only after the whole object graph is built; an exception anywhere
        // before this rolls back and the finally blocks still close the cursor and end the
        // transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The pooled statement is released with the cursor because this query is used once; the
        // flow variant keeps its statement alive instead.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<FullItinerary> fullItineraryForRecordLocatorAsFlow(String recordLocator) {
    final String _sql = "SELECT * FROM itinerary WHERE record_locator = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (recordLocator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordLocator);
    }
    // The flow re-runs the query whenever any listed table changes, so the list must cover every
    // table the relation fetchers read; a table missing here would leave nested data stale in
    // later emissions.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"itinerary_passenger_leg_info",
        "itinerary_passenger","airport","itinerary_leg_seat","itinerary_leg","Airline","itinerary_segment","itinerary"}, new Callable<FullItinerary>() {
      @Override
      public FullItinerary call() throws Exception {
        // No assertNotSuspendingTransaction here: the callable runs on a Room-managed executor
        // rather than the caller's thread.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_status");
            final int _cursorIndexOfIsSoon = CursorUtil.getColumnIndexOrThrow(_cursor, "is_soon");
            final int _cursorIndexOfIsNearFuture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_near_future");
            final int _cursorIndexOfIsDistantFuture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_distant_future");
            final int _cursorIndexOfIsArrivedMode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_arrived_mode");
            final int _cursorIndexOfShouldDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "should_delete");
            final int _cursorIndexOfIsNonRevBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_non_rev_booking");
            final int _cursorIndexOfIsItineraryByLoyalty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_itinerary_by_loyalty");
            final int _cursorIndexOfIsUpdating = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updating");
            final int _cursorIndexOfIsSubscribedToEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed_to_events");
            final int _cursorIndexOfIsSubscribedToSilentPushEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed_to_silent_push_events");
            final int _cursorIndexOfPendingAction = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_action");
            final int _cursorIndexOfWasActioned = CursorUtil.getColumnIndexOrThrow(_cursor, "was_actioned");
            final int _cursorIndexOfSelfServiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "self_service_url");
            final ArrayMap<String, ArrayList<PassengerInfo>> _collectionpassengers = new ArrayMap<String, ArrayList<PassengerInfo>>();
            final ArrayMap<String, ArrayList<FullSegment>> _collectionsegments = new ArrayMap<String, ArrayList<FullSegment>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
              if (!_collectionpassengers.containsKey(_tmpKey)) {
                _collectionpassengers.put(_tmpKey, new ArrayList<PassengerInfo>());
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
              if (!_collectionsegments.containsKey(_tmpKey_1)) {
                _collectionsegments.put(_tmpKey_1, new ArrayList<FullSegment>());
              }
            }
            // Rewinds after the key pass so the itinerary row can be read again, as in the
            // blocking variant.
            _cursor.moveToPosition(-1);
            ItineraryDao_Impl.this.__fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_collectionpassengers);
            ItineraryDao_Impl.this.__fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_collectionsegments);
            final FullItinerary _result;
            if (_cursor.moveToFirst()) {
              final Itinerary _tmpItinerary;
              final String _tmpRecord_locator;
              _tmpRecord_locator = _cursor.getString(_cursorIndexOfRecordLocator);
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final boolean _tmpIs_soon;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsSoon);
              _tmpIs_soon = _tmp != 0;
              final boolean _tmpIs_near_future;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNearFuture);
              _tmpIs_near_future = _tmp_1 != 0;
              final boolean _tmpIs_distant_future;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsDistantFuture);
              _tmpIs_distant_future = _tmp_2 != 0;
              final boolean _tmpIs_arrived_mode;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsArrivedMode);
              _tmpIs_arrived_mode = _tmp_3 != 0;
              final boolean _tmpShould_delete;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfShouldDelete);
              _tmpShould_delete = _tmp_4 != 0;
              final boolean _tmpIs_non_rev_booking;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
              _tmpIs_non_rev_booking = _tmp_5 != 0;
              final boolean _tmpIs_itinerary_by_loyalty;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsItineraryByLoyalty);
              _tmpIs_itinerary_by_loyalty = _tmp_6 != 0;
              final boolean _tmpIs_updating;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsUpdating);
              _tmpIs_updating = _tmp_7 != 0;
              final boolean _tmpIs_subscribed_to_events;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsSubscribedToEvents);
              _tmpIs_subscribed_to_events = _tmp_8 != 0;
              final boolean _tmpIs_subscribed_to_silent_push_events;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSubscribedToSilentPushEvents);
              _tmpIs_subscribed_to_silent_push_events = _tmp_9 != 0;
              final boolean _tmpPending_action;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfPendingAction);
              _tmpPending_action = _tmp_10 != 0;
              final boolean _tmpWas_actioned;
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfWasActioned);
              _tmpWas_actioned = _tmp_11 != 0;
              final String _tmpSelf_service_url;
              if (_cursor.isNull(_cursorIndexOfSelfServiceUrl)) {
                _tmpSelf_service_url = null;
              } else {
                _tmpSelf_service_url = _cursor.getString(_cursorIndexOfSelfServiceUrl);
              }
              _tmpItinerary = new Itinerary(_tmpRecord_locator,_tmpStatus,_tmpIs_soon,_tmpIs_near_future,_tmpIs_distant_future,_tmpIs_arrived_mode,_tmpShould_delete,_tmpIs_non_rev_booking,_tmpIs_itinerary_by_loyalty,_tmpIs_updating,_tmpIs_subscribed_to_events,_tmpIs_subscribed_to_silent_push_events,_tmpPending_action,_tmpWas_actioned,_tmpSelf_service_url);
              final ArrayList<PassengerInfo> _tmpPassengersCollection = _collectionpassengers.get(_cursor.getString(_cursorIndexOfRecordLocator));
              final ArrayList<FullSegment> _tmpSegmentsCollection = _collectionsegments.get(_cursor.getString(_cursorIndexOfRecordLocator));
              _result = new FullItinerary(_tmpItinerary, _tmpPassengersCollection, _tmpSegmentsCollection);
            } else {
              _result = null;
            }
            // Each emission runs in its own transaction, so one emission never mixes children from
            // two database states.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per emission; the statement is reused on the next table
            // change.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query stays bound for every emission of the flow and is released with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FullLeg fullLegForId(final Integer legId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legId);
    }
    // Blocking read: throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfItinerarySegmentFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_segment_fk");
        final int _cursorIndexOfDepartureAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_code_fk");
        final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
        final int _cursorIndexOfArrivalAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_code_fk");
        final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_name");
        final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfDepartureTimeScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_scheduled");
        final int _cursorIndexOfDepartureTimeEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_estimated");
        final int _cursorIndexOfDepartureTimeActual = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_actual");
        final int _cursorIndexOfDepartureTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_offset_seconds");
        final int _cursorIndexOfArrivalTimeScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_scheduled");
        final int _cursorIndexOfArrivalTimeEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_estimated");
        final int _cursorIndexOfArrivalTimeActual = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_actual");
        final int _cursorIndexOfArrivalTimeOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_offset_seconds");
        final int _cursorIndexOfBoardingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_time");
        final int _cursorIndexOfDoorsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "doors_closed");
        final int _cursorIndexOfFlightDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date");
        final int _cursorIndexOfFlightDateOffsetSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date_offset_seconds");
        final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_gate");
        final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_gate");
        final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_terminal");
        final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_terminal");
        final int _cursorIndexOfAirlineCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_code_fk");
        final int _cursorIndexOfMarketingCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketing_carrier_code");
        final int _cursorIndexOfCarrierCode = CursorUtil.getColumnIndexOrThrow(_cursor, "carrier_code");
        final int _cursorIndexOfTailNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tail_number");
        final int _cursorIndexOfCarouselId = CursorUtil.getColumnIndexOrThrow(_cursor, "carousel_id");
        final int _cursorIndexOfIsInWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_watch_list");
        final int _cursorIndexOfIsReceivingNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "is_receiving_notifications");
        final int _cursorIndexOfHasReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "has_reminder");
        final int _cursorIndexOfIsThruFlightLeg = CursorUtil.getColumnIndexOrThrow(_cursor, "is_thru_flight_leg");
        final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
        final int _cursorIndexOfIsScheduledChange = CursorUtil.getColumnIndexOrThrow(_cursor, "is_scheduled_change");
        final int _cursorIndexOfOalConfirmation = CursorUtil.getColumnIndexOrThrow(_cursor, "oal_confirmation");
        // Airport and airline maps are to-one relations: keys are put with a null value and the
        // fetcher replaces it, so an unmatched code stays null in the result.
        final ArrayMap<String, FullAirport> _collectionarrivalAirport = new ArrayMap<String, FullAirport>();
        final ArrayMap<String, FullAirport> _collectiondepartureAirport = new ArrayMap<String, FullAirport>();
        // Seat and passenger-leg lists are keyed by the leg id as a long; LongSparseArray avoids
        // boxing keys in a map.
        final LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionlegSeats = new LongSparseArray<ArrayList<ItineraryLegSeat>>();
        final LongSparseArray<ArrayList<PassengerLeg>> _collectionpassengerLegs = new LongSparseArray<ArrayList<PassengerLeg>>();
        final ArrayMap<String, Airline> _collectionmarketingAirline = new ArrayMap<String, Airline>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          // The airport codes are read without a null check, so these columns are expected never
          // to be NULL.
          _collectionarrivalAirport.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          _collectiondepartureAirport.put(_tmpKey_1, null);
          final Long _tmpKey_2;
          // A NULL id gets no entry in the seat or passenger-leg maps; the mapping step below
          // gives such a leg fresh empty lists instead.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionlegSeats.containsKey(_tmpKey_2)) {
              _collectionlegSeats.put(_tmpKey_2, new ArrayList<ItineraryLegSeat>());
            }
          }
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            if (!_collectionpassengerLegs.containsKey(_tmpKey_3)) {
              _collectionpassengerLegs.put(_tmpKey_3, new ArrayList<PassengerLeg>());
            }
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          // Legs without an airline code put no key, so no airline lookup is made for them and the
          // marketing airline stays null.
          if (_tmpKey_4 != null) {
            _collectionmarketingAirline.put(_tmpKey_4, null);
          }
        }
        // Rewind so the single leg row can be mapped after the relation data is loaded.
        _cursor.moveToPosition(-1);
        // Arrival and departure use separate maps and separate fetches even when both point at the
        // same airport table.
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionarrivalAirport);
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectiondepartureAirport);
        __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_collectionlegSeats);
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_collectionpassengerLegs);
        __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_collectionmarketingAirline);
        final FullLeg _result;
        if (_cursor.moveToFirst()) {
          final ItineraryLeg _tmpLeg;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // The id is read as an int here although the relation keys above use long; ids above
            // the int range would map differently in the two places.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerary_segment_fk;
          _tmpItinerary_segment_fk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDeparture_airport_code_fk;
          _tmpDeparture_airport_code_fk = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          final String _tmpDeparture_airport_name;
          _tmpDeparture_airport_name = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrival_airport_code_fk;
          _tmpArrival_airport_code_fk = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          final String _tmpArrival_airport_name;
          _tmpArrival_airport_name = _cursor.getString(_cursorIndexOfArrivalAirportName);
          final String _tmpFlight_number;
          if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
            _tmpFlight_number = null;
          } else {
            _tmpFlight_number = _cursor.getString(_cursorIndexOfFlightNumber);
          }
          final String _tmpSequence;
          _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          final Date _tmpDeparture_time_scheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          // The converter turns stored epoch values into Date; a NULL column is passed as null so
          // the converter decides the null result.
          _tmpDeparture_time_scheduled = __converters.longToDate(_tmp);
          final Date _tmpDeparture_time_estimated;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          _tmpDeparture_time_estimated = __converters.longToDate(_tmp_1);
          final Date _tmpDeparture_time_actual;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          _tmpDeparture_time_actual = __converters.longToDate(_tmp_2);
          final int _tmpDeparture_time_offset_seconds;
          // Offset columns are read as plain int, so a NULL offset becomes 0.
          _tmpDeparture_time_offset_seconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Date _tmpArrival_time_scheduled;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          _tmpArrival_time_scheduled = __converters.longToDate(_tmp_3);
          final Date _tmpArrival_time_estimated;
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          _tmpArrival_time_estimated = __converters.longToDate(_tmp_4);
          final Date _tmpArrival_time_actual;
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          _tmpArrival_time_actual = __converters.longToDate(_tmp_5);
          final int _tmpArrival_time_offset_seconds;
          _tmpArrival_time_offset_seconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Date _tmpBoarding_time;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          _tmpBoarding_time = __converters.longToDate(_tmp_6);
          final Date _tmpDoors_closed;
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          _tmpDoors_closed = __converters.longToDate(_tmp_7);
          final Date _tmpFlight_date;
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          _tmpFlight_date = __converters.longToDate(_tmp_8);
          final int _tmpFlight_date_offset_seconds;
          _tmpFlight_date_offset_seconds = _cursor.getInt(_cursorIndexOfFlightDateOffsetSeconds);
          final String _tmpArrival_gate;
          if (_cursor.isNull(_cursorIndexOfArrivalGate)) {
            _tmpArrival_gate = null;
          } else {
            _tmpArrival_gate = _cursor.getString(_cursorIndexOfArrivalGate);
          }
          final String _tmpDeparture_gate;
          if (_cursor.isNull(_cursorIndexOfDepartureGate)) {
            _tmpDeparture_gate = null;
          } else {
            _tmpDeparture_gate = _cursor.getString(_cursorIndexOfDepartureGate);
          }
          final String _tmpArrival_terminal;
          if (_cursor.isNull(_cursorIndexOfArrivalTerminal)) {
            _tmpArrival_terminal = null;
          } else {
            _tmpArrival_terminal = _cursor.getString(_cursorIndexOfArrivalTerminal);
          }
          final String _tmpDeparture_terminal;
          if (_cursor.isNull(_cursorIndexOfDepartureTerminal)) {
            _tmpDeparture_terminal = null;
          } else {
            _tmpDeparture_terminal = _cursor.getString(_cursorIndexOfDepartureTerminal);
          }
          final String _tmpAirline_code_fk;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpAirline_code_fk = null;
          } else {
            _tmpAirline_code_fk = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          final String _tmpMarketing_carrier_code;
          if (_cursor.isNull(_cursorIndexOfMarketingCarrierCode)) {
            _tmpMarketing_carrier_code = null;
          } else {
            _tmpMarketing_carrier_code = _cursor.getString(_cursorIndexOfMarketingCarrierCode);
          }
          final String _tmpCarrier_code;
          if (_cursor.isNull(_cursorIndexOfCarrierCode)) {
            _tmpCarrier_code = null;
          } else {
            _tmpCarrier_code = _cursor.getString(_cursorIndexOfCarrierCode);
          }
          final String _tmpTail_number;
          if (_cursor.isNull(_cursorIndexOfTailNumber)) {
            _tmpTail_number = null;
          } else {
            _tmpTail_number = _cursor.getString(_cursorIndexOfTailNumber);
          }
          final String _tmpCarousel_id;
          if (_cursor.isNull(_cursorIndexOfCarouselId)) {
            _tmpCarousel_id = null;
          } else {
            _tmpCarousel_id = _cursor.getString(_cursorIndexOfCarouselId);
          }
          final Boolean _tmpIs_in_watch_list;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // Nullable booleans keep three states: NULL stays null, 0 is false and any other value
          // is true.
          _tmpIs_in_watch_list = _tmp_9 == null ? null : _tmp_9 != 0;
          final Boolean _tmpIs_receiving_notifications;
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          _tmpIs_receiving_notifications = _tmp_10 == null ? null : _tmp_10 != 0;
          final Boolean _tmpHas_reminder;
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          _tmpHas_reminder = _tmp_11 == null ? null : _tmp_11 != 0;
          final Boolean _tmpIs_thru_flight_leg;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          _tmpIs_thru_flight_leg = _tmp_12 == null ? null : _tmp_12 != 0;
          final FlightStatus _tmpFlight_status;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          // Status text is turned into the enum by the converter; a NULL column is handed to it as
          // null.
          _tmpFlight_status = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
          final Boolean _tmpIs_scheduled_change;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          _tmpIs_scheduled_change = _tmp_14 == null ? null : _tmp_14 != 0;
          final String _tmpOal_confirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOal_confirmation = null;
          } else {
            _tmpOal_confirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          _tmpLeg = new ItineraryLeg(_tmpId,_tmpItinerary_segment_fk,_tmpDeparture_airport_code_fk,_tmpDeparture_airport_name,_tmpArrival_airport_code_fk,_tmpArrival_airport_name,_tmpFlight_number,_tmpSequence,_tmpDeparture_time_scheduled,_tmpDeparture_time_estimated,_tmpDeparture_time_actual,_tmpDeparture_time_offset_seconds,_tmpArrival_time_scheduled,_tmpArrival_time_estimated,_tmpArrival_time_actual,_tmpArrival_time_offset_seconds,_tmpBoarding_time,_tmpDoors_closed,_tmpFlight_date,_tmpFlight_date_offset_seconds,_tmpArrival_gate,_tmpDeparture_gate,_tmpArrival_terminal,_tmpDeparture_terminal,_tmpAirline_code_fk,_tmpMarketing_carrier_code,_tmpCarrier_code,_tmpTail_number,_tmpCarousel_id,_tmpIs_in_watch_list,_tmpIs_receiving_notifications,_tmpHas_reminder,_tmpIs_thru_flight_leg,_tmpFlight_status,_tmpIs_scheduled_change,_tmpOal_confirmation);
          final FullAirport _tmpArrivalAirport;
          final String _tmpKey = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          _tmpArrivalAirport = _collectionarrivalAirport.get(_tmpKey);
          final FullAirport _tmpDepartureAirport;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          _tmpDepartureAirport = _collectiondepartureAirport.get(_tmpKey_1);
          final ArrayList<ItineraryLegSeat> _tmpLegSeatsCollection;
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          // A leg with no id gets an empty seat list so callers never receive null for a leg that
          // has no key.
          if (_tmpKey_2 != null) {
            _tmpLegSeatsCollection = _collectionlegSeats.get(_tmpKey_2);
          } else {
            _tmpLegSeatsCollection = new ArrayList<ItineraryLegSeat>();
          }
          final ArrayList<PassengerLeg> _tmpPassengerLegsCollection;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            _tmpPassengerLegsCollection = _collectionpassengerLegs.get(_tmpKey_3);
          } else {
            _tmpPassengerLegsCollection = new ArrayList<PassengerLeg>();
          }
          final Airline _tmpMarketingAirline;
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          // The airline lookup only happens when the leg has an airline code, matching how keys
          // were collected above.
          if (_tmpKey_4 != null) {
            _tmpMarketingAirline = _collectionmarketingAirline.get(_tmpKey_4);
          } else {
            _tmpMarketingAirline = null;
          }
          // The result is built from the first matching row only; no row gives null.
          _result = new FullLeg(_tmpLeg,_tmpArrivalAirport,_tmpDepartureAirport,_tmpLegSeatsCollection,_tmpPassengerLegsCollection,_tmpMarketingAirline);
        } else {
          _result = null;
        }
        // Committed only after all relations are attached, so failures roll back and the finally
        // blocks always close the cursor, release the statement and end the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

}
