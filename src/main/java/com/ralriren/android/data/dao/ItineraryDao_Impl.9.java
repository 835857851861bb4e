package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.ralriren.android.data.dao.model.FullAirport;
import com.ralriren.android.data.dao.model.FullLeg;
import com.ralriren.android.data.dao.model.FullSegment;
import com.ralriren.android.data.local.model.Airline;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import flightstatus.FlightStatus;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation that maps itinerary tables onto model objects and loads related rows for
 * the composite leg and segment results.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItineraryDao_Impl extends ItineraryDao {
  private final RoomDatabase __db;

  // Maps the integer stored in itinerary_segment.type back to the enum; one instance is shared by
  // every query in this DAO.
  private final ItinerarySegment.Type.Converter __converter = new ItinerarySegment.Type.Converter();

  @Override
  public Flow<FullLeg> fullLegForIdAsFlow(final Integer itineraryLegId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE id = ?";
    // The statement is acquired once and reused by every re-run of the Flow, so it cannot be
    // released after a single call; finalize below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and "id = NULL" never matches, so the Flow emits null.
    if (itineraryLegId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, itineraryLegId);
    }
    // The observed tables must cover every table the relation fetchers read. A table left out here
    // would not trigger a new emission when its rows change.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"airport","itinerary_leg_seat","itinerary_passenger","itinerary_leg","itinerary_passenger_leg_info","Airline"}, new Callable<FullLeg>() {
      @Override
      public FullLeg call() throws Exception {
        // The leg row and its related airport, seat, passenger and airline rows are read in
        // separate queries. The transaction makes them one consistent snapshot.
        ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(ItineraryDao_Impl.getDb(ItineraryDao_Impl.this), _statement, true, null);
          try {
            // Columns are looked up by name, so a renamed column fails here with an exception
            // instead of silently reading the wrong value.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfItinerarySegmentFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_segment_fk");
            // The departure and arrival columns share field names in the model, which is why their
            // index variables differ only by the _1 suffix.
            final int _cursorIndexOfAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_code_fk");
            final int _cursorIndexOfAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
            final int _cursorIndexOfAirportCodeFk_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_code_fk");
            final int _cursorIndexOfAirportName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_name");
            final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_scheduled");
            final int _cursorIndexOfTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_estimated");
            final int _cursorIndexOfTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_actual");
            final int _cursorIndexOfTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_offset_seconds");
            final int _cursorIndexOfTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_scheduled");
            final int _cursorIndexOfTime_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_estimated");
            final int _cursorIndexOfTime_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_actual");
            final int _cursorIndexOfTimeOffset_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_offset_seconds");
            final int _cursorIndexOfBoardingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_time");
            final int _cursorIndexOfDoorsClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "doors_closed");
            final int _cursorIndexOfFlightDate = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date");
            final int _cursorIndexOfFlightDateOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_date_offset_seconds");
            final int _cursorIndexOfArrivalGate = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_gate");
            final int _cursorIndexOfDepartureGate = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_gate");
            final int _cursorIndexOfArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_terminal");
            final int _cursorIndexOfDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_terminal");
            final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airline_code_fk");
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
            // Each relation map is keyed by the foreign key value read from the leg row. The
            // fetchers later fill in the value, or the list, for each key.
            final androidx.collection.ArrayMap<String, FullAirport> _collectionAirportOfArrivalAirport = new androidx.collection.ArrayMap<String, FullAirport>();
            final androidx.collection.ArrayMap<String, FullAirport> _collectionAirportOfDepartureAirport = new androidx.collection.ArrayMap<String, FullAirport>();
            final androidx.collection.LongSparseArray<ArrayList> _collectionItineraryLegSeat = new androidx.collection.LongSparseArray<ArrayList>();
            final androidx.collection.LongSparseArray<ArrayList> _collectionItineraryPassengerLegInfo = new androidx.collection.LongSparseArray<ArrayList>();
            final androidx.collection.ArrayMap<String, Airline> _collectionAirline = new androidx.collection.ArrayMap<String, Airline>();
            // Collect the relationship keys first so the related rows can be loaded in bulk.
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfAirportCodeFk_1);
              // The value is a null placeholder. A key with no matching airport row stays null
              // after the fetch, and the FullLeg gets a null arrival airport.
              _collectionAirportOfArrivalAirport.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfAirportCodeFk);
              _collectionAirportOfDepartureAirport.put(_tmpKey_1, null);
              Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              }
              // A null id gets no entry. The second pass gives that leg a new empty list instead.
              if (_tmpKey_2 != null) {
                // An empty list is created for each id up front, so a leg with no seat rows ends
                // up with an empty list, not null.
                if (!_collectionItineraryLegSeat.containsKey(_tmpKey_2)) {
                  _collectionItineraryLegSeat.put(_tmpKey_2, new ArrayList());
                }
              }
              Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              }
              if (_tmpKey_3 != null) {
                if (!_collectionItineraryPassengerLegInfo.containsKey(_tmpKey_3)) {
                  _collectionItineraryPassengerLegInfo.put(_tmpKey_3, new ArrayList());
                }
              }
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfAirlineCode);
              }
              // A NULL airline code is not added as a key, so no airline lookup is made for it.
              if (_tmpKey_4 != null) {
                _collectionAirline.put(_tmpKey_4, null);
              }
            }
            // Rewind to before the first row so moveToFirst and the second pass start again from
            // the top.
            _cursor.moveToPosition(-1);
            // The fetchers must run after the first pass has collected every key and before any
            // FullLeg is built, because the second pass only reads the filled maps.
            ItineraryDao_Impl.fetchAirportRelationship(ItineraryDao_Impl.this, _collectionAirportOfArrivalAirport);
            ItineraryDao_Impl.fetchAirportRelationship(ItineraryDao_Impl.this, _collectionAirportOfDepartureAirport);
            ItineraryDao_Impl.fetchLegSeatRelationship(ItineraryDao_Impl.this, _collectionItineraryLegSeat);
            ItineraryDao_Impl.fetchPassengerLegInfoRelationship(ItineraryDao_Impl.this, _collectionItineraryPassengerLegInfo);
            ItineraryDao_Impl.fetchAirlineRelationship(ItineraryDao_Impl.this, _collectionAirline);
            final FullLeg _result;
            // Only the first row is mapped. Any further rows that match the id are ignored, and an
            // empty result yields null.
            if(_cursor.moveToFirst()) {
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpItineraryRecordLocatorFk;
              // This value comes from the itinerary_segment_fk column. It is read without a null
              // check, so a NULL there reaches the constructor as null.
              _tmpItineraryRecordLocatorFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
              final String _tmpAirportCodeFk;
              _tmpAirportCodeFk = _cursor.getString(_cursorIndexOfAirportCodeFk);
              final String _tmpAirportName;
              _tmpAirportName = _cursor.getString(_cursorIndexOfAirportName);
              final String _tmpAirportCodeFk_1;
              _tmpAirportCodeFk_1 = _cursor.getString(_cursorIndexOfAirportCodeFk_1);
              final String _tmpAirportName_1;
              _tmpAirportName_1 = _cursor.getString(_cursorIndexOfAirportName_1);
              final String _tmpFlightNumber;
              if (_cursor.isNull(_cursorIndexOfFlightNumber)) {
                _tmpFlightNumber = null;
              } else {
                _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
              }
              final String _tmpSequence;
              _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
              final Long _tmpDepartureTimeScheduledTime;
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmpDepartureTimeScheduledTime = null;
              } else {
                _tmpDepartureTimeScheduledTime = _cursor.getLong(_cursorIndexOfTime);
              }
              final Date _tmpDepartureTimeScheduledDate;
              // Each nullable epoch value passes through longToDate. A NULL column becomes a null
              // Long before conversion.
              _tmpDepartureTimeScheduledDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpDepartureTimeScheduledTime);
              final Long _tmpDepartureTimeEstimatedTime;
              if (_cursor.isNull(_cursorIndexOfTime_1)) {
                _tmpDepartureTimeEstimatedTime = null;
              } else {
                _tmpDepartureTimeEstimatedTime = _cursor.getLong(_cursorIndexOfTime_1);
              }
              final Date _tmpDepartureTimeEstimatedDate;
              _tmpDepartureTimeEstimatedDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpDepartureTimeEstimatedTime);
              final Long _tmpDepartureTimeActualTime;
              if (_cursor.isNull(_cursorIndexOfTime_2)) {
                _tmpDepartureTimeActualTime = null;
              } else {
                _tmpDepartureTimeActualTime = _cursor.getLong(_cursorIndexOfTime_2);
              }
              final Date _tmpDepartureTimeActualDate;
              _tmpDepartureTimeActualDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpDepartureTimeActualTime);
              final int _tmpDepartureTimeOffsetSeconds;
              // The offset is read as a primitive int. A NULL column therefore reads as 0 seconds.
              _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfTimeOffset);
              final Long _tmpArrivalTimeScheduledTime;
              if (_cursor.isNull(_cursorIndexOfTime_3)) {
                _tmpArrivalTimeScheduledTime = null;
              } else {
                _tmpArrivalTimeScheduledTime = _cursor.getLong(_cursorIndexOfTime_3);
              }
              final Date _tmpArrivalTimeScheduledDate;
              _tmpArrivalTimeScheduledDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpArrivalTimeScheduledTime);
              final Long _tmpArrivalTimeEstimatedTime;
              if (_cursor.isNull(_cursorIndexOfTime_4)) {
                _tmpArrivalTimeEstimatedTime = null;
              } else {
                _tmpArrivalTimeEstimatedTime = _cursor.getLong(_cursorIndexOfTime_4);
              }
              final Date _tmpArrivalTimeEstimatedDate;
              _tmpArrivalTimeEstimatedDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpArrivalTimeEstimatedTime);
              final Long _tmpArrivalTimeActualTime;
              if (_cursor.isNull(_cursorIndexOfTime_5)) {
                _tmpArrivalTimeActualTime = null;
              } else {
                _tmpArrivalTimeActualTime = _cursor.getLong(_cursorIndexOfTime_5);
              }
              final Date _tmpArrivalTimeActualDate;
              _tmpArrivalTimeActualDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpArrivalTimeActualTime);
              final int _tmpArrivalTimeOffsetSeconds;
              _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfTimeOffset_1);
              final Long _tmpBoardingTime;
              if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
                _tmpBoardingTime = null;
              } else {
                _tmpBoardingTime = _cursor.getLong(_cursorIndexOfBoardingTime);
              }
              final Date _tmpBoardingTimeDate;
              _tmpBoardingTimeDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpBoardingTime);
              final Long _tmpDoorsClosed;
              if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
                _tmpDoorsClosed = null;
              } else {
                _tmpDoorsClosed = _cursor.getLong(_cursorIndexOfDoorsClosed);
              }
              final Date _tmpDoorsClosedDate;
              _tmpDoorsClosedDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpDoorsClosed);
              final Long _tmpFlightDate;
              if (_cursor.isNull(_cursorIndexOfFlightDate)) {
                _tmpFlightDate = null;
              } else {
                _tmpFlightDate = _cursor.getLong(_cursorIndexOfFlightDate);
              }
              final Date _tmpFlightDateDate;
              _tmpFlightDateDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmpFlightDate);
              final int _tmpFlightDateOffsetSeconds;
              _tmpFlightDateOffsetSeconds = _cursor.getInt(_cursorIndexOfFlightDateOffset);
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
              if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                _tmpAirlineCodeFk = null;
              } else {
                _tmpAirlineCodeFk = _cursor.getString(_cursorIndexOfAirlineCode);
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
              final Boolean _tmpIsInWatchList;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfIsInWatchList);
              }
              // SQLite stores booleans as integers: 0 is false, any other value such as 1 or 2 is
              // true, and NULL stays null for these nullable flags.
              _tmpIsInWatchList = _tmp == null ? null : _tmp != 0;
              final Boolean _tmpIsReceivingNotifications;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
              }
              _tmpIsReceivingNotifications = _tmp_1 == null ? null : _tmp_1 != 0;
              final Boolean _tmpHasReminder;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfHasReminder)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfHasReminder);
              }
              _tmpHasReminder = _tmp_2 == null ? null : _tmp_2 != 0;
              final Boolean _tmpThruFlightLeg;
              final Integer _tmp_3;
              if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
              }
              _tmpThruFlightLeg = _tmp_3 == null ? null : _tmp_3 != 0;
              final String _tmpFlightStatus;
              if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
                _tmpFlightStatus = null;
              } else {
                _tmpFlightStatus = _cursor.getString(_cursorIndexOfFlightStatus);
              }
              final FlightStatus _tmpFlightStatus_1;
              // The raw status string, possibly null, is handed to the converter, which decides
              // how null or unknown text maps to FlightStatus.
              _tmpFlightStatus_1 = ItineraryDao_Impl.getFlightStatusTypeConverter(ItineraryDao_Impl.this).fromString(_tmpFlightStatus);
              final Boolean _tmpIsScheduledChange;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
              }
              _tmpIsScheduledChange = _tmp_4 == null ? null : _tmp_4 != 0;
              final String _tmpOalConfirmation;
              if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
                _tmpOalConfirmation = null;
              } else {
                _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
              }
              final ItineraryLeg _tmpItineraryLeg;
              _tmpItineraryLeg = new ItineraryLeg(_tmpId,_tmpItineraryRecordLocatorFk,_tmpAirportCodeFk,_tmpAirportName,_tmpAirportCodeFk_1,_tmpAirportName_1,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduledDate,_tmpDepartureTimeEstimatedDate,_tmpDepartureTimeActualDate,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduledDate,_tmpArrivalTimeEstimatedDate,_tmpArrivalTimeActualDate,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTimeDate,_tmpDoorsClosedDate,_tmpFlightDateDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpThruFlightLeg,_tmpFlightStatus_1,_tmpIsScheduledChange,_tmpOalConfirmation);
              final FullAirport _item_1;
              final String _tmpKey_5;
              // The key is read from the same column as in the first pass, so the lookup always
              // hits a key that was put into the map.
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAirportCodeFk_1);
              _item_1 = _collectionAirportOfArrivalAirport.get(_tmpKey_5);
              final FullAirport _item_2;
              final String _tmpKey_6;
              _tmpKey_6 = _cursor.getString(_cursorIndexOfAirportCodeFk);
              _item_2 = _collectionAirportOfDepartureAirport.get(_tmpKey_6);
              final ArrayList _tmpSeatsList;
              final Long _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              }
              // A non-null id always has a list from the first pass, filled or empty, so this get
              // does not return null for that id.
              if (_tmpKey_7 != null) {
                _tmpSeatsList = _collectionItineraryLegSeat.get(_tmpKey_7);
              } else {
                _tmpSeatsList = new ArrayList();
              }
              final ArrayList _tmpPassengerInfoList;
              final Long _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
              }
              if (_tmpKey_8 != null) {
                _tmpPassengerInfoList = _collectionItineraryPassengerLegInfo.get(_tmpKey_8);
              } else {
                _tmpPassengerInfoList = new ArrayList();
              }
              final Airline _item_3;
              final String _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getString(_cursorIndexOfAirlineCode);
              }
              // A NULL airline code skips the lookup and leaves the airline unset.
              if (_tmpKey_9 != null) {
                _item_3 = _collectionAirline.get(_tmpKey_9);
              } else {
                _item_3 = null;
              }
              _result = new FullLeg(_tmpItineraryLeg,_item_1,_item_2,_tmpSeatsList,_tmpPassengerInfoList,_item_3);
            } else {
              _result = null;
            }
            // Marking success before returning lets endTransaction commit. An exception thrown
            // earlier skips this line, so the transaction is ended without being committed.
            ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public FullSegment fullSegmentForId(final String itinerarySegmentId) {
    final String _sql = "SELECT * FROM itinerary_segment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itinerarySegmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itinerarySegmentId);
    }
    // This blocking call throws if it is made from inside a suspending transaction, which would
    // otherwise deadlock on the connection.
    __db.assertNotSuspendingTransaction();
    // The segment row and its legs are read in separate queries inside one transaction, so they
    // stay consistent with each other.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
        final int _cursorIndexOfCountdownToEtd = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_to_etd");
        final int _cursorIndexOfLegSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_start");
        final int _cursorIndexOfLegSequenceEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_end");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfIsEligibleForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_eligible_for_check_in");
        final androidx.collection.ArrayMap<String, ArrayList<FullLeg>> _collectionFullLeg = new androidx.collection.ArrayMap<String, ArrayList<FullLeg>>();
        // First pass: give every segment id an empty leg list, so a segment with no legs gets an
        // empty list and not null.
        while(_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionFullLeg.containsKey(_tmpKey)) {
            _collectionFullLeg.put(_tmpKey, new ArrayList<FullLeg>());
          }
        }
        // Rewind so moveToFirst below reads the segment row again after the leg lists are filled.
        _cursor.moveToPosition(-1);
        // Fills each list in the map with the FullLeg values whose segment key matches.
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(_collectionFullLeg);
        final FullSegment _result;
        // Only the first matching row is used. No row yields null.
        if(_cursor.moveToFirst()) {
          final ItinerarySegment _tmpItinerarySegment;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpItineraryRecordLocatorFk;
          _tmpItineraryRecordLocatorFk = _cursor.getString(_cursorIndexOfItineraryRecordLocatorFk);
          final String _tmpSequence;
          if (_cursor.isNull(_cursorIndexOfSequence)) {
            _tmpSequence = null;
          } else {
            _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
          }
          final Double _tmpCountdownToEtd;
          if (_cursor.isNull(_cursorIndexOfCountdownToEtd)) {
            _tmpCountdownToEtd = null;
          } else {
            _tmpCountdownToEtd = _cursor.getDouble(_cursorIndexOfCountdownToEtd);
          }
          final String _tmpLegSequenceStart;
          if (_cursor.isNull(_cursorIndexOfLegSequenceStart)) {
            _tmpLegSequenceStart = null;
          } else {
            _tmpLegSequenceStart = _cursor.getString(_cursorIndexOfLegSequenceStart);
          }
          final String _tmpLegSequenceEnd;
          if (_cursor.isNull(_cursorIndexOfLegSequenceEnd)) {
            _tmpLegSequenceEnd = null;
          } else {
            _tmpLegSequenceEnd = _cursor.getString(_cursorIndexOfLegSequenceEnd);
          }
          final ItinerarySegment.Type _tmpType;
          final int _tmp;
          // type is read as a primitive int, so a NULL column is passed to the converter as 0.
          _tmp = _cursor.getInt(_cursorIndexOfType);
          final ItinerarySegment.Type _result_1 = __converter.fromInt(_tmp);
          // ItinerarySegment requires a non-null Type. A value the converter cannot map fails the
          // whole read with this exception instead of building a segment without a type.
          if (_result_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.ralriren.android.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
          } else {
            _tmpType = _result_1;
          }
          final boolean _tmpIsEligibleForCheckIn;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
          // is_eligible_for_check_in is a primitive boolean, so NULL reads as 0 and becomes false.
          _tmpIsEligibleForCheckIn = _tmp_1 != 0;
          _tmpItinerarySegment = new ItinerarySegment(_tmpId,_tmpItineraryRecordLocatorFk,_tmpSequence,_tmpCountdownToEtd,_tmpLegSequenceStart,_tmpLegSequenceEnd,_tmpType,_tmpIsEligibleForCheckIn);
          final ArrayList<FullLeg> _tmpLegsList;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          _tmpLegsList = _collectionFullLeg.get(_tmpKey_1);
          _result = new FullSegment(_tmpItinerarySegment,_tmpLegsList);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Unlike the Flow query, this statement is used once, so it is returned to the pool here.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Itinerary> itineraries() {
    final String _sql = "SELECT * FROM itinerary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A single query with no relations, yet it still runs inside the same transaction wrapper as
    // the other reads.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
        final int _cursorIndexOfItineraryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_status");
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
        // The count sizes the list up front, so it needs no regrowth while rows are added.
        final List<Itinerary> _result = new ArrayList<Itinerary>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Itinerary _item;
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpItineraryStatus;
          if (_cursor.isNull(_cursorIndexOfItineraryStatus)) {
            _tmpItineraryStatus = null;
          } else {
            _tmpItineraryStatus = _cursor.getString(_cursorIndexOfItineraryStatus);
          }
          // These flags are primitive booleans. NULL reads as 0 and becomes false, and any nonzero
          // value becomes true.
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
          _item = new Itinerary(_tmpRecordLocator,_tmpItineraryStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
          _result.add(_item);
        }
        // Marks the read as successful so endTransaction commits instead of rolling back.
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
