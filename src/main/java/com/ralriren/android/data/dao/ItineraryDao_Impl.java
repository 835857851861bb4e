package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.utilities.FlightStatus;

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.ralriren.RalriRenAndroid.data.Converters;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryHide;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment;
import java.util.List;
import android.database.Cursor;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import com.ralriren.RalriRenAndroid.data.dao.model.FullAirport;
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg;
import com.ralriren.RalriRenAndroid.data.dao.model.PassengerLeg;
import com.ralriren.RalriRenAndroid.data.local.model.Airline;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import kotlin.Unit;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo;
import androidx.room.CoroutinesRoom;
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment;
import java.util.Collections;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary;
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary;
import com.ralriren.RalriRenAndroid.data.dao.model.LegWithItinerary;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


/*
 * Room-generated implementation of the itinerary data access object.
 * It holds the database handle, the type converters, and the insert, update, delete
 * and prepared-statement helpers for itinerary records, legs, segments, passengers,
 * passenger leg information and hides.
 */
public final class ItineraryDao_Impl extends ItineraryDao {  // ---- from ItineraryDao_Impl.java

  /**
   * Converts the segment type to and from its stored column form for the segment adapters.
   */
  private final ItinerarySegment.Type.Converter __converter = new ItinerarySegment.Type.Converter();

  private final Converters __converters = new Converters();

  private final FlightStatus.FlightStatusConverter __flightStatusTypeConverter = new FlightStatus.FlightStatusConverter();

  /**
   * Suffixed _1 because another field is already named __converter; this one handles the passenger
   * age type.
   */
  private final ItineraryPassenger.AgeType.Converter __converter_1 = new ItineraryPassenger.AgeType.Converter();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Itinerary> __insertionAdapterOfItinerary;

  private final EntityInsertionAdapter<ItinerarySegment> __insertionAdapterOfItinerarySegment;

  private final EntityInsertionAdapter<ItineraryLegSeat> __insertionAdapterOfItineraryLegSeat;

  private final EntityInsertionAdapter<ItineraryLeg> __insertionAdapterOfItineraryLeg;

  private final EntityInsertionAdapter<ItineraryPassenger> __insertionAdapterOfItineraryPassenger;

  private final EntityInsertionAdapter<ItineraryPassengerLegInfo> __insertionAdapterOfItineraryPassengerLegInfo;

  private final EntityInsertionAdapter<ItineraryHide> __insertionAdapterOfItineraryHide;

  private final EntityDeletionOrUpdateAdapter<ItineraryLeg> __deletionAdapterOfItineraryLeg;

  private final EntityDeletionOrUpdateAdapter<ItinerarySegment> __deletionAdapterOfItinerarySegment;

  private final EntityDeletionOrUpdateAdapter<Itinerary> __updateAdapterOfItinerary;

  private final EntityDeletionOrUpdateAdapter<ItineraryHide> __updateAdapterOfItineraryHide;

  private final EntityDeletionOrUpdateAdapter<ItinerarySegment> __updateAdapterOfItinerarySegment;

  private final EntityDeletionOrUpdateAdapter<ItineraryLeg> __updateAdapterOfItineraryLeg;

  private final EntityDeletionOrUpdateAdapter<ItineraryPassenger> __updateAdapterOfItineraryPassenger;

  private final EntityDeletionOrUpdateAdapter<ItineraryPassengerLegInfo> __updateAdapterOfItineraryPassengerLegInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLegs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSegments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItineraries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHides;

  private final SharedSQLiteStatement __preparedStmtOfDeletePassengers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLegInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHide;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItineraryPassengerLegInfo;

  /**
   * Statement for the single-field update of an itinerary's silent push subscription flag.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents;

  @Override
  public void delete(final List<ItineraryLeg> legs) {
    // Room throws here if called on a thread holding a coroutine-based transaction, so this
    // blocking method must not be called from inside a suspending transaction block.
    __db.assertNotSuspendingTransaction();
    // The batch runs in one transaction: if any leg fails to delete, endTransaction rolls back the
    // whole list, and an empty list commits with no rows touched.
    __db.beginTransaction();
    try {
      __deletionAdapterOfItineraryLeg.handleMultiple(legs);
      // Only reached when the adapter did not throw; without this call endTransaction would roll
      // back even a successful delete.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, so the transaction is never left open on this
      // connection.
      __db.endTransaction();
    }
  }

  /**
   * Same body as delete(List<ItineraryLeg>); both go through the same deletion adapter, so
   * changing one without the other gives the two names different behaviour.
   */
  @Override
  public void deleteLegs(final List<ItineraryLeg> legs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfItineraryLeg.handleMultiple(legs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSegments(final List<ItinerarySegment> segments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfItinerarySegment.handleMultiple(segments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Itinerary itinerary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItinerary.insert(itinerary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Itinerary itinerary) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfItinerary.handle(itinerary);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes rows matching the record locator using the shared prepared statement.
   */
  @Override
  public void delete(final String recordLocator) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and must be released in the outer finally,
    // or later callers of delete(String) cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null locator is bound as SQL NULL rather than rejected; what rows that matches depends on
    // the statement's SQL.
    if (recordLocator == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordLocator);
    }
    // The transaction is opened after binding and nested inside the try that releases the
    // statement, so release happens even if beginTransaction itself throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Runs the statement with no bound arguments.
   */
  @Override
  public void deleteLegs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLegs.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLegs.release(_stmt);
    }
  }

  /**
   * Same shape as deleteLegs(): no arguments, one transaction, statement released in the outer
   * finally.
   */
  @Override
  public void deleteSegments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSegments.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSegments.release(_stmt);
    }
  }

  @Override
  public void insert(final ItinerarySegment segment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItinerarySegment.insert(segment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ItineraryHide itineraryHide) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfItineraryHide.handle(itineraryHide);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ItineraryLegSeat legSeat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryLegSeat.insert(legSeat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ItinerarySegment itinerarySegment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfItinerarySegment.handle(itinerarySegment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other single-entity inserts, this returns the row id from insertAndReturnId, which
   * callers can use as the key of the new leg.
   */
  @Override
  public long insert(final ItineraryLeg leg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before setTransactionSuccessful; it is returned only if the commit path
      // is reached, and the finally still ends the transaction.
      final long _result = __insertionAdapterOfItineraryLeg.insertAndReturnId(leg);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ItineraryLeg itineraryLeg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfItineraryLeg.handle(itineraryLeg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All legs are inserted inside one transaction, so a failure on any element rolls back the ones
   * already written.
   */
  @Override
  public void insert(final List<ItineraryLeg> legs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryLeg.insert(legs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ItineraryPassenger itineraryPassenger) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfItineraryPassenger.handle(itineraryPassenger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ItineraryPassenger itineraryPassenger) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryPassenger.insert(itineraryPassenger);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ItineraryPassengerLegInfo itineraryPassengerLegInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryPassengerLegInfo.insert(itineraryPassengerLegInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final ItineraryHide itineraryHide) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryHide.insert(itineraryHide);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // ---- from ItineraryDao_Impl.2.java



























  public ItineraryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItinerary = new EntityInsertionAdapter<Itinerary>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final Itinerary value) {
        // The record locator is bound without a null check, so it must never be null. It is the
        // primary key and also the WHERE value for updates.
        statement.bindString(1,value.getRecordLocator());
        // Nullable text columns bind SQL NULL explicitly. Passing null to bindString is rejected
        // by the platform statement implementation, so each nullable getter needs this check.
        if (value.getItineraryStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2,value.getItineraryStatus());
        }
        // Primitive booleans are stored as integers 1 or 0, because SQLite has no boolean type. A
        // reader must compare against 1 and 0.
        final int _tmp;
        _tmp = value.isSoon() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNearFuture() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDistantFuture() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isArrivedMode() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShouldDelete() ? 1 : 0;
        statement.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isNonRevBooking() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isItineraryByLoyalty() ? 1 : 0;
        statement.bindLong(9, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isUpdating() ? 1 : 0;
        statement.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isSubscribedToEvents() ? 1 : 0;
        statement.bindLong(11, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isSubscribedToSilentPushEvents() ? 1 : 0;
        statement.bindLong(12, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getPendingAction() ? 1 : 0;
        statement.bindLong(13, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getWasActioned() ? 1 : 0;
        statement.bindLong(14, _tmp_11);
        if (value.getSelfServiceUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15,value.getSelfServiceUrl());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes this an upsert keyed on record_locator. On a conflict SQLite deletes
        // the existing row and inserts a new one; it does not edit the row in place.
        return "INSERT OR REPLACE INTO `itinerary` (`record_locator`,`itinerary_status`,`is_soon`,`is_near_future`,`is_distant_future`,`is_arrived_mode`,`should_delete`,`is_non_rev_booking`,`is_itinerary_by_loyalty`,`is_updating`,`is_subscribed_to_events`,`is_subscribed_to_silent_push_events`,`pending_action`,`was_actioned`,`self_service_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfItinerarySegment = new EntityInsertionAdapter<ItinerarySegment>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItinerarySegment value) {
        // The segment id and its itinerary foreign key are bound without null checks, so both must
        // be non-null.
        statement.bindString(1,value.getId());
        statement.bindString(2,value.getItineraryRecordLocatorFk());
        if (value.getSequence() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3,value.getSequence());
        }
        if (value.getCountdownToETD() == null) {
          statement.bindNull(4);
        } else {
          // countdown_to_etd is stored as a floating-point value. Null stays NULL instead of
          // becoming 0.0, so a missing countdown is not read back as "now".
          statement.bindDouble(4,value.getCountdownToETD());
        }
        if (value.getLegSequenceStart() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5,value.getLegSequenceStart());
        }
        if (value.getLegSequenceEnd() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6,value.getLegSequenceEnd());
        }
        final int _tmp;
        // The segment type converter returns a plain int, so type is always stored as a number and
        // never NULL. Changing the converter's numbering changes the meaning of rows already
        // stored.
        _tmp = ItineraryDao_Impl.getSegmentTypeConverter(ItineraryDao_Impl.this).toInt(value.getType());
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEligibleForCheckIn() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `itinerary_segment` (`id`,`itinerary_record_locator_fk`,`sequence`,`countdown_to_etd`,`leg_sequence_start`,`leg_sequence_end`,`type`,`is_eligible_for_check_in`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfItineraryLegSeat = new EntityInsertionAdapter<ItineraryLegSeat>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryLegSeat value) {
        // The combined leg-and-passenger key and the passenger sequence are bound without null
        // checks, so both must be non-null. The leg foreign key may be null.
        statement.bindString(1,value.getItineraryLegIDAndPassengerSequence());
        if (value.getItineraryLegIdFk() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getItineraryLegIdFk());
        }
        statement.bindString(3,value.getPassengerSequence());
        if (value.getSeatNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4,value.getSeatNumber());
        }
        if (value.getSpecialServiceRequests() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5,value.getSpecialServiceRequests());
        }
        if (value.getBagCount() == null) {
          statement.bindNull(6);
        } else {
          // bag_count is stored as text, not as a number, so comparisons on it in SQL are string
          // comparisons.
          statement.bindString(6,value.getBagCount());
        }
        final int _tmp;
        _tmp = value.isEvenMoreSpace() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEvenMoreSpacePlus() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `itinerary_leg_seat` (`itinerary_leg_id_and_passenger_sequence`,`itinerary_leg_id_fk`,`passenger_sequence`,`seat_number`,`special_service_requests`,`bag_count`,`is_even_more_space`,`is_even_more_space_plus`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfItineraryLeg = new EntityInsertionAdapter<ItineraryLeg>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryLeg value) {
        // A null id is bound as NULL instead of a number. This lets a leg be inserted before it
        // has an id of its own.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        // The segment key, the airport codes, the airport names and the leg sequence, at indices 2
        // to 6 and 8, are required. A null in any of them fails the bind.
        statement.bindString(2,value.getItinerarySegmentFk());
        statement.bindString(3,value.getDepartureAirportCodeFk());
        statement.bindString(4,value.getDepartureAirportName());
        statement.bindString(5,value.getArrivalAirportCodeFk());
        statement.bindString(6,value.getArrivalAirportName());
        if (value.getFlightNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7,value.getFlightNumber());
        }
        statement.bindString(8,value.getSequence());
        // Date columns go through the shared converter, which can yield null. A null date is
        // stored as NULL rather than as a number.
        final Long _tmp;
        _tmp = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDepartureTimeScheduled());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDepartureTimeEstimated());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDepartureTimeActual());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        // Offsets in seconds are stored as plain numbers that are never NULL. They are kept next
        // to the scheduled, estimated and actual times in their own columns.
        statement.bindLong(12, value.getDepartureTimeOffsetSeconds());
        final Long _tmp_3;
        _tmp_3 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getArrivalTimeScheduled());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getArrivalTimeEstimated());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getArrivalTimeActual());
        if (_tmp_5 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_5);
        }
        statement.bindLong(16, value.getArrivalTimeOffsetSeconds());
        final Long _tmp_6;
        _tmp_6 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getBoardingTime());
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDoorsClosed());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getFlightDate());
        if (_tmp_8 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_8);
        }
        statement.bindLong(20, value.getFlightDateOffsetSeconds());
        if (value.getArrivalGate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21,value.getArrivalGate());
        }
        if (value.getDepartureGate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22,value.getDepartureGate());
        }
        if (value.getArrivalTerminal() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23,value.getArrivalTerminal());
        }
        if (value.getDepartureTerminal() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24,value.getDepartureTerminal());
        }
        if (value.getAirlineCodeFk() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25,value.getAirlineCodeFk());
        }
        if (value.getMarketingCarrierCode() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26,value.getMarketingCarrierCode());
        }
        if (value.getCarrierCode() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27,value.getCarrierCode());
        }
        if (value.getTailNumber() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28,value.getTailNumber());
        }
        if (value.getCarouselId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29,value.getCarouselId());
        }
        final Integer _tmp_9;
        // Nullable Boolean columns keep three states: NULL for unknown, 1 for true and 0 for
        // false. Collapsing null to 0 here would make "unknown" indistinguishable from "false"
        // when the row is read back.
        final Boolean _tmp_10 = value.isInWatchList();
        if (_tmp_10 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_10 ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_9);
        }
        final Integer _tmp_11;
        final Boolean _tmp_12 = value.isReceivingNotifications();
        if (_tmp_12 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_12 ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_11);
        }
        final Integer _tmp_13;
        final Boolean _tmp_14 = value.getHasReminder();
        if (_tmp_14 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_13);
        }
        final Integer _tmp_15;
        final Boolean _tmp_16 = value.isThruFlightLeg();
        if (_tmp_16 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_16 ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_15);
        }
        final String _tmp_17;
        // Flight status is stored as the converter's string form. A null from the converter is
        // bound as NULL.
        _tmp_17 = ItineraryDao_Impl.getFlightStatusTypeConverter(ItineraryDao_Impl.this).flightStatusToString(value.getFlightStatus());
        if (_tmp_17 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34,_tmp_17);
        }
        final Integer _tmp_18;
        final Boolean _tmp_19 = value.isScheduledChange();
        if (_tmp_19 == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _tmp_19 ? 1 : 0;
        }
        if (_tmp_18 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_18);
        }
        if (value.getOalConfirmation() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36,value.getOalConfirmation());
        }
      }

      @Override
      protected String createQuery() {
        // 36 columns, so 36 bind calls. The update copy binds a 37th value for its WHERE clause.
        return "INSERT OR REPLACE INTO `itinerary_leg` (`id`,`itinerary_segment_fk`,`departure_airport_code_fk`,`departure_airport_name`,`arrival_airport_code_fk`,`arrival_airport_name`,`flight_number`,`sequence`,`departure_time_scheduled`,`departure_time_estimated`,`departure_time_actual`,`departure_time_offset_seconds`,`arrival_time_scheduled`,`arrival_time_estimated`,`arrival_time_actual`,`arrival_time_offset_seconds`,`boarding_time`,`doors_closed`,`flight_date`,`flight_date_offset_seconds`,`arrival_gate`,`departure_gate`,`arrival_terminal`,`departure_terminal`,`airline_code_fk`,`marketing_carrier_code`,`carrier_code`,`tail_number`,`carousel_id`,`is_in_watch_list`,`is_receiving_notifications`,`has_reminder`,`is_thru_flight_leg`,`flight_status`,`is_scheduled_change`,`oal_confirmation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfItineraryPassenger = new EntityInsertionAdapter<ItineraryPassenger>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryPassenger value) {
        // The passenger row key and its itinerary foreign key must be non-null. Every name part
        // may be null.
        statement.bindString(1,value.getRecordLocatorAndPassengerSequence());
        statement.bindString(2,value.getItineraryRecordLocatorFk());
        if (value.getPassengerSequence() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3,value.getPassengerSequence());
        }
        if (value.getNamePrefix() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4,value.getNamePrefix());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5,value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6,value.getMiddleName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7,value.getLastName());
        }
        if (value.getNameSuffix() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8,value.getNameSuffix());
        }
        // The age type converter is called only for a non-null age type, and its result is stored
        // as a number. A null age type stays NULL instead of being converted.
        final Integer _tmp;
        if (value.getAgeType() == null) {
          _tmp = null;
        } else {
          _tmp = ItineraryDao_Impl.getAgeTypeConverter(ItineraryDao_Impl.this).toInt(value.getAgeType());
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (value.getLoyaltyId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10,value.getLoyaltyId());
        }
        if (value.getLoyaltyTierIndicator() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11,value.getLoyaltyTierIndicator());
        }
        final Integer _tmp_1;
        final Boolean _tmp_2 = value.isMosaicMember();
        if (_tmp_2 == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `itinerary_passenger` (`id`,`itinerary_record_locator_fk`,`passenger_sequence`,`name_prefix`,`first_name`,`middle_name`,`last_name`,`name_suffix`,`age_type`,`loyalty_id`,`loyalty_tier_indicator`,`is_mosaic_member`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfItineraryPassengerLegInfo = new EntityInsertionAdapter<ItineraryPassengerLegInfo>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryPassengerLegInfo value) {
        // Both parts of this table's composite key, the leg and the passenger, are bound without
        // null checks and must be present.
        statement.bindLong(1, value.getItineraryLegFk());
        statement.bindString(2,value.getItineraryPassengerFk());
        final int _tmp;
        _tmp = value.isCheckedIn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // check_in_sequence is a required number and is never NULL.
        statement.bindLong(4, value.getCheckInSequence());
        final int _tmp_1;
        _tmp_1 = value.isBoardingPassEligible() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // dhs_status and known_traveler_value are nullable numbers. Null is kept as NULL, not as
        // 0.
        if (value.getDhsStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getDhsStatus());
        }
        if (value.getETicketNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7,value.getETicketNumber());
        }
        if (value.getKnownTravelerValue() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getKnownTravelerValue());
        }
        final int _tmp_2;
        _tmp_2 = value.isEvenMoreSpeed() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isEvenMoreSpace() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isEvenMoreSpacePlus() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isMosaic() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isMintCustomer() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMintStudioCustomer() ? 1 : 0;
        statement.bindLong(14, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isNonRevBooking() ? 1 : 0;
        statement.bindLong(15, _tmp_8);
        if (value.getBoardingPassImageUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16,value.getBoardingPassImageUrl());
        }
        if (value.getBoardingPassImage() == null) {
          statement.bindNull(17);
        } else {
          // The boarding pass image is stored as raw bytes in the row. Large images make each row,
          // and each read of it, larger.
          statement.bindBlob(17,value.getBoardingPassImage());
        }
        if (value.getBoardingPassName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18,value.getBoardingPassName());
        }
        if (value.getSsrs() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19,value.getSsrs());
        }
        if (value.getBoardingGroup() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20,value.getBoardingGroup());
        }
        if (value.getBagCount() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21,value.getBagCount());
        }
        if (value.getFareType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22,value.getFareType());
        }
        if (value.getBoardingPassGoogleJwtToken() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23,value.getBoardingPassGoogleJwtToken());
        }
        if (value.getBoardingPassError() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24,value.getBoardingPassError());
        }
      }

      @Override
      protected String createQuery() {
        // The SSR, boarding group, bag count and fare type fields are written to columns with a
        // "boarding_pass_" prefix. A query must use those column names, not the property names.
        return "INSERT OR REPLACE INTO `itinerary_passenger_leg_info` (`itinerary_leg_id_fk`,`itinerary_passenger_id_fk`,`is_checked_in`,`check_in_sequence`,`is_boarding_pass_eligible`,`dhs_status`,`e_ticket_number`,`known_traveler_value`,`is_priority_security`,`is_even_more_space`,`is_even_more_space_plus`,`is_mosaic`,`is_mint_customer`,`is_mint_studio_customer`,`is_non_rev_booking`,`boarding_pass_image_url`,`boarding_pass_image`,`boarding_pass_name`,`boarding_pass_ssrs`,`boarding_pass_boarding_group`,`boarding_pass_bag_count`,`boarding_pass_fare_type`,`boarding_pass_google_jwt_token`,`boarding_pass_error`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfItineraryHide = new EntityInsertionAdapter<ItineraryHide>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryHide value) {
        // The hide row is keyed by the record locator and holds a single flag at index 2.
        statement.bindString(1,value.getRecordLocator());
        final int _tmp;
        _tmp = value.getShouldDelete() ? 1 : 0;
        statement.bindLong(2, _tmp);
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes inserting a hide for a locator that already has one overwrite it. A
        // locator never has two hide rows.
        return "INSERT OR REPLACE INTO `itinerary_hide` (`record_locator`,`should_hide`) VALUES (?,?)";
      }
    };
    this.__deletionAdapterOfItineraryLeg = new EntityDeletionOrUpdateAdapter<ItineraryLeg>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryLeg value) {
        // A null id binds NULL, and "id = NULL" is never true in SQL. Deleting a leg object that
        // has no id removes no rows.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `itinerary_leg` WHERE `id` = ?";
      }
    };
    // Segments are deleted by id alone, and the id must be non-null.
    this.__deletionAdapterOfItinerarySegment = new EntityDeletionOrUpdateAdapter<ItinerarySegment>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItinerarySegment value) {
        statement.bindString(1,value.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `itinerary_segment` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfItinerary = new EntityDeletionOrUpdateAdapter<Itinerary>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final Itinerary value) {
        statement.bindString(1,value.getRecordLocator());
        if (value.getItineraryStatus() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2,value.getItineraryStatus());
        }
        final int _tmp;
        _tmp = value.isSoon() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNearFuture() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDistantFuture() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isArrivedMode() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShouldDelete() ? 1 : 0;
        statement.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isNonRevBooking() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isItineraryByLoyalty() ? 1 : 0;
        statement.bindLong(9, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isUpdating() ? 1 : 0;
        statement.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isSubscribedToEvents() ? 1 : 0;
        statement.bindLong(11, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isSubscribedToSilentPushEvents() ? 1 : 0;
        statement.bindLong(12, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getPendingAction() ? 1 : 0;
        statement.bindLong(13, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getWasActioned() ? 1 : 0;
        statement.bindLong(14, _tmp_11);
        if (value.getSelfServiceUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15,value.getSelfServiceUrl());
        }
        // Index 16 fills the WHERE placeholder with the same record locator bound at index 1. The
        // SET cannot change the key, and a locator with no stored row updates nothing.
        statement.bindString(16,value.getRecordLocator());
      }

      @Override
      protected String createQuery() {
        // OR REPLACE on an UPDATE means that if the new values collide with another row's unique
        // key, that other row is deleted first.
        return "UPDATE OR REPLACE `itinerary` SET `record_locator` = ?,`itinerary_status` = ?,`is_soon` = ?,`is_near_future` = ?,`is_distant_future` = ?,`is_arrived_mode` = ?,`should_delete` = ?,`is_non_rev_booking` = ?,`is_itinerary_by_loyalty` = ?,`is_updating` = ?,`is_subscribed_to_events` = ?,`is_subscribed_to_silent_push_events` = ?,`pending_action` = ?,`was_actioned` = ?,`self_service_url` = ? WHERE `record_locator` = ?";
      }
    };
    this.__updateAdapterOfItineraryHide = new EntityDeletionOrUpdateAdapter<ItineraryHide>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryHide value) {
        statement.bindString(1,value.getRecordLocator());
        final int _tmp;
        _tmp = value.getShouldDelete() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // Index 3 fills the WHERE clause with the same locator bound at index 1.
        statement.bindString(3,value.getRecordLocator());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `itinerary_hide` SET `record_locator` = ?,`should_hide` = ? WHERE `record_locator` = ?";
      }
    };
    this.__updateAdapterOfItinerarySegment = new EntityDeletionOrUpdateAdapter<ItinerarySegment>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItinerarySegment value) {
        statement.bindString(1,value.getId());
        statement.bindString(2,value.getItineraryRecordLocatorFk());
        if (value.getSequence() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3,value.getSequence());
        }
        if (value.getCountdownToETD() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4,value.getCountdownToETD());
        }
        if (value.getLegSequenceStart() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5,value.getLegSequenceStart());
        }
        if (value.getLegSequenceEnd() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6,value.getLegSequenceEnd());
        }
        final int _tmp;
        _tmp = ItineraryDao_Impl.getSegmentTypeConverter(ItineraryDao_Impl.this).toInt(value.getType());
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isEligibleForCheckIn() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // Index 9 is the WHERE key and equals index 1, so the segment's id is rewritten to itself.
        statement.bindString(9,value.getId());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `itinerary_segment` SET `id` = ?,`itinerary_record_locator_fk` = ?,`sequence` = ?,`countdown_to_etd` = ?,`leg_sequence_start` = ?,`leg_sequence_end` = ?,`type` = ?,`is_eligible_for_check_in` = ? WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfItineraryLeg = new EntityDeletionOrUpdateAdapter<ItineraryLeg>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryLeg value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        statement.bindString(2,value.getItinerarySegmentFk());
        statement.bindString(3,value.getDepartureAirportCodeFk());
        statement.bindString(4,value.getDepartureAirportName());
        statement.bindString(5,value.getArrivalAirportCodeFk());
        statement.bindString(6,value.getArrivalAirportName());
        if (value.getFlightNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7,value.getFlightNumber());
        }
        statement.bindString(8,value.getSequence());
        final Long _tmp;
        _tmp = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDepartureTimeScheduled());
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDepartureTimeEstimated());
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDepartureTimeActual());
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        statement.bindLong(12, value.getDepartureTimeOffsetSeconds());
        final Long _tmp_3;
        _tmp_3 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getArrivalTimeScheduled());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getArrivalTimeEstimated());
        if (_tmp_4 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getArrivalTimeActual());
        if (_tmp_5 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_5);
        }
        statement.bindLong(16, value.getArrivalTimeOffsetSeconds());
        final Long _tmp_6;
        _tmp_6 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getBoardingTime());
        if (_tmp_6 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_6);
        }
        final Long _tmp_7;
        _tmp_7 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getDoorsClosed());
        if (_tmp_7 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_7);
        }
        final Long _tmp_8;
        _tmp_8 = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).dateToLong(value.getFlightDate());
        if (_tmp_8 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_8);
        }
        statement.bindLong(20, value.getFlightDateOffsetSeconds());
        if (value.getArrivalGate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21,value.getArrivalGate());
        }
        if (value.getDepartureGate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22,value.getDepartureGate());
        }
        if (value.getArrivalTerminal() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23,value.getArrivalTerminal());
        }
        if (value.getDepartureTerminal() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24,value.getDepartureTerminal());
        }
        if (value.getAirlineCodeFk() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25,value.getAirlineCodeFk());
        }
        if (value.getMarketingCarrierCode() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26,value.getMarketingCarrierCode());
        }
        if (value.getCarrierCode() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27,value.getCarrierCode());
        }
        if (value.getTailNumber() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28,value.getTailNumber());
        }
        if (value.getCarouselId() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29,value.getCarouselId());
        }
        final Integer _tmp_9;
        final Boolean _tmp_10 = value.isInWatchList();
        if (_tmp_10 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_10 ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_9);
        }
        final Integer _tmp_11;
        final Boolean _tmp_12 = value.isReceivingNotifications();
        if (_tmp_12 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_12 ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_11);
        }
        final Integer _tmp_13;
        final Boolean _tmp_14 = value.getHasReminder();
        if (_tmp_14 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(32);
        } else {
          statement.bindLong(32, _tmp_13);
        }
        final Integer _tmp_15;
        final Boolean _tmp_16 = value.isThruFlightLeg();
        if (_tmp_16 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_16 ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(33);
        } else {
          statement.bindLong(33, _tmp_15);
        }
        final String _tmp_17;
        _tmp_17 = ItineraryDao_Impl.getFlightStatusTypeConverter(ItineraryDao_Impl.this).flightStatusToString(value.getFlightStatus());
        if (_tmp_17 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34,_tmp_17);
        }
        final Integer _tmp_18;
        final Boolean _tmp_19 = value.isScheduledChange();
        if (_tmp_19 == null) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _tmp_19 ? 1 : 0;
        }
        if (_tmp_18 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_18);
        }
        if (value.getOalConfirmation() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36,value.getOalConfirmation());
        }
        // The WHERE key is the leg id again. When it is null, "id = NULL" matches no row in SQL,
        // so updating a leg that has no id changes nothing.
        if (value.getId() == null) {
          statement.bindNull(37);
        } else {
          statement.bindLong(37, value.getId());
        }
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `itinerary_leg` SET `id` = ?,`itinerary_segment_fk` = ?,`departure_airport_code_fk` = ?,`departure_airport_name` = ?,`arrival_airport_code_fk` = ?,`arrival_airport_name` = ?,`flight_number` = ?,`sequence` = ?,`departure_time_scheduled` = ?,`departure_time_estimated` = ?,`departure_time_actual` = ?,`departure_time_offset_seconds` = ?,`arrival_time_scheduled` = ?,`arrival_time_estimated` = ?,`arrival_time_actual` = ?,`arrival_time_offset_seconds` = ?,`boarding_time` = ?,`doors_closed` = ?,`flight_date` = ?,`flight_date_offset_seconds` = ?,`arrival_gate` = ?,`departure_gate` = ?,`arrival_terminal` = ?,`departure_terminal` = ?,`airline_code_fk` = ?,`marketing_carrier_code` = ?,`carrier_code` = ?,`tail_number` = ?,`carousel_id` = ?,`is_in_watch_list` = ?,`is_receiving_notifications` = ?,`has_reminder` = ?,`is_thru_flight_leg` = ?,`flight_status` = ?,`is_scheduled_change` = ?,`oal_confirmation` = ? WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfItineraryPassenger = new EntityDeletionOrUpdateAdapter<ItineraryPassenger>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryPassenger value) {
        statement.bindString(1,value.getRecordLocatorAndPassengerSequence());
        statement.bindString(2,value.getItineraryRecordLocatorFk());
        if (value.getPassengerSequence() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3,value.getPassengerSequence());
        }
        if (value.getNamePrefix() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4,value.getNamePrefix());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5,value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6,value.getMiddleName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7,value.getLastName());
        }
        if (value.getNameSuffix() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8,value.getNameSuffix());
        }
        final Integer _tmp;
        if (value.getAgeType() == null) {
          _tmp = null;
        } else {
          _tmp = ItineraryDao_Impl.getAgeTypeConverter(ItineraryDao_Impl.this).toInt(value.getAgeType());
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        if (value.getLoyaltyId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10,value.getLoyaltyId());
        }
        if (value.getLoyaltyTierIndicator() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11,value.getLoyaltyTierIndicator());
        }
        final Integer _tmp_1;
        final Boolean _tmp_2 = value.isMosaicMember();
        if (_tmp_2 == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        // Index 13 is the WHERE key and duplicates index 1. The passenger row key cannot be
        // changed through this update.
        statement.bindString(13,value.getRecordLocatorAndPassengerSequence());
      }

      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `itinerary_passenger` SET `id` = ?,`itinerary_record_locator_fk` = ?,`passenger_sequence` = ?,`name_prefix` = ?,`first_name` = ?,`middle_name` = ?,`last_name` = ?,`name_suffix` = ?,`age_type` = ?,`loyalty_id` = ?,`loyalty_tier_indicator` = ?,`is_mosaic_member` = ? WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfItineraryPassengerLegInfo = new EntityDeletionOrUpdateAdapter<ItineraryPassengerLegInfo>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, final ItineraryPassengerLegInfo value) {
        statement.bindLong(1, value.getItineraryLegFk());
        statement.bindString(2,value.getItineraryPassengerFk());
        final int _tmp;
        _tmp = value.isCheckedIn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, value.getCheckInSequence());
        final int _tmp_1;
        _tmp_1 = value.isBoardingPassEligible() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        if (value.getDhsStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getDhsStatus());
        }
        if (value.getETicketNumber() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7,value.getETicketNumber());
        }
        if (value.getKnownTravelerValue() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getKnownTravelerValue());
        }
        final int _tmp_2;
        _tmp_2 = value.isEvenMoreSpeed() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isEvenMoreSpace() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isEvenMoreSpacePlus() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isMosaic() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isMintCustomer() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMintStudioCustomer() ? 1 : 0;
        statement.bindLong(14, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isNonRevBooking() ? 1 : 0;
        statement.bindLong(15, _tmp_8);
        if (value.getBoardingPassImageUrl() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16,value.getBoardingPassImageUrl());
        }
        if (value.getBoardingPassImage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindBlob(17,value.getBoardingPassImage());
        }
        if (value.getBoardingPassName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18,value.getBoardingPassName());
        }
        if (value.getSsrs() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19,value.getSsrs());
        }
        if (value.getBoardingGroup() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20,value.getBoardingGroup());
        }
        if (value.getBagCount() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21,value.getBagCount());
        }
        if (value.getFareType() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22,value.getFareType());
        }
        if (value.getBoardingPassGoogleJwtToken() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23,value.getBoardingPassGoogleJwtToken());
        }
        if (value.getBoardingPassError() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24,value.getBoardingPassError());
        }
        // The WHERE clause needs both key parts, bound in the same order as the SET list. Because
        // these are the same values as indices 1 and 2, this update can never move a row to a new
        // leg or passenger key.
        statement.bindLong(25, value.getItineraryLegFk());
        statement.bindString(26,value.getItineraryPassengerFk());
      }

      @Override
      protected String createQuery() {
        // Unlike the other update adapters, this one uses OR ABORT. A change to either key column
        // that collides with an existing row fails the statement instead of replacing that row.
        return "UPDATE OR ABORT `itinerary_passenger_leg_info` SET `itinerary_leg_id_fk` = ?,`itinerary_passenger_id_fk` = ?,`is_checked_in` = ?,`check_in_sequence` = ?,`is_boarding_pass_eligible` = ?,`dhs_status` = ?,`e_ticket_number` = ?,`known_traveler_value` = ?,`is_priority_security` = ?,`is_even_more_space` = ?,`is_even_more_space_plus` = ?,`is_mosaic` = ?,`is_mint_customer` = ?,`is_mint_studio_customer` = ?,`is_non_rev_booking` = ?,`boarding_pass_image_url` = ?,`boarding_pass_image` = ?,`boarding_pass_name` = ?,`boarding_pass_ssrs` = ?,`boarding_pass_boarding_group` = ?,`boarding_pass_bag_count` = ?,`boarding_pass_fare_type` = ?,`boarding_pass_google_jwt_token` = ?,`boarding_pass_error` = ? WHERE `itinerary_leg_id_fk` = ? AND `itinerary_passenger_id_fk` = ?";
      }
    };
    // Shared statements are compiled once and reused. Each one is acquired and released per call,
    // so parameters from one call must not be relied on in the next.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes only the itinerary row for the given locator. Segments, legs and passengers
        // are not touched by this statement.
        final String _query = "DELETE FROM itinerary WHERE record_locator = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLegs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the whole leg table for every itinerary.
        final String _query = "DELETE FROM itinerary_leg";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSegments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties the whole segment table, with no filter.
        final String _query = "DELETE FROM itinerary_segment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItineraries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties the whole itinerary table, with no filter.
        final String _query = "DELETE FROM itinerary";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHides = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties the whole hide table, with no filter.
        final String _query = "DELETE FROM itinerary_hide";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePassengers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties the whole passenger table, with no filter.
        final String _query = "DELETE FROM itinerary_passenger";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLegInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties the whole passenger-leg-info table, with no filter.
        final String _query = "DELETE FROM itinerary_passenger_leg_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHide = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes the hide row for one locator. A locator with no hide row deletes nothing.
        final String _query = "DELETE FROM itinerary_hide WHERE record_locator = ?";
        return _query;
      }
    };
    // The first "?" is the passenger key and the second is the leg key. This is the reverse of the
    // column order used in the insert and update adapters.
    this.__preparedStmtOfDeleteItineraryPassengerLegInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats "%" and "_" in the bound values as wildcards, so an argument containing
        // either can delete rows for more than one passenger or leg. LIKE also compares text, so
        // the integer leg key column is matched by its text form.
        final String _query = "\n"
                + "        DELETE FROM itinerary_passenger_leg_info \n"
                + "        WHERE itinerary_passenger_id_fk LIKE ? \n"
                + "        AND itinerary_leg_id_fk LIKE ?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first "?" is the flag value, given as 1 or 0 to match how booleans are stored. The
        // second "?" is the record locator. Only that one column changes, so the rest of the row
        // keeps its values.
        final String _query = "UPDATE itinerary SET is_subscribed_to_silent_push_events = ? WHERE record_locator = ?";
        return _query;
      }
    };
  }


  // ---- from ItineraryDao_Impl.3.java




  // Fills _map in place. Each key in the key set is an airport code, and its value is set to the
  // FullAirport built from the matching row. Keys with no matching row keep the value they came in
  // with, which is null when the leg fetch collected them. An empty map returns at once without
  // running a query.
  private void __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(
      final ArrayMap<String, FullAirport> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `code`,`city`,`country`,`current_variance_minutes`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`state`,`is_precleared_station`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`city_display_name` FROM `airport` WHERE `code` IN (");
    final int _inputSize = _mapKeySet.size();
    // One "?" is added per key, so the number of placeholders always equals the number of bound
    // arguments. For example, 3 codes give "IN (?,?,?)" and bind indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      // If the key column is missing from the result, the method returns without filling anything.
      // The finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the order of the columns in the SELECT above. Adding, removing
      // or reordering a column there means updating these numbers.
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfCity = 1;
      final int _cursorIndexOfCountry = 2;
      final int _cursorIndexOfCurrentVarianceMinutes = 3;
      final int _cursorIndexOfIsBlueCity = 4;
      final int _cursorIndexOfIsInterlineCity = 5;
      final int _cursorIndexOfLatitude = 6;
      final int _cursorIndexOfLongitude = 7;
      final int _cursorIndexOfName = 8;
      final int _cursorIndexOfState = 9;
      final int _cursorIndexOfIsPrecleared = 10;
      final int _cursorIndexOfIsMacCode = 11;
      final int _cursorIndexOfMacCode = 12;
      final int _cursorIndexOfNeedle = 13;
      final int _cursorIndexOfTimezone = 14;
      final int _cursorIndexOfShortName = 15;
      final int _cursorIndexOfCityDisplayName = 16;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row is used only if its code was one of the requested keys. A repeated code would
        // overwrite the earlier value, so the last matching row wins.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          final Integer _tmpCurrentVarianceMinutes;
          if (_cursor.isNull(_cursorIndexOfCurrentVarianceMinutes)) {
            _tmpCurrentVarianceMinutes = null;
          } else {
            _tmpCurrentVarianceMinutes = _cursor.getInt(_cursorIndexOfCurrentVarianceMinutes);
          }
          final Boolean _tmpIsBlueCity;
          final Integer _tmp;
          // Nullable booleans are stored as integers. SQL NULL stays null, 0 becomes false, and
          // any other value becomes true; for example, 2 reads as true.
          if (_cursor.isNull(_cursorIndexOfIsBlueCity)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsBlueCity);
          }
          if (_tmp == null) {
            _tmpIsBlueCity = null;
          } else {
            _tmpIsBlueCity = _tmp != 0;
          }
          final Boolean _tmpIsInterlineCity;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsInterlineCity)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInterlineCity);
          }
          if (_tmp_1 == null) {
            _tmpIsInterlineCity = null;
          } else {
            _tmpIsInterlineCity = _tmp_1 != 0;
          }
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          final Boolean _tmpIsPrecleared;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsPrecleared)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrecleared);
          }
          if (_tmp_2 == null) {
            _tmpIsPrecleared = null;
          } else {
            _tmpIsPrecleared = _tmp_2 != 0;
          }
          final Boolean _tmpIsMacCode;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsMacCode)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMacCode);
          }
          if (_tmp_3 == null) {
            _tmpIsMacCode = null;
          } else {
            _tmpIsMacCode = _tmp_3 != 0;
          }
          final String _tmpMacCode;
          if (_cursor.isNull(_cursorIndexOfMacCode)) {
            _tmpMacCode = null;
          } else {
            _tmpMacCode = _cursor.getString(_cursorIndexOfMacCode);
          }
          final String _tmpNeedle;
          if (_cursor.isNull(_cursorIndexOfNeedle)) {
            _tmpNeedle = null;
          } else {
            _tmpNeedle = _cursor.getString(_cursorIndexOfNeedle);
          }
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          final String _tmpShortName;
          if (_cursor.isNull(_cursorIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
          }
          final String _tmpCityDisplayName;
          if (_cursor.isNull(_cursorIndexOfCityDisplayName)) {
            _tmpCityDisplayName = null;
          } else {
            _tmpCityDisplayName = _cursor.getString(_cursorIndexOfCityDisplayName);
          }
          final Airport _tmpAirport = new Airport(_tmpCode,_tmpCity,_tmpCountry,_tmpCurrentVarianceMinutes,_tmpIsBlueCity,_tmpIsInterlineCity,_tmpLatitude,_tmpLongitude,_tmpName,_tmpState,_tmpIsPrecleared,_tmpIsMacCode,_tmpMacCode,_tmpNeedle,_tmpTimezone,_tmpShortName,_tmpCityDisplayName);
          final FullAirport _item_1 = new FullAirport(_tmpAirport);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closing in finally also covers the early return and any exception thrown while building
      // rows.
      _cursor.close();
    }
  }

  // Fills, for each itinerary segment key, the list of FullLeg rows whose itinerary_segment_fk
  // matches. Each leg also gets its airports, seats, passenger infos and airline. The caller
  // supplies the lists, and legs are appended to them rather than replacing them.
  private void __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(
      final ArrayMap<String, ArrayList<FullLeg>> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`itinerary_segment_fk`,`departure_airport_code_fk`,`departure_airport_name`,`arrival_airport_code_fk`,`arrival_airport_name`,`flight_number`,`sequence`,`departure_time_scheduled`,`departure_time_estimated`,`departure_time_actual`,`departure_time_offset_seconds`,`arrival_time_scheduled`,`arrival_time_estimated`,`arrival_time_actual`,`arrival_time_offset_seconds`,`boarding_time`,`doors_closed`,`flight_date`,`flight_date_offset_seconds`,`arrival_gate`,`departure_gate`,`arrival_terminal`,`departure_terminal`,`airline_code_fk`,`marketing_carrier_code`,`carrier_code`,`tail_number`,`carousel_id`,`is_in_watch_list`,`is_receiving_notifications`,`has_reminder`,`is_thru_flight_leg`,`flight_status`,`is_scheduled_change`,`oal_confirmation` FROM `itinerary_leg` WHERE `itinerary_segment_fk` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is looked up by name. The field positions below are still fixed by the
      // order of the columns in the SELECT.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_segment_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 35 follow the 36 columns of the SELECT in order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfItinerarySegmentFk = 1;
      final int _cursorIndexOfDepartureAirportCode = 2;
      final int _cursorIndexOfDepartureAirportName = 3;
      final int _cursorIndexOfArrivalAirportCode = 4;
      final int _cursorIndexOfArrivalAirportName = 5;
      final int _cursorIndexOfFlightNumber = 6;
      final int _cursorIndexOfSequence = 7;
      final int _cursorIndexOfDepartureTimeScheduled = 8;
      final int _cursorIndexOfDepartureTimeEstimated = 9;
      final int _cursorIndexOfDepartureTimeActual = 10;
      final int _cursorIndexOfDepartureTimeOffsetSeconds = 11;
      final int _cursorIndexOfArrivalTimeScheduled = 12;
      final int _cursorIndexOfArrivalTimeEstimated = 13;
      final int _cursorIndexOfArrivalTimeActual = 14;
      final int _cursorIndexOfArrivalTimeOffsetSeconds = 15;
      final int _cursorIndexOfBoardingTime = 16;
      final int _cursorIndexOfDoorsClosed = 17;
      final int _cursorIndexOfFlightDate = 18;
      final int _cursorIndexOfFlightDateOffsetSeconds = 19;
      final int _cursorIndexOfArrivalGate = 20;
      final int _cursorIndexOfDepartureGate = 21;
      final int _cursorIndexOfArrivalTerminal = 22;
      final int _cursorIndexOfDepartureTerminal = 23;
      final int _cursorIndexOfAirlineCode = 24;
      final int _cursorIndexOfMarketingCarrierCode = 25;
      final int _cursorIndexOfCarrierCode = 26;
      final int _cursorIndexOfTailNumber = 27;
      final int _cursorIndexOfCarouselId = 28;
      final int _cursorIndexOfIsInWatchList = 29;
      final int _cursorIndexOfIsReceivingNotifications = 30;
      final int _cursorIndexOfHasReminder = 31;
      final int _cursorIndexOfIsThruFlightLeg = 32;
      final int _cursorIndexOfFlightStatus = 33;
      final int _cursorIndexOfIsScheduledChange = 34;
      final int _cursorIndexOfOalConfirmation = 35;
      // Seats and passenger infos are keyed by the numeric leg id, while airports and airlines are
      // keyed by code strings.
      final LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionSeat = new LongSparseArray<ArrayList<ItineraryLegSeat>>();
      final LongSparseArray<ArrayList<PassengerLeg>> _collectionPassengerInfos = new LongSparseArray<ArrayList<PassengerLeg>>();
      final ArrayMap<String, FullAirport> _collectionArrivalAirport = new ArrayMap<String, FullAirport>();
      final ArrayMap<String, FullAirport> _collectionDepartureAirport = new ArrayMap<String, FullAirport>();
      final ArrayMap<String, Airline> _collectionAirline = new ArrayMap<String, Airline>();
      // First pass: collect the keys of all related rows, then load them in bulk
      while (_cursor.moveToNext()) {
        {
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfArrivalAirportCode);
          // The key is entered with a null value only as a placeholder. The airport fetch replaces
          // it when a matching row exists, so a code with no airport row reads back as null in the
          // second pass.
          if (!_collectionArrivalAirport.containsKey(_tmpKey_1)) {
            _collectionArrivalAirport.put(_tmpKey_1, null);
          }
        }
        {
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfDepartureAirportCode);
          if (!_collectionDepartureAirport.containsKey(_tmpKey_3)) {
            _collectionDepartureAirport.put(_tmpKey_3, null);
          }
        }
        {
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          }
          // A null leg id adds no seat list. The second pass then gives such a leg a fresh empty
          // list rather than reading from this map.
          if (_tmpKey_4 != null) {
            // The empty list is created here, before the fetch, so that a leg with no seat rows
            // still gets an empty list and not null.
            if (!_collectionSeat.containsKey(_tmpKey_4)) {
              ArrayList<ItineraryLegSeat> _item_1 = new ArrayList<ItineraryLegSeat>();
              _collectionSeat.put(_tmpKey_4, _item_1);
            }
          }
        }
        {
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            if (!_collectionPassengerInfos.containsKey(_tmpKey_5)) {
              ArrayList<PassengerLeg> _item_2 = new ArrayList<PassengerLeg>();
              _collectionPassengerInfos.put(_tmpKey_5, _item_2);
            }
          }
        }
        {
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfAirlineCode);
          }
          // Legs without an airline code add no key, so the airline query only binds real codes.
          // Such legs get a null airline in the second pass.
          if (_tmpKey_6 != null) {
            if (!_collectionAirline.containsKey(_tmpKey_6)) {
              _collectionAirline.put(_tmpKey_6, null);
            }
          }
        }
      }
      // Rewinds to before the first row so the second pass can walk the same rows again. Without
      // it the second moveToNext loop would see no rows, and every segment list in _map would stay
      // as the caller passed it in.
      _cursor.moveToPosition(-1);
      // The related rows are loaded here, between the two passes, so that the second pass only has
      // to read finished values from these maps. Arrival and departure airports are kept in two
      // separate maps and fetched with two queries, even when they share codes.
      __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionArrivalAirport);
      __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionDepartureAirport);
      __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_collectionSeat);
      __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_collectionPassengerInfos);
      __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_collectionAirline);
      while (_cursor.moveToNext()) {
        final String _tmpKey_2;
        _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        // Rows are kept only for segment keys the caller put into _map. Each kept leg is appended
        // to the list already stored under that key, so the caller must put a non-null list in for
        // every key.
        final ArrayList<FullLeg> _tmpRelation = _map.get(_tmpKey_2);
        if (_tmpRelation != null) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // The id is read as an Integer for the entity, while the relation keys below read the
            // same column as a Long. Both reads must agree, or a leg would not find its seats and
            // passengers.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCode;
          _tmpDepartureAirportCode = _cursor.getString(_cursorIndexOfDepartureAirportCode);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrivalAirportCode;
          _tmpArrivalAirportCode = _cursor.getString(_cursorIndexOfArrivalAirportCode);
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
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          final Date _tmpDepartureTimeScheduled;
          // Nullable epoch values go through the shared converter. A NULL column passes null into
          // longToDate.
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp_4);
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          final Date _tmpDepartureTimeEstimated;
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_5);
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          final Date _tmpDepartureTimeActual;
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_6);
          final int _tmpDepartureTimeOffsetSeconds;
          // The offset columns are read with getInt and no null check, so a NULL in the column
          // reads as the cursor's default for that type.
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          final Date _tmpArrivalTimeScheduled;
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_7);
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          final Date _tmpArrivalTimeEstimated;
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_8);
          final Long _tmp_9;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          final Date _tmpArrivalTimeActual;
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_9);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Long _tmp_10;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          final Date _tmpBoardingTime;
          _tmpBoardingTime = __converters.longToDate(_tmp_10);
          final Long _tmp_11;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          final Date _tmpDoorsClosed;
          _tmpDoorsClosed = __converters.longToDate(_tmp_11);
          final Long _tmp_12;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          final Date _tmpFlightDate;
          _tmpFlightDate = __converters.longToDate(_tmp_12);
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
          final String _tmpAirlineCode;
          if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
            _tmpAirlineCode = null;
          } else {
            _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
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
          final Integer _tmp_13;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          if (_tmp_13 == null) {
            _tmpIsInWatchList = null;
          } else {
            _tmpIsInWatchList = _tmp_13 != 0;
          }
          final Boolean _tmpIsReceivingNotifications;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          if (_tmp_14 == null) {
            _tmpIsReceivingNotifications = null;
          } else {
            _tmpIsReceivingNotifications = _tmp_14 != 0;
          }
          final Boolean _tmpHasReminder;
          final Integer _tmp_15;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_15 = null;
          } else {
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          if (_tmp_15 == null) {
            _tmpHasReminder = null;
          } else {
            _tmpHasReminder = _tmp_15 != 0;
          }
          final Boolean _tmpIsThruFlightLeg;
          final Integer _tmp_16;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_16 = null;
          } else {
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          if (_tmp_16 == null) {
            _tmpIsThruFlightLeg = null;
          } else {
            _tmpIsThruFlightLeg = _tmp_16 != 0;
          }
          final FlightStatus _tmpFlightStatus;
          final String _tmp_17;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          // The raw status text, which may be null, is handed to the status converter. How unknown
          // or null text maps is up to that converter.
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_17);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_18;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          if (_tmp_18 == null) {
            _tmpIsScheduledChange = null;
          } else {
            _tmpIsScheduledChange = _tmp_18 != 0;
          }
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          final ItineraryLeg _tmpLeg = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCode,_tmpDepartureAirportName,_tmpArrivalAirportCode,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCode,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          final FullAirport _tmpArrivalAirport;
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfArrivalAirportCode);
          // The lookup reads the map that the airport fetch filled. It returns null when the code
          // had no airport row or when the fetch returned early.
          _tmpArrivalAirport = _collectionArrivalAirport.get(_tmpKey_7);
          final FullAirport _tmpDepartureAirport;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfDepartureAirportCode);
          _tmpDepartureAirport = _collectionDepartureAirport.get(_tmpKey_8);
          final ArrayList<ItineraryLegSeat> _tmpSeatCollection;
          final Long _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_9 != null) {
            // This always finds the list created in the first pass for the same id. The two passes
            // see the same rows because the cursor was rewound and not requeried.
            _tmpSeatCollection = _collectionSeat.get(_tmpKey_9);
          } else {
            // A leg with a null id gets its own empty list, so FullLeg never holds a null seat
            // collection.
            _tmpSeatCollection = new ArrayList<ItineraryLegSeat>();
          }
          final ArrayList<PassengerLeg> _tmpPassengerInfosCollection;
          final Long _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_10 != null) {
            _tmpPassengerInfosCollection = _collectionPassengerInfos.get(_tmpKey_10);
          } else {
            _tmpPassengerInfosCollection = new ArrayList<PassengerLeg>();
          }
          final Airline _tmpAirline;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfAirlineCode);
          }
          if (_tmpKey_11 != null) {
            _tmpAirline = _collectionAirline.get(_tmpKey_11);
          } else {
            _tmpAirline = null;
          }
          final FullLeg _item = new FullLeg(_tmpLeg,_tmpArrivalAirport,_tmpDepartureAirport,_tmpSeatCollection,_tmpPassengerInfosCollection,_tmpAirline);
          // The leg is added under its segment key. Legs of one segment keep the order in which
          // the cursor returns them, and no ORDER BY is given.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      // The cursor is closed after both passes, and also when the method returns early or throws.
      _cursor.close();
    }
  }

  // Fills airline values in place by code. The same rules as the airport fetch apply: an empty map
  // makes no query, and codes with no row keep their null placeholder.
  private void __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(
      final ArrayMap<String, Airline> _map) {
    final Set<String> _mapKeySet = _map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `code`,`name`,`logo_url` FROM `Airline` WHERE `code` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfLogoUrl = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final Airline _item_1;
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpName;
          // The name is read without a null check, unlike logo_url. A NULL name reads as whatever
          // the cursor returns for a null string.
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpLogoUrl;
          if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
            _tmpLogoUrl = null;
          } else {
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
          }
          _item_1 = new Airline(_tmpCode,_tmpName,_tmpLogoUrl);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // ---- from ItineraryDao_Impl.4.java





    /**
     * Fills the caller's map in place. Every key is a leg `id`, and its value is replaced by the
     * matching ItineraryLeg row. Keys with no row keep their old value, and an empty map issues no
     * query.
     */
    private void __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(
    final LongSparseArray<ItineraryLeg> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits how many bound parameters one statement may have. Above
        // RoomDatabase.MAX_BIND_PARAMETER_CNT keys, the map is split into chunks that each fit,
        // and this method runs again on each chunk. The false flag means each key maps to a single
        // object, not a list.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
                __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(_tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT `id`,`itinerary_segment_fk`,`departure_airport_code_fk`,`departure_airport_name`,`arrival_airport_code_fk`,`arrival_airport_name`,`flight_number`,`sequence`,`departure_time_scheduled`,`departure_time_estimated`,`departure_time_actual`,`departure_time_offset_seconds`,`arrival_time_scheduled`,`arrival_time_estimated`,`arrival_time_actual`,`arrival_time_offset_seconds`,`boarding_time`,`doors_closed`,`flight_date`,`flight_date_offset_seconds`,`arrival_gate`,`departure_gate`,`arrival_terminal`,`departure_terminal`,`airline_code_fk`,`marketing_carrier_code`,`carrier_code`,`tail_number`,`carousel_id`,`is_in_watch_list`,`is_receiving_notifications`,`has_reminder`,`is_thru_flight_leg`,`flight_status`,`is_scheduled_change`,`oal_confirmation` FROM `itinerary_leg` WHERE `id` IN (");
        final int _inputSize = _map.size();
        // One `?` is added per key. The count must match the number of bindLong calls below, or
        // the statement fails to bind. For example, 3 keys give "IN (?,?,?)" and bind indexes 1 to
        // 3.
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind indexes start at 1, not 0.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            // Only the keys are bound. The values in the map are just placeholders that get
            // overwritten.
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // A result that lacks the key column cannot be matched to map entries, so nothing is
            // filled in. The cursor is still closed by the finally block.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                }
                // A null key is never looked up, and rows whose id was not requested are ignored.
                // This keeps put from adding new keys to the map.
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    final ItineraryLeg _item_1;
                    final Integer _tmpId;
                    // The column positions 0 to 35 follow the order of the SELECT list above.
                    // Adding or reordering a column there means every index below has to shift as
                    // well.
                    if (_cursor.isNull(0)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(0);
                    }
                    final String _tmpItinerarySegmentFk;
                    _tmpItinerarySegmentFk = _cursor.getString(1);
                    final String _tmpDepartureAirportCodeFk;
                    _tmpDepartureAirportCodeFk = _cursor.getString(2);
                    final String _tmpDepartureAirportName;
                    _tmpDepartureAirportName = _cursor.getString(3);
                    final String _tmpArrivalAirportCodeFk;
                    _tmpArrivalAirportCodeFk = _cursor.getString(4);
                    final String _tmpArrivalAirportName;
                    _tmpArrivalAirportName = _cursor.getString(5);
                    final String _tmpFlightNumber;
                    if (_cursor.isNull(6)) {
                        _tmpFlightNumber = null;
                    } else {
                        _tmpFlightNumber = _cursor.getString(6);
                    }
                    final String _tmpSequence;
                    _tmpSequence = _cursor.getString(7);
                    final Date _tmpDepartureTimeScheduled;
                    // A null epoch value is passed to the converter as null, so an unknown time
                    // stays null and is never turned into the epoch.
                    final Long _tmp;
                    if (_cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(8);
                    }
                    _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
                    final Date _tmpDepartureTimeEstimated;
                    final Long _tmp_1;
                    if (_cursor.isNull(9)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getLong(9);
                    }
                    _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
                    final Date _tmpDepartureTimeActual;
                    final Long _tmp_2;
                    if (_cursor.isNull(10)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getLong(10);
                    }
                    _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
                    final int _tmpDepartureTimeOffsetSeconds;
                    // The offset columns are read with getInt without a null check. A NULL in the
                    // database reads as 0 here.
                    _tmpDepartureTimeOffsetSeconds = _cursor.getInt(11);
                    final Date _tmpArrivalTimeScheduled;
                    final Long _tmp_3;
                    if (_cursor.isNull(12)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(12);
                    }
                    _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
                    final Date _tmpArrivalTimeEstimated;
                    final Long _tmp_4;
                    if (_cursor.isNull(13)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getLong(13);
                    }
                    _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
                    final Date _tmpArrivalTimeActual;
                    final Long _tmp_5;
                    if (_cursor.isNull(14)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getLong(14);
                    }
                    _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
                    final int _tmpArrivalTimeOffsetSeconds;
                    _tmpArrivalTimeOffsetSeconds = _cursor.getInt(15);
                    final Date _tmpBoardingTime;
                    final Long _tmp_6;
                    if (_cursor.isNull(16)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getLong(16);
                    }
                    _tmpBoardingTime = __converters.longToDate(_tmp_6);
                    final Date _tmpDoorsClosed;
                    final Long _tmp_7;
                    if (_cursor.isNull(17)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getLong(17);
                    }
                    _tmpDoorsClosed = __converters.longToDate(_tmp_7);
                    final Date _tmpFlightDate;
                    final Long _tmp_8;
                    if (_cursor.isNull(18)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getLong(18);
                    }
                    _tmpFlightDate = __converters.longToDate(_tmp_8);
                    final int _tmpFlightDateOffsetSeconds;
                    _tmpFlightDateOffsetSeconds = _cursor.getInt(19);
                    final String _tmpArrivalGate;
                    if (_cursor.isNull(20)) {
                        _tmpArrivalGate = null;
                    } else {
                        _tmpArrivalGate = _cursor.getString(20);
                    }
                    final String _tmpDepartureGate;
                    if (_cursor.isNull(21)) {
                        _tmpDepartureGate = null;
                    } else {
                        _tmpDepartureGate = _cursor.getString(21);
                    }
                    final String _tmpArrivalTerminal;
                    if (_cursor.isNull(22)) {
                        _tmpArrivalTerminal = null;
                    } else {
                        _tmpArrivalTerminal = _cursor.getString(22);
                    }
                    final String _tmpDepartureTerminal;
                    if (_cursor.isNull(23)) {
                        _tmpDepartureTerminal = null;
                    } else {
                        _tmpDepartureTerminal = _cursor.getString(23);
                    }
                    final String _tmpAirlineCodeFk;
                    if (_cursor.isNull(24)) {
                        _tmpAirlineCodeFk = null;
                    } else {
                        _tmpAirlineCodeFk = _cursor.getString(24);
                    }
                    final String _tmpMarketingCarrierCode;
                    if (_cursor.isNull(25)) {
                        _tmpMarketingCarrierCode = null;
                    } else {
                        _tmpMarketingCarrierCode = _cursor.getString(25);
                    }
                    final String _tmpCarrierCode;
                    if (_cursor.isNull(26)) {
                        _tmpCarrierCode = null;
                    } else {
                        _tmpCarrierCode = _cursor.getString(26);
                    }
                    final String _tmpTailNumber;
                    if (_cursor.isNull(27)) {
                        _tmpTailNumber = null;
                    } else {
                        _tmpTailNumber = _cursor.getString(27);
                    }
                    final String _tmpCarouselId;
                    if (_cursor.isNull(28)) {
                        _tmpCarouselId = null;
                    } else {
                        _tmpCarouselId = _cursor.getString(28);
                    }
                    final Boolean _tmpIsInWatchList;
                    final Integer _tmp_9;
                    if (_cursor.isNull(29)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getInt(29);
                    }
                    // Booleans are stored as 0 or 1 integers. A NULL stays null, so "unknown" is
                    // kept distinct from false, and any non-zero value counts as true.
                    if (_tmp_9 == null) {
                        _tmpIsInWatchList = null;
                    } else {
                        _tmpIsInWatchList = _tmp_9 != 0;
                    }
                    final Boolean _tmpIsReceivingNotifications;
                    final Integer _tmp_10;
                    if (_cursor.isNull(30)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getInt(30);
                    }
                    if (_tmp_10 == null) {
                        _tmpIsReceivingNotifications = null;
                    } else {
                        _tmpIsReceivingNotifications = _tmp_10 != 0;
                    }
                    final Boolean _tmpHasReminder;
                    final Integer _tmp_11;
                    if (_cursor.isNull(31)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getInt(31);
                    }
                    if (_tmp_11 == null) {
                        _tmpHasReminder = null;
                    } else {
                        _tmpHasReminder = _tmp_11 != 0;
                    }
                    final Boolean _tmpIsThruFlightLeg;
                    final Integer _tmp_12;
                    if (_cursor.isNull(32)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getInt(32);
                    }
                    if (_tmp_12 == null) {
                        _tmpIsThruFlightLeg = null;
                    } else {
                        _tmpIsThruFlightLeg = _tmp_12 != 0;
                    }
                    final FlightStatus _tmpFlightStatus;
                    final String _tmp_13;
                    if (_cursor.isNull(33)) {
                        _tmp_13 = null;
                    } else {
                        _tmp_13 = _cursor.getString(33);
                    }
                    // The status text, or null, goes through the FlightStatus converter, which
                    // decides how unknown or null text maps.
                    _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
                    final Boolean _tmpIsScheduledChange;
                    final Integer _tmp_14;
                    if (_cursor.isNull(34)) {
                        _tmp_14 = null;
                    } else {
                        _tmp_14 = _cursor.getInt(34);
                    }
                    if (_tmp_14 == null) {
                        _tmpIsScheduledChange = null;
                    } else {
                        _tmpIsScheduledChange = _tmp_14 != 0;
                    }
                    final String _tmpOalConfirmation;
                    if (_cursor.isNull(35)) {
                        _tmpOalConfirmation = null;
                    } else {
                        _tmpOalConfirmation = _cursor.getString(35);
                    }
                    _item_1 = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
                    // This overwrites the placeholder value under a key that already exists. If
                    // two rows share an id, the later one wins.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the key column
            // is missing.
            _cursor.close();
        }
    }

    /**
     * Appends every `itinerary_leg_seat` row to the list stored under its `itinerary_leg_id_fk`.
     * The caller must put a list, even an empty one, under each key. Keys with no list are
     * skipped, and rows are only added, so a list that already holds seats will keep them.
     */
    private void __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(
    final LongSparseArray<ArrayList<ItineraryLegSeat>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // The same chunking applies when there are more keys than bind parameters. The true flag
        // tells the helper that the values are lists, so each chunk's rows are appended to the
        // caller's lists.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
                __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_tmpMap);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT `itinerary_leg_id_and_passenger_sequence`,`itinerary_leg_id_fk`,`passenger_sequence`,`seat_number`,`special_service_requests`,`bag_count`,`is_even_more_space`,`is_even_more_space_plus` FROM `itinerary_leg_seat` WHERE `itinerary_leg_id_fk` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Rows are grouped by the foreign key, not by the seat's own primary key.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_leg_id_fk");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final Long _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                }
                // Because the list is looked up by key, several seat rows for the same leg all end
                // up in that leg's one list.
                if (_tmpKey != null) {
                    final ArrayList<ItineraryLegSeat> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final ItineraryLegSeat _item_1;
                        final String _tmpItineraryLegIdAndPassengerSequence;
                        // Columns 0 and 2 are read with getString without a null check, so a NULL
                        // there comes through as whatever the cursor returns for a null string.
                        _tmpItineraryLegIdAndPassengerSequence = _cursor.getString(0);
                        final Integer _tmpItineraryLegIdFk;
                        if (_cursor.isNull(1)) {
                            _tmpItineraryLegIdFk = null;
                        } else {
                            _tmpItineraryLegIdFk = _cursor.getInt(1);
                        }
                        final String _tmpPassengerSequence;
                        _tmpPassengerSequence = _cursor.getString(2);
                        final String _tmpSeatNumber;
                        if (_cursor.isNull(3)) {
                            _tmpSeatNumber = null;
                        } else {
                            _tmpSeatNumber = _cursor.getString(3);
                        }
                        final String _tmpSpecialServiceRequests;
                        if (_cursor.isNull(4)) {
                            _tmpSpecialServiceRequests = null;
                        } else {
                            _tmpSpecialServiceRequests = _cursor.getString(4);
                        }
                        final String _tmpBagCount;
                        if (_cursor.isNull(5)) {
                            _tmpBagCount = null;
                        } else {
                            _tmpBagCount = _cursor.getString(5);
                        }
                        final boolean _tmpIsUsingEMS;
                        final int _tmp;
                        // The EMS flags are read as plain ints without a null check, so NULL
                        // becomes false.
                        _tmp = _cursor.getInt(6);
                        _tmpIsUsingEMS = _tmp != 0;
                        final boolean _tmpIsUsingEMSPlus;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(7);
                        _tmpIsUsingEMSPlus = _tmp_1 != 0;
                        _item_1 = new ItineraryLegSeat(_tmpItineraryLegIdAndPassengerSequence,_tmpItineraryLegIdFk,_tmpPassengerSequence,_tmpSeatNumber,_tmpSpecialServiceRequests,_tmpBagCount,_tmpIsUsingEMS,_tmpIsUsingEMSPlus);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Groups passengers by `itinerary_record_locator_fk`, with each passenger wrapped in a
     * PassengerInfo together with its leg info. Lists must already exist under each locator key
     * and are only appended to.
     */
    private void __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(
    final ArrayMap<String, ArrayList<PassengerInfo>> _map) {
        // String keys are bound with bindString. Iteration order only needs to match between
        // placeholders and binds, and the size is taken from the same key set.
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Keys beyond the bind limit are handled in chunks by calling this method again on each
        // one. The true flag marks list values.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(_map, true, (__map) -> {
                __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(__map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`itinerary_record_locator_fk`,`passenger_sequence`,`name_prefix`,`first_name`,`middle_name`,`last_name`,`name_suffix`,`age_type`,`loyalty_id`,`loyalty_tier_indicator`,`is_mosaic_member` FROM `itinerary_passenger` WHERE `itinerary_record_locator_fk` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The query runs with the cancellation flag set to true here, while the other relation
        // loaders pass false. This one also loads a nested relation before returning.
        final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
        try {
            // Rows are matched to map entries by the record locator column, whose index is looked
            // up by name instead of assumed.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_record_locator_fk");
            if (_itemKeyIndex == -1) {
                return;
            }
            // fetch child relationships
            final ArrayMap<String, ArrayList<ItineraryPassengerLegInfo>> _collectionPassengerLegInfo = new ArrayMap<>();
            while (_cursor.moveToNext()) {
                // Column 0 is the passenger `id`, not the record locator, so the leg info map is
                // keyed by passenger. Several passengers on one locator each get their own list,
                // and a repeated id reuses the existing list.
                final String _tmpKey = _cursor.getString(0);
                if (!_collectionPassengerLegInfo.containsKey(_tmpKey)) {
                    _collectionPassengerLegInfo.put(_tmpKey, new ArrayList<ItineraryPassengerLegInfo>());
                }
            }
            // The cursor was already walked once to collect passenger ids, so it is rewound to
            // before the first row; without this the second loop would see no rows and every
            // result list would stay empty.
            _cursor.moveToPosition(-1);
            // The leg info for all passengers in this batch is loaded in one call before any
            // PassengerInfo is built, so each passenger's list is already filled when it is
            // attached below.
            __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(_collectionPassengerLegInfo);

            while (_cursor.moveToNext()) {
                final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
                // Passengers whose locator was not requested are skipped. A locator with several
                // passengers appends one PassengerInfo per row.
                final ArrayList<PassengerInfo> _tmpRelation = _map.get(_tmpKey_1);
                if (_tmpRelation != null) {
                    final PassengerInfo _item_1;
                    final ItineraryPassenger _tmpItineraryPassenger;
                    final String _tmpId;
                    _tmpId = _cursor.getString(0);
                    final String _tmpItineraryRecordLocatorFk;
                    _tmpItineraryRecordLocatorFk = _cursor.getString(1);
                    final String _tmpPassengerSequence;
                    if (_cursor.isNull(2)) {
                        _tmpPassengerSequence = null;
                    } else {
                        _tmpPassengerSequence = _cursor.getString(2);
                    }
                    final String _tmpNamePrefix;
                    if (_cursor.isNull(3)) {
                        _tmpNamePrefix = null;
                    } else {
                        _tmpNamePrefix = _cursor.getString(3);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(4)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(4);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(5)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(5);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(6)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(6);
                    }
                    final String _tmpNameSuffix;
                    if (_cursor.isNull(7)) {
                        _tmpNameSuffix = null;
                    } else {
                        _tmpNameSuffix = _cursor.getString(7);
                    }
                    final ItineraryPassenger.AgeType _tmpAgeType;
                    final Integer _tmp;
                    if (_cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(8);
                    }
                    // Age type is stored as an integer code. Null and unknown codes are handled by
                    // the AgeType converter.
                    _tmpAgeType = __converter_1.fromInt(_tmp);
                    final String _tmpLoyaltyId;
                    if (_cursor.isNull(9)) {
                        _tmpLoyaltyId = null;
                    } else {
                        _tmpLoyaltyId = _cursor.getString(9);
                    }
                    final String _tmpLoyaltyTierIndicator;
                    if (_cursor.isNull(10)) {
                        _tmpLoyaltyTierIndicator = null;
                    } else {
                        _tmpLoyaltyTierIndicator = _cursor.getString(10);
                    }
                    final Boolean _tmpIsMosaicMember;
                    final Integer _tmp_1;
                    if (_cursor.isNull(11)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(11);
                    }
                    // is_mosaic_member keeps three states: null, true, or false.
                    if (_tmp_1 == null) {
                        _tmpIsMosaicMember = null;
                    } else {
                        _tmpIsMosaicMember = _tmp_1 != 0;
                    }
                    _tmpItineraryPassenger = new ItineraryPassenger(_tmpId,_tmpItineraryRecordLocatorFk,_tmpPassengerSequence,_tmpNamePrefix,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNameSuffix,_tmpAgeType,_tmpLoyaltyId,_tmpLoyaltyTierIndicator,_tmpIsMosaicMember);
                    final ArrayList<ItineraryPassengerLegInfo> _tmpItineraryPassengerLegInfoCollection;
                    // The lookup uses the same column 0 key that filled the map above, so every
                    // passenger row that reaches this point finds a list, possibly empty.
                    _tmpItineraryPassengerLegInfoCollection = _collectionPassengerLegInfo.get(_cursor.getString(0));
                    _item_1 = new PassengerInfo(_tmpItineraryPassenger,_tmpItineraryPassengerLegInfoCollection);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Replaces the value for each passenger `id` key with the loaded ItineraryPassenger. Ids with
     * no row keep their previous value.
     */
    private void __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(
    final ArrayMap<String, ItineraryPassenger> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Keys beyond the bind limit are handled in chunks by calling this method again on each
        // one. The false flag means each key maps to a single passenger.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(_map, false, (__map) -> {
                __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(__map);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`itinerary_record_locator_fk`,`passenger_sequence`,`name_prefix`,`first_name`,`middle_name`,`last_name`,`name_suffix`,`age_type`,`loyalty_id`,`loyalty_tier_indicator`,`is_mosaic_member` FROM `itinerary_passenger` WHERE `id` IN (");
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // Only requested ids are filled in, so rows outside the key set cannot add
                // entries.
                if (_map.containsKey(_tmpKey)) {
                    final Boolean _tmpIsMosaicMember;
                    final ItineraryPassenger _item_1;
                    final String _tmpId;
                    _tmpId = _cursor.getString(0);
                    final String _tmpItineraryRecordLocatorFk;
                    _tmpItineraryRecordLocatorFk = _cursor.getString(1);
                    final String _tmpPassengerSequence;
                    if (_cursor.isNull(2)) {
                        _tmpPassengerSequence = null;
                    } else {
                        _tmpPassengerSequence = _cursor.getString(2);
                    }
                    final String _tmpNamePrefix;
                    if (_cursor.isNull(3)) {
                        _tmpNamePrefix = null;
                    } else {
                        _tmpNamePrefix = _cursor.getString(3);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(4)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(4);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(5)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(5);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(6)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(6);
                    }
                    final String _tmpNameSuffix;
                    if (_cursor.isNull(7)) {
                        _tmpNameSuffix = null;
                    } else {
                        _tmpNameSuffix = _cursor.getString(7);
                    }
                    final ItineraryPassenger.AgeType _tmpAgeType;
                    final Integer _tmp;
                    if (_cursor.isNull(8)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(8);
                    }
                    _tmpAgeType = __converter_1.fromInt(_tmp);
                    final String _tmpLoyaltyId;
                    if (_cursor.isNull(9)) {
                        _tmpLoyaltyId = null;
                    } else {
                        _tmpLoyaltyId = _cursor.getString(9);
                    }
                    final String _tmpLoyaltyTierIndicator;
                    if (_cursor.isNull(10)) {
                        _tmpLoyaltyTierIndicator = null;
                    } else {
                        _tmpLoyaltyTierIndicator = _cursor.getString(10);
                    }
                    final Integer _tmp_1;
                    if (_cursor.isNull(11)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(11);
                    }
                    if (_tmp_1 == null) {
                        _tmpIsMosaicMember = null;
                    } else {
                        _tmpIsMosaicMember = _tmp_1 != 0;
                    }
                    _item_1 = new ItineraryPassenger(_tmpId,_tmpItineraryRecordLocatorFk,_tmpPassengerSequence,_tmpNamePrefix,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpNameSuffix,_tmpAgeType,_tmpLoyaltyId,_tmpLoyaltyTierIndicator,_tmpIsMosaicMember);
                    // The loaded passenger replaces the placeholder stored under this id.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

  // ---- from ItineraryDao_Impl.5.java






  @Override
  public List<ItineraryHide> allHides() {
    // Reads every hide row, with no filter.
    final String _sql = "SELECT * FROM itinerary_hide";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking call while a suspending transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
        final int _cursorIndexOfShouldHide = CursorUtil.getColumnIndexOrThrow(_cursor, "should_hide");
        // The list is presized from the row count, and an empty table yields an empty list.
        final List<ItineraryHide> _result = new ArrayList<ItineraryHide>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryHide _item;
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final boolean _tmpShouldHide;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfShouldHide);
          // should_hide is stored as an integer, and any nonzero value reads as true.
          _tmpShouldHide = _tmp != 0;
          _item = new ItineraryHide(_tmpRecordLocator,_tmpShouldHide);
          _result.add(_item);
        }
        // The transaction is marked successful before returning. If the loop throws,
        // endTransaction in the outer finally ends it without that mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed before the statement is released, and both happen even when reading
        // fails.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<ItineraryHide>> allHidesAsFlow() {
    final String _sql = "SELECT * FROM itinerary_hide";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs inside the callable each time it is invoked, and the table name array lists
    // itinerary_hide.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"itinerary_hide"}, new Callable<List<ItineraryHide>>() {
      @Override
      public List<ItineraryHide> call() throws Exception {
        // Each run wraps its read in its own transaction, which is ended in the finally below.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
            final int _cursorIndexOfShouldHide = CursorUtil.getColumnIndexOrThrow(_cursor, "should_hide");
            final List<ItineraryHide> _result = new ArrayList<ItineraryHide>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ItineraryHide _item;
              final String _tmpRecordLocator;
              _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
              final boolean _tmpShouldHide;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfShouldHide);
              _tmpShouldHide = _tmp != 0;
              _item = new ItineraryHide(_tmpRecordLocator,_tmpShouldHide);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement is reused by later runs of the
            // callable.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when the callable itself is finalized, because
        // every run before that needs it.
        _statement.release();
      }
    });
  }

  private void __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(
      final LongSparseArray<ArrayList<PassengerLeg>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinerary_leg_id_fk`,`itinerary_passenger_id_fk`,`is_checked_in`,`check_in_sequence`,`is_boarding_pass_eligible`,`dhs_status`,`e_ticket_number`,`known_traveler_value`,`is_priority_security`,`is_even_more_space`,`is_even_more_space_plus`,`is_mosaic`,`is_mint_customer`,`is_mint_studio_customer`,`is_non_rev_booking`,`boarding_pass_image_url`,`boarding_pass_image`,`boarding_pass_name`,`boarding_pass_ssrs`,`boarding_pass_boarding_group`,`boarding_pass_bag_count`,`boarding_pass_fare_type`,`boarding_pass_google_jwt_token`,`boarding_pass_error` FROM `itinerary_passenger_leg_info` WHERE `itinerary_leg_id_fk` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is exactly one argument per key and no other parameters. With 3 keys, the arguments
    // are bound at indices 1, 2 and 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_leg_id_fk");
      // If the result has no key column, no row can be matched to a caller list, so the method
      // returns and every list in the map stays as the caller passed it.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices follow the column order of the SELECT above, from 0 to 23. Adding,
      // removing or reordering a column in the SELECT means renumbering every index here.
      final int _cursorIndexOfItineraryLegIdFk = 0;
      final int _cursorIndexOfItineraryPassengerIdFk = 1;
      final int _cursorIndexOfIsCheckedIn = 2;
      final int _cursorIndexOfCheckInSequence = 3;
      final int _cursorIndexOfIsBoardingPassEligible = 4;
      final int _cursorIndexOfDhsStatus = 5;
      final int _cursorIndexOfETicketNumber = 6;
      final int _cursorIndexOfKnownTravelerValue = 7;
      final int _cursorIndexOfIsPrioritySecurity = 8;
      final int _cursorIndexOfIsEvenMoreSpace = 9;
      final int _cursorIndexOfIsEvenMoreSpacePlus = 10;
      final int _cursorIndexOfIsMosaic = 11;
      final int _cursorIndexOfIsMintCustomer = 12;
      final int _cursorIndexOfIsMintStudioCustomer = 13;
      final int _cursorIndexOfIsNonRevBooking = 14;
      final int _cursorIndexOfBoardingPassImageUrl = 15;
      final int _cursorIndexOfBoardingPassImage = 16;
      final int _cursorIndexOfBoardingPassName = 17;
      final int _cursorIndexOfBoardingPassSsrs = 18;
      final int _cursorIndexOfBoardingPassBoardingGroup = 19;
      final int _cursorIndexOfBoardingPassBagCount = 20;
      final int _cursorIndexOfBoardingPassFareType = 21;
      final int _cursorIndexOfBoardingPassGoogleJwtToken = 22;
      final int _cursorIndexOfBoardingPassError = 23;
      final ArrayMap<String, ItineraryPassenger> _collectionPassenger = new ArrayMap<String, ItineraryPassenger>();
      final LongSparseArray<ItineraryLeg> _collectionLeg = new LongSparseArray<ItineraryLeg>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
        // Each passenger key goes in with a null value for the passenger loader to fill. A key
        // with no matching passenger row keeps null, and the PassengerLeg built below then holds a
        // null passenger.
        _collectionPassenger.put(_tmpKey, null);
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryLegIdFk);
        // Leg keys are gathered the same way. A leg id with no matching leg row leaves the
        // PassengerLeg with a null leg.
        _collectionLeg.put(_tmpKey_1, null);
      }
      // Rewinds the cursor so the second pass reads the same rows again. The passenger and leg
      // loaders run between the two passes, so the lookups in the second pass find the loaded
      // objects.
      _cursor.moveToPosition(-1);
      // Both nested loads must finish before the second pass. Moving them after it would pair
      // every leg info with null passengers and legs.
      __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(_collectionPassenger);
      __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(_collectionLeg);
      while (_cursor.moveToNext()) {
        // Rows whose leg key has no list in the caller's map are skipped. Several rows with the
        // same key all go into that key's list, in cursor order.
        final ArrayList<PassengerLeg> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ItineraryPassengerLegInfo _tmpLegInfo;
          final int _tmpItineraryLegIdFk;
          // The leg key is read here as an int for the entity, but as a long for map lookups. Both
          // reads must refer to the same column.
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          // Boolean columns are stored as integers, and any nonzero value reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          // Nullable columns are checked with isNull and read into boxed or reference types, so a
          // NULL stays null instead of turning into 0 or an empty value.
          final Integer _tmpDhsStatus;
          if (_cursor.isNull(_cursorIndexOfDhsStatus)) {
            _tmpDhsStatus = null;
          } else {
            _tmpDhsStatus = _cursor.getInt(_cursorIndexOfDhsStatus);
          }
          final String _tmpETicketNumber;
          if (_cursor.isNull(_cursorIndexOfETicketNumber)) {
            _tmpETicketNumber = null;
          } else {
            _tmpETicketNumber = _cursor.getString(_cursorIndexOfETicketNumber);
          }
          final Integer _tmpKnownTravelerValue;
          if (_cursor.isNull(_cursorIndexOfKnownTravelerValue)) {
            _tmpKnownTravelerValue = null;
          } else {
            _tmpKnownTravelerValue = _cursor.getInt(_cursorIndexOfKnownTravelerValue);
          }
          final boolean _tmpIsPrioritySecurity;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrioritySecurity);
          _tmpIsPrioritySecurity = _tmp_2 != 0;
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp_3 != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_4 != 0;
          final boolean _tmpIsMosaic;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsMosaic);
          _tmpIsMosaic = _tmp_5 != 0;
          final boolean _tmpIsMintCustomer;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsMintCustomer);
          _tmpIsMintCustomer = _tmp_6 != 0;
          final boolean _tmpIsMintStudioCustomer;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMintStudioCustomer);
          _tmpIsMintStudioCustomer = _tmp_7 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_8 != 0;
          final String _tmpBoardingPassImageUrl;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImageUrl)) {
            _tmpBoardingPassImageUrl = null;
          } else {
            _tmpBoardingPassImageUrl = _cursor.getString(_cursorIndexOfBoardingPassImageUrl);
          }
          final byte[] _tmpBoardingPassImage;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImage)) {
            _tmpBoardingPassImage = null;
          } else {
            _tmpBoardingPassImage = _cursor.getBlob(_cursorIndexOfBoardingPassImage);
          }
          final String _tmpBoardingPassName;
          if (_cursor.isNull(_cursorIndexOfBoardingPassName)) {
            _tmpBoardingPassName = null;
          } else {
            _tmpBoardingPassName = _cursor.getString(_cursorIndexOfBoardingPassName);
          }
          final String _tmpBoardingPassSsrs;
          if (_cursor.isNull(_cursorIndexOfBoardingPassSsrs)) {
            _tmpBoardingPassSsrs = null;
          } else {
            _tmpBoardingPassSsrs = _cursor.getString(_cursorIndexOfBoardingPassSsrs);
          }
          final String _tmpBoardingPassBoardingGroup;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBoardingGroup)) {
            _tmpBoardingPassBoardingGroup = null;
          } else {
            _tmpBoardingPassBoardingGroup = _cursor.getString(_cursorIndexOfBoardingPassBoardingGroup);
          }
          final String _tmpBoardingPassBagCount;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBagCount)) {
            _tmpBoardingPassBagCount = null;
          } else {
            _tmpBoardingPassBagCount = _cursor.getString(_cursorIndexOfBoardingPassBagCount);
          }
          final String _tmpBoardingPassFareType;
          if (_cursor.isNull(_cursorIndexOfBoardingPassFareType)) {
            _tmpBoardingPassFareType = null;
          } else {
            _tmpBoardingPassFareType = _cursor.getString(_cursorIndexOfBoardingPassFareType);
          }
          final String _tmpBoardingPassGoogleJwtToken;
          if (_cursor.isNull(_cursorIndexOfBoardingPassGoogleJwtToken)) {
            _tmpBoardingPassGoogleJwtToken = null;
          } else {
            _tmpBoardingPassGoogleJwtToken = _cursor.getString(_cursorIndexOfBoardingPassGoogleJwtToken);
          }
          final String _tmpBoardingPassError;
          if (_cursor.isNull(_cursorIndexOfBoardingPassError)) {
            _tmpBoardingPassError = null;
          } else {
            _tmpBoardingPassError = _cursor.getString(_cursorIndexOfBoardingPassError);
          }
          _tmpLegInfo = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
          final ItineraryPassenger _tmpPassenger;
          _tmpPassenger = _collectionPassenger.get(_cursor.getString(_cursorIndexOfItineraryPassengerIdFk));
          final ItineraryLeg _tmpLeg;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfItineraryLegIdFk);
          _tmpLeg = _collectionLeg.get(_tmpKey_2);
          // Each PassengerLeg bundles the leg info from this row with the passenger and leg looked
          // up by this row's keys.
          final PassengerLeg _item_1 = new PassengerLeg(_tmpLegInfo,_tmpPassenger,_tmpLeg);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }

  private void __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(
      final ArrayMap<String, ArrayList<ItineraryPassengerLegInfo>> _map) {
    // An empty key set means there is nothing to load, and no query is built.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each key becomes one bound parameter. Above RoomDatabase.MAX_BIND_PARAMETER_CNT keys, one
    // statement cannot hold them all, so this method is handed back as the per-chunk callback and
    // the direct query below is skipped.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `itinerary_leg_id_fk`,`itinerary_passenger_id_fk`,`is_checked_in`,`check_in_sequence`,`is_boarding_pass_eligible`,`dhs_status`,`e_ticket_number`,`known_traveler_value`,`is_priority_security`,`is_even_more_space`,`is_even_more_space_plus`,`is_mosaic`,`is_mint_customer`,`is_mint_studio_customer`,`is_non_rev_booking`,`boarding_pass_image_url`,`boarding_pass_image`,`boarding_pass_name`,`boarding_pass_ssrs`,`boarding_pass_boarding_group`,`boarding_pass_bag_count`,`boarding_pass_fare_type`,`boarding_pass_google_jwt_token`,`boarding_pass_error` FROM `itinerary_passenger_leg_info` WHERE `itinerary_passenger_id_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one argument per passenger key. Binding follows key set iteration order, and the
    // order of the IN list does not affect the result.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Rows are grouped by the passenger key, not by the leg key as in the PassengerLeg loader
      // above.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_passenger_id_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The fixed indices match the SELECT column order, the same as in the PassengerLeg loader.
      // Keep the two column lists in step.
      final int _cursorIndexOfItineraryLegIdFk = 0;
      final int _cursorIndexOfItineraryPassengerIdFk = 1;
      final int _cursorIndexOfIsCheckedIn = 2;
      final int _cursorIndexOfCheckInSequence = 3;
      final int _cursorIndexOfIsBoardingPassEligible = 4;
      final int _cursorIndexOfDhsStatus = 5;
      final int _cursorIndexOfETicketNumber = 6;
      final int _cursorIndexOfKnownTravelerValue = 7;
      final int _cursorIndexOfIsPrioritySecurity = 8;
      final int _cursorIndexOfIsEvenMoreSpace = 9;
      final int _cursorIndexOfIsEvenMoreSpacePlus = 10;
      final int _cursorIndexOfIsMosaic = 11;
      final int _cursorIndexOfIsMintCustomer = 12;
      final int _cursorIndexOfIsMintStudioCustomer = 13;
      final int _cursorIndexOfIsNonRevBooking = 14;
      final int _cursorIndexOfBoardingPassImageUrl = 15;
      final int _cursorIndexOfBoardingPassImage = 16;
      final int _cursorIndexOfBoardingPassName = 17;
      final int _cursorIndexOfBoardingPassSsrs = 18;
      final int _cursorIndexOfBoardingPassBoardingGroup = 19;
      final int _cursorIndexOfBoardingPassBagCount = 20;
      final int _cursorIndexOfBoardingPassFareType = 21;
      final int _cursorIndexOfBoardingPassGoogleJwtToken = 22;
      final int _cursorIndexOfBoardingPassError = 23;
      while (_cursor.moveToNext()) {
        // Rows whose passenger key is absent from the map are dropped. Multiple rows for one
        // passenger append to the same list.
        final ArrayList<ItineraryPassengerLegInfo> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ItineraryPassengerLegInfo _item_1;
          final int _tmpItineraryLegIdFk;
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          final Integer _tmpDhsStatus;
          if (_cursor.isNull(_cursorIndexOfDhsStatus)) {
            _tmpDhsStatus = null;
          } else {
            _tmpDhsStatus = _cursor.getInt(_cursorIndexOfDhsStatus);
          }
          final String _tmpETicketNumber;
          if (_cursor.isNull(_cursorIndexOfETicketNumber)) {
            _tmpETicketNumber = null;
          } else {
            _tmpETicketNumber = _cursor.getString(_cursorIndexOfETicketNumber);
          }
          final Integer _tmpKnownTravelerValue;
          if (_cursor.isNull(_cursorIndexOfKnownTravelerValue)) {
            _tmpKnownTravelerValue = null;
          } else {
            _tmpKnownTravelerValue = _cursor.getInt(_cursorIndexOfKnownTravelerValue);
          }
          final boolean _tmpIsPrioritySecurity;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrioritySecurity);
          _tmpIsPrioritySecurity = _tmp_2 != 0;
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp_3 != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_4 != 0;
          final boolean _tmpIsMosaic;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsMosaic);
          _tmpIsMosaic = _tmp_5 != 0;
          final boolean _tmpIsMintCustomer;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsMintCustomer);
          _tmpIsMintCustomer = _tmp_6 != 0;
          final boolean _tmpIsMintStudioCustomer;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMintStudioCustomer);
          _tmpIsMintStudioCustomer = _tmp_7 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_8 != 0;
          final String _tmpBoardingPassImageUrl;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImageUrl)) {
            _tmpBoardingPassImageUrl = null;
          } else {
            _tmpBoardingPassImageUrl = _cursor.getString(_cursorIndexOfBoardingPassImageUrl);
          }
          final byte[] _tmpBoardingPassImage;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImage)) {
            _tmpBoardingPassImage = null;
          } else {
            _tmpBoardingPassImage = _cursor.getBlob(_cursorIndexOfBoardingPassImage);
          }
          final String _tmpBoardingPassName;
          if (_cursor.isNull(_cursorIndexOfBoardingPassName)) {
            _tmpBoardingPassName = null;
          } else {
            _tmpBoardingPassName = _cursor.getString(_cursorIndexOfBoardingPassName);
          }
          final String _tmpBoardingPassSsrs;
          if (_cursor.isNull(_cursorIndexOfBoardingPassSsrs)) {
            _tmpBoardingPassSsrs = null;
          } else {
            _tmpBoardingPassSsrs = _cursor.getString(_cursorIndexOfBoardingPassSsrs);
          }
          final String _tmpBoardingPassBoardingGroup;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBoardingGroup)) {
            _tmpBoardingPassBoardingGroup = null;
          } else {
            _tmpBoardingPassBoardingGroup = _cursor.getString(_cursorIndexOfBoardingPassBoardingGroup);
          }
          final String _tmpBoardingPassBagCount;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBagCount)) {
            _tmpBoardingPassBagCount = null;
          } else {
            _tmpBoardingPassBagCount = _cursor.getString(_cursorIndexOfBoardingPassBagCount);
          }
          final String _tmpBoardingPassFareType;
          if (_cursor.isNull(_cursorIndexOfBoardingPassFareType)) {
            _tmpBoardingPassFareType = null;
          } else {
            _tmpBoardingPassFareType = _cursor.getString(_cursorIndexOfBoardingPassFareType);
          }
          final String _tmpBoardingPassGoogleJwtToken;
          if (_cursor.isNull(_cursorIndexOfBoardingPassGoogleJwtToken)) {
            _tmpBoardingPassGoogleJwtToken = null;
          } else {
            _tmpBoardingPassGoogleJwtToken = _cursor.getString(_cursorIndexOfBoardingPassGoogleJwtToken);
          }
          final String _tmpBoardingPassError;
          if (_cursor.isNull(_cursorIndexOfBoardingPassError)) {
            _tmpBoardingPassError = null;
          } else {
            _tmpBoardingPassError = _cursor.getString(_cursorIndexOfBoardingPassError);
          }
          _item_1 = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads segments for each record locator key, and the legs for each of those segments, into the
   * caller's lists.
   */
  private void __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(
      final ArrayMap<String, ArrayList<FullSegment>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Each key becomes one bound parameter. Above RoomDatabase.MAX_BIND_PARAMETER_CNT keys, one
    // statement cannot hold them all, so this method is handed back as the per-chunk callback and
    // the direct query below is skipped.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`itinerary_record_locator_fk`,`sequence`,`countdown_to_etd`,`leg_sequence_start`,`leg_sequence_end`,`type`,`is_eligible_for_check_in` FROM `itinerary_segment` WHERE `itinerary_record_locator_fk` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itinerary_record_locator_fk");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfItineraryRecordLocatorFk = 1;
      final int _cursorIndexOfSequence = 2;
      final int _cursorIndexOfCountdownToEtd = 3;
      final int _cursorIndexOfLegSequenceStart = 4;
      final int _cursorIndexOfLegSequenceEnd = 5;
      final int _cursorIndexOfType = 6;
      final int _cursorIndexOfIsEligibleForCheckIn = 7;
      // The nested leg map is keyed by segment id.
      final ArrayMap<String, ArrayList<FullLeg>> _collectionLeg = new ArrayMap<String, ArrayList<FullLeg>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_cursorIndexOfId);
        // Every segment id gets an empty list before the leg loader runs, so a segment without
        // legs ends with an empty list rather than null. The containsKey check keeps one list when
        // an id repeats.
        if (!_collectionLeg.containsKey(_tmpKey)) {
          _collectionLeg.put(_tmpKey, new ArrayList<FullLeg>());
        }
      }
      // Rewinds the cursor after collecting segment ids, so the second pass can build segments
      // once the legs are loaded.
      _cursor.moveToPosition(-1);
      // This must run before the second pass, or every FullSegment would see empty leg lists.
      __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(_collectionLeg);
      while (_cursor.moveToNext()) {
        // Segments are grouped by record locator. A row whose locator is not a key in the map is
        // ignored.
        final ArrayList<FullSegment> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final ItinerarySegment _tmpSegment;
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
          // The countdown is nullable and read as a double, so NULL stays null rather than 0.0.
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
          final int _tmpValue;
          _tmpValue = _cursor.getInt(_cursorIndexOfType);
          final ItinerarySegment.Type _tmpType;
          // The stored integer is mapped back to the enum.
          _tmpType = __converter.fromInt(_tmpValue);
          // An integer the converter maps to null aborts the whole load with an exception. The
          // finally block still closes the cursor, and lists already filled keep their partial
          // contents.
          if (_tmpType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
          } else {
            final boolean _tmpIsEligibleForCheckIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
            _tmpIsEligibleForCheckIn = _tmp != 0;
            _tmpSegment = new ItinerarySegment(_tmpId,_tmpItineraryRecordLocatorFk,_tmpSequence,_tmpCountdownToEtd,_tmpLegSequenceStart,_tmpLegSequenceEnd,_tmpType,_tmpIsEligibleForCheckIn);
          }
          final ArrayList<FullLeg> _tmpLegsCollection;
          // This looks up the leg list by this row's segment id. The first pass added every id
          // seen in the cursor, so the list is present for each segment built here.
          _tmpLegsCollection = _collectionLeg.get(_cursor.getString(_cursorIndexOfId));
          final FullSegment _item_1 = new FullSegment(_tmpSegment,_tmpLegsCollection);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO declares no converters that must be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * These static accessors take the instance explicitly and return its converter fields, which are
   * created once per DAO instance.
   */
  static ItinerarySegment.Type.Converter getSegmentTypeConverter(ItineraryDao_Impl _this) {
    return _this.__converter;
  }

  static ItineraryPassenger.AgeType.Converter getAgeTypeConverter(ItineraryDao_Impl _this) {
    return _this.__converter_1;
  }

  // The following helpers run one relationship loader and return Unit, for use as a
  // per-chunk callback when a key set is too large for a single query.
  private Unit fetchAirlineChunk(
      ArrayMap<String, Airline> map) {
    __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(map);
    return Unit.INSTANCE;
  }

  private Unit fetchAirportChunk(
      ArrayMap<String, FullAirport> map) {
    __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(map);
    return Unit.INSTANCE;
  }

  private Unit fetchFullLegChunk(
      ArrayMap<String, ArrayList<FullLeg>> map) {
    __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(map);
    return Unit.INSTANCE;
  }

  private Unit fetchLegChunk(
      LongSparseArray<ItineraryLeg> map) {
    __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(map);
    return Unit.INSTANCE;
  }

  private Unit fetchLegSeatChunk(
      LongSparseArray<ArrayList<ItineraryLegSeat>> map) {
    __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerInfoChunk(
      ArrayMap<String, ArrayList<PassengerInfo>> map) {
    __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerChunk(
      ArrayMap<String, ItineraryPassenger> map) {
    __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerLegChunk(
      LongSparseArray<ArrayList<PassengerLeg>> map) {
    __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(map);
    return Unit.INSTANCE;
  }

  private Unit fetchPassengerLegInfoChunk(
      ArrayMap<String, ArrayList<ItineraryPassengerLegInfo>> map) {
    __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataLocalModelItineraryItineraryPassengerLegInfo(map);
    return Unit.INSTANCE;
  }

  private Unit fetchSegmentChunk(
      ArrayMap<String, ArrayList<FullSegment>> map) {
    __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(map);
    return Unit.INSTANCE;
  }

  /**
   * Returns the shared Converters instance. Callers get the same object on every call for a given
   * DAO.
   */
  static Converters getConverters(ItineraryDao_Impl _this) {
    return _this.__converters;
  }

  /**
   * Exposes the database this DAO runs its queries on.
   */
  static RoomDatabase getDb(ItineraryDao_Impl _this) {
    return _this.__db;
  }

  static FlightStatus.FlightStatusConverter getFlightStatusTypeConverter(ItineraryDao_Impl _this) {
    return _this.__flightStatusTypeConverter;
  }

  /**
   * These static bridges let code outside the instance run the private relationship loaders on a
   * given DAO. They only delegate, so all the rules of each loader apply unchanged.
   */
  static void fetchAirlineRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, Airline> _map) {
    $this.__fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_map);
  }

  static void fetchAirportRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, FullAirport> _map) {
    $this.__fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_map);
  }

  static void fetchLegSeatRelationship(ItineraryDao_Impl $this,
      LongSparseArray<ArrayList<ItineraryLegSeat>> _map) {
    $this.__fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_map);
  }

  static void fetchPassengerInfoRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, ArrayList<PassengerInfo>> _map) {
    $this.__fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_map);
  }

  static void fetchPassengerLegInfoRelationship(ItineraryDao_Impl $this,
      LongSparseArray<ArrayList<PassengerLeg>> _map) {
    $this.__fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_map);
  }

  static void fetchSegmentRelationship(ItineraryDao_Impl $this,
      ArrayMap<String, ArrayList<FullSegment>> _map) {
    $this.__fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_map);
  }

  // ---- from ItineraryDao_Impl.6.java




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
        final ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo>> _collectionpassengerInfo = new ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo>>();
        final ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment>> _collectionsegment = new ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment>>();
        // Collect the relation keys first so related rows can be loaded in bulk.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
          // The check keeps one list per record locator. If a locator repeats, put would otherwise
          // replace a list that was already handed out, and earlier itineraries would keep a list
          // the fetch never fills.
          if (!_collectionpassengerInfo.containsKey(_tmpKey)) {
            _collectionpassengerInfo.put(_tmpKey, new ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo>());
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionsegment.containsKey(_tmpKey_1)) {
            _collectionsegment.put(_tmpKey_1, new ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment>());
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
          final ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo> _tmpPassengerInfoCollection = _collectionpassengerInfo.get(_cursor.getString(_cursorIndexOfRecordLocator));
          final ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment> _tmpSegmentCollection = _collectionsegment.get(_cursor.getString(_cursorIndexOfRecordLocator));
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
        _statement.release();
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
            final ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo>> _collectionpassengerInfo = new ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo>>();
            final ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment>> _collectionsegment = new ArrayMap<String, ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment>>();
            // Collect the relation keys first so related rows can be loaded in bulk.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
              // One list per record locator, for the same reason as in the blocking read: a
              // replaced list would never be filled.
              if (!_collectionpassengerInfo.containsKey(_tmpKey)) {
                _collectionpassengerInfo.put(_tmpKey, new ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo>());
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
              if (!_collectionsegment.containsKey(_tmpKey_1)) {
                _collectionsegment.put(_tmpKey_1, new ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment>());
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
              final ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo> _tmpPassengerInfoCollection = _collectionpassengerInfo.get(_cursor.getString(_cursorIndexOfRecordLocator));
              final ArrayList<com.ralriren.RalriRenAndroid.data.dao.model.FullSegment> _tmpSegmentCollection = _collectionsegment.get(_cursor.getString(_cursorIndexOfRecordLocator));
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
        _statement.release();
      }
    });
  }

  /** Every leg with its airports, seats, passenger infos and airline. */
  public List<FullLeg> allFullLegs() {
    final String _sql = "SELECT * FROM itinerary_leg";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
              _collectionseats.put(_tmpKey_2, new ArrayList<ItineraryLegSeat>());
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
              _collectionpassengerLegInfo.put(_tmpKey_3, new ArrayList<PassengerLeg>());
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
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }


  // ---- from ItineraryDao_Impl.7.java











  @Override
  public List<FullSegment> allSegments() {
    final String _sql = "SELECT * FROM itinerary_segment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The segment query and the leg lookup that follows are separate queries. The transaction
    // makes both read the same database state, so a segment cannot lose or gain legs between the
    // two reads.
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
        // Collect segment keys first so the related legs can be loaded in one pass
        final ArrayMap<String, ArrayList<FullLeg>> _collectionItineraryLeg = new ArrayMap<String, ArrayList<FullLeg>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          if (!_collectionItineraryLeg.containsKey(_tmpKey)) {
            _collectionItineraryLeg.put(_tmpKey, new ArrayList<FullLeg>());
          }
        }
        // Rewinds to before the first row so the second loop starts again at row one. Without this
        // the cursor stays past the last row after the key-collecting loop, and no segments would
        // be built.
        _cursor.moveToPosition(-1);
        // Fills each list in the map with the legs for that segment id. It must run before the
        // second loop, which only looks up the lists and never queries legs itself.
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataDaoModelFullLeg(_collectionItineraryLeg);
        final List<FullSegment> _result = new ArrayList<FullSegment>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FullSegment _item;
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
          _tmp = _cursor.getInt(_cursorIndexOfType);
          // The stored integer is mapped back to a segment type. A null from the converter means
          // the value has no matching type, and the row is rejected below rather than building a
          // segment with no type.
          _tmpType = __converter.fromInt(_tmp);
          if (_tmpType == null) {
            throw new IllegalStateException("Expected NON-NULL 'com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
          }
          final boolean _tmpIsEligibleForCheckIn;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
          // Any nonzero value counts as true. For example, 1 and 2 both give true, and only 0
          // gives false.
          _tmpIsEligibleForCheckIn = _tmp_1 != 0;
          final ItinerarySegment _tmpItinerarySegment;
          _tmpItinerarySegment = new ItinerarySegment(_tmpId,_tmpItineraryRecordLocatorFk,_tmpSequence,_tmpCountdownToEtd,_tmpLegSequenceStart,_tmpLegSequenceEnd,_tmpType,_tmpIsEligibleForCheckIn);
          final ArrayList<FullLeg> _tmpItineraryLegCollection;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          // Every id seen in the second loop was already put in the map during the first loop, so
          // this lookup finds a list. The list is empty when a segment has no legs.
          _tmpItineraryLegCollection = _collectionItineraryLeg.get(_tmpKey_1);
          _item = new FullSegment(_tmpItinerarySegment,_tmpItineraryLegCollection);
          _result.add(_item);
        }
        // Marked successful only after every row is built. If any row throws, the transaction ends
        // without success.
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

  // The inherited implementation may run several queries. Wrapping it in one transaction makes the
  // whole result come from a single consistent state.
  @Override
  public List<SegmentWithItinerary> allSegmentsWithItinerary() {
    __db.beginTransaction();
    try {
      List<SegmentWithItinerary> _result = super.allSegmentsWithItinerary();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All deletes performed by the inherited method commit together. If any one throws, none of them
  // take effect.
  @Override
  public void clearTrips() {
    __db.beginTransaction();
    try {
      super.clearTrips();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The delete and the insert form one unit. If the insert throws, the delete is rolled back and
  // the old leg info stays in place.
  @Override
  public void deleteAndInsertItineraryPassengerLegInfo(String recordLocator, int passengerNumber,
      ItineraryPassengerLegInfo itineraryPassengerLegInfo) {
    __db.beginTransaction();
    try {
      super.deleteAndInsertItineraryPassengerLegInfo(recordLocator, passengerNumber, itineraryPassengerLegInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHide(final String recordLocator) {
    // Rejects a blocking call on a thread that currently holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It is handed back in the outer finally so the
    // next caller can acquire it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHide.acquire();
    int _argIndex = 1;
    // A null record locator is bound as SQL NULL instead of a string.
    if (recordLocator == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordLocator);
    }
    // The single delete still runs in its own transaction so that it joins any transaction already
    // open on this thread.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteHide.release(_stmt);
    }
  }

  @Override
  public void deleteHides() {
    __db.assertNotSuspendingTransaction();
    // This statement has no parameters, so it is executed as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHides.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteHides.release(_stmt);
    }
  }

  @Override
  public void deleteItineraries() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItineraries.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItineraries.release(_stmt);
    }
  }

  @Override
  public void deleteItineraryPassengerLegInfo(final String recordLocator,
      final int passengerNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItineraryPassengerLegInfo.acquire();
    // Placeholders are numbered from 1. The record locator fills the first placeholder and the
    // passenger number fills the second.
    int _argIndex = 1;
    if (recordLocator == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordLocator);
    }
    _argIndex = 2;
    // The int passenger number is widened to a long for binding. SQLite stores integers as 64-bit
    // values.
    _stmt.bindLong(_argIndex, passengerNumber);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteItineraryPassengerLegInfo.release(_stmt);
    }
  }

  @Override
  public void deleteLegInfo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLegInfo.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLegInfo.release(_stmt);
    }
  }

  @Override
  public void deletePassengers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePassengers.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePassengers.release(_stmt);
    }
  }

  @Override
  public List<ItineraryLeg> findItineraryLeg(final String flightNumber) {
    final String _sql = "\n"
            + "            SELECT * FROM itinerary_leg\n"
            + "            WHERE flight_number = ?\n"
            + "        ";
    // The query takes exactly one bound argument, the flight number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, flightNumber);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only leg rows are read and no relations are loaded, so the query reads a single table.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ItineraryLeg _item;
          final Integer _tmpId;
          // The id is nullable. A NULL column gives a null Integer instead of 0.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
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
          // A NULL timestamp column becomes a null Long before conversion, so the converter
          // decides what a missing time turns into. The same pattern repeats for every Date column
          // below.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
          final Date _tmpDepartureTimeScheduled;
          _tmpDepartureTimeScheduled = __converters.longToDate(_tmp);
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
          }
          final Date _tmpDepartureTimeEstimated;
          _tmpDepartureTimeEstimated = __converters.longToDate(_tmp_1);
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
          }
          final Date _tmpDepartureTimeActual;
          _tmpDepartureTimeActual = __converters.longToDate(_tmp_2);
          final int _tmpDepartureTimeOffsetSeconds;
          // The offset is a primitive int, so this column has no null path unlike the timestamp
          // columns.
          _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
          }
          final Date _tmpArrivalTimeScheduled;
          _tmpArrivalTimeScheduled = __converters.longToDate(_tmp_3);
          final Long _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
          }
          final Date _tmpArrivalTimeEstimated;
          _tmpArrivalTimeEstimated = __converters.longToDate(_tmp_4);
          final Long _tmp_5;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
          }
          final Date _tmpArrivalTimeActual;
          _tmpArrivalTimeActual = __converters.longToDate(_tmp_5);
          final int _tmpArrivalTimeOffsetSeconds;
          _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
          }
          final Date _tmpBoardingTime;
          _tmpBoardingTime = __converters.longToDate(_tmp_6);
          final Long _tmp_7;
          if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
          }
          final Date _tmpDoorsClosed;
          _tmpDoorsClosed = __converters.longToDate(_tmp_7);
          final Long _tmp_8;
          if (_cursor.isNull(_cursorIndexOfFlightDate)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
          }
          final Date _tmpFlightDate;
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
          final Boolean _tmpIsInWatchList;
          // This flag is three-state. NULL stays null, 0 gives false, and any other value gives
          // true. The same rule applies to the other Boolean columns below.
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
          // The raw status text, or null when the column is NULL, is passed to the converter. The
          // converter alone decides the resulting status.
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          final FlightStatus _tmpFlightStatus;
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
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

  @Override
  public List<FullItinerary> fullItinerariesForRecordLocators(final List<String> recordLocators) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM itinerary");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE record_locator in (");
    // One placeholder is written for each record locator. For example, three locators give "in
    // (?,?,?)" and three bound arguments.
    final int _inputSize = recordLocators.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders, or binding would not line up with
    // the query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Locators are bound in list order starting at index 1, matching the placeholder order.
    for (String _item : recordLocators) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The itinerary query and the passenger and segment loads run in one transaction, so all three
    // read the same state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
        // Collect record locators first so passengers and segments can be loaded in one pass each
        final ArrayMap<String, ArrayList<PassengerInfo>> _collectionPassenger = new ArrayMap<String, ArrayList<PassengerInfo>>();
        final ArrayMap<String, ArrayList<FullSegment>> _collectionSegment = new ArrayMap<String, ArrayList<FullSegment>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionPassenger.containsKey(_tmpKey)) {
            _collectionPassenger.put(_tmpKey, new ArrayList<PassengerInfo>());
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfRecordLocator);
          if (!_collectionSegment.containsKey(_tmpKey_1)) {
            _collectionSegment.put(_tmpKey_1, new ArrayList<FullSegment>());
          }
        }
        // Rewinds so the building loop starts again at the first itinerary row.
        _cursor.moveToPosition(-1);
        // Both relations are filled before any itinerary is built. Segment loading in turn fills
        // each segment's legs.
        __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataDaoModelPassengerInfo(_collectionPassenger);
        __fetchRelationshipitinerarySegmentAscomRalrirenAndroidDataDaoModelFullSegment(_collectionSegment);
        // The initial capacity equals the row count, so adding one item per row never grows the
        // list.
        final List<FullItinerary> _result = new ArrayList<FullItinerary>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final FullItinerary _item_1;
          final Itinerary _tmpItinerary;
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpItineraryStatus;
          if (_cursor.isNull(_cursorIndexOfItineraryStatus)) {
            _tmpItineraryStatus = null;
          } else {
            _tmpItineraryStatus = _cursor.getString(_cursorIndexOfItineraryStatus);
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
          _tmpItinerary = new Itinerary(_tmpRecordLocator,_tmpItineraryStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
          final ArrayList<PassengerInfo> _tmpPassengerCollection;
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfRecordLocator);
          // The key was added in the first pass, so this lookup returns a list, which is empty
          // when there are no passengers. The segment lookup below follows the same rule.
          _tmpPassengerCollection = _collectionPassenger.get(_tmpKey_2);
          final ArrayList<FullSegment> _tmpSegmentCollection;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfRecordLocator);
          _tmpSegmentCollection = _collectionSegment.get(_tmpKey_3);
          _item_1 = new FullItinerary(_tmpItinerary,_tmpPassengerCollection,_tmpSegmentCollection);
          _result.add(_item_1);
        }
        // Success is set only after every itinerary is assembled. A throw on any row ends the
        // transaction without it.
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


  // ---- from ItineraryDao_Impl.8.java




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


  // ---- from ItineraryDao_Impl.9.java


  // Maps the integer stored in itinerary_segment.type back to the enum; one instance is shared by
  // every query in this DAO.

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
            final androidx.collection.LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionItineraryLegSeat = new androidx.collection.LongSparseArray<ArrayList<ItineraryLegSeat>>();
            final androidx.collection.LongSparseArray<ArrayList<PassengerLeg>> _collectionItineraryPassengerLegInfo = new androidx.collection.LongSparseArray<ArrayList<PassengerLeg>>();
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
              _tmpFlightStatus_1 = ItineraryDao_Impl.getFlightStatusTypeConverter(ItineraryDao_Impl.this).toFlightStatus(_tmpFlightStatus);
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
            throw new IllegalStateException("Expected NON-NULL 'com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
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

  // ---- from ItineraryDao_Impl.10.java




  @Override
  public Itinerary itineraryByRecordLocator(final String recordLocator) {
    final String _sql = "SELECT * FROM itinerary WHERE record_locator = ?";
    // The second argument is the number of "?" placeholders. It must stay in step with the bind
    // calls below, and bind indices are 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null locator is bound as SQL NULL. Because "record_locator = NULL" never matches in SQL, a
    // null argument always yields a null result instead of an error.
    if (recordLocator == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recordLocator);
    }
    // This throws if called from inside a suspending (coroutine) transaction, so the method is for
    // blocking callers only.
    __db.assertNotSuspendingTransaction();
    // The single SELECT is wrapped in a transaction, so the whole read runs on one connection and
    // is ended in the outer finally even if column lookup or mapping throws.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indices are resolved by name, so the table's column order doesn't matter. A
        // renamed or dropped column throws here instead of reading the wrong data.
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
        final Itinerary _result;
        // Only the first row is read. An empty result returns null, and any later rows are
        // ignored, so the lookup relies on record_locator picking out at most one row.
        if (_cursor.moveToFirst()) {
          final String _tmpRecordLocator;
          // record_locator is read without an isNull check, so the mapping assumes it is never
          // NULL in stored rows.
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final String _tmpItineraryStatus;
          if (_cursor.isNull(_cursorIndexOfItineraryStatus)) {
            _tmpItineraryStatus = null;
          } else {
            _tmpItineraryStatus = _cursor.getString(_cursorIndexOfItineraryStatus);
          }
          // Booleans are stored as INTEGER, and any nonzero value reads as true: 0 gives false,
          // while 1 or 2 give true. A NULL here reads as 0, and so as false, because getInt
          // returns 0 for NULL.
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
          // The argument order must match the Itinerary constructor exactly. Most neighbouring
          // arguments share a type, so a swap would compile and silently mix up the flags.
          _result = new Itinerary(_tmpRecordLocator,_tmpItineraryStatus,_tmpIsSoon,_tmpIsNearFuture,_tmpIsDistantFuture,_tmpIsArrivedMode,_tmpShouldDelete,_tmpIsNonRevBooking,_tmpIsItineraryByLoyalty,_tmpIsUpdating,_tmpIsSubscribedToEvents,_tmpIsSubscribedToSilentPushEvents,_tmpPendingAction,_tmpWasActioned,_tmpSelfServiceUrl);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after mapping completes. If anything above
        // throws, endTransaction rolls back, which leaves the data unchanged for a read.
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

  @Override
  public ItineraryHide itineraryHideForRecordLocator(final String recordLocator) {
    final String _sql = "SELECT * FROM itinerary_hide WHERE record_locator = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Unlike itineraryByRecordLocator, there is no null check here, so a null recordLocator goes
    // straight to bindString; callers must pass a non-null value.
    _statement.bindString(_argIndex, recordLocator);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
        final int _cursorIndexOfShouldHide = CursorUtil.getColumnIndexOrThrow(_cursor, "should_hide");
        final ItineraryHide _result;
        // An empty result gives null. Only the first matching row is mapped.
        if (_cursor.moveToFirst()) {
          final String _tmpRecordLocator;
          _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
          final boolean _tmpShouldHide;
          final int _tmp;
          // A NULL should_hide reads as 0 and so maps to false, because no isNull check is made.
          _tmp = _cursor.getInt(_cursorIndexOfShouldHide);
          _tmpShouldHide = _tmp != 0;
          _result = new ItineraryHide(_tmpRecordLocator,_tmpShouldHide);
        } else {
          _result = null;
        }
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

  @Override
  public ItineraryLeg legBySegment(final String itinerarySegmentFk,
      final String departureAirportCode, final String arrivalAirportCode, final String flightNumber) {
    // The surrounding newlines and indentation are part of the SQL text. SQLite ignores the
    // whitespace, but they make the text differ from a compact copy of the same query.
    final String _sql = "\n"
            + "        SELECT * FROM itinerary_leg\n"
            + "        WHERE itinerary_segment_fk = ?\n"
            + "        AND departure_airport_code_fk = ?\n"
            + "        AND arrival_airport_code_fk = ?\n"
            + "        AND flight_number LIKE ?\n"
            + "    ";
    // There are three placeholders, bound in the order they appear in the WHERE clause: segment,
    // departure code, arrival code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindString(4, flightNumber);
    int _argIndex = 1;
    // None of the three arguments is null-checked before binding, so all three must be non-null.
    _statement.bindString(_argIndex, itinerarySegmentFk);
    _argIndex = 2;
    _statement.bindString(_argIndex, departureAirportCode);
    _argIndex = 3;
    _statement.bindString(_argIndex, arrivalAirportCode);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        final ItineraryLeg _result;
        // Only the first match is mapped, so the combination of segment, departure and arrival is
        // expected to identify one leg. A null return means no match.
        if (_cursor.moveToFirst()) {
          // The id is read as a nullable Integer, so a NULL id stays null instead of becoming 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          // The segment, airport code, airport name and sequence columns are read without isNull
          // checks, so they are assumed non-null in stored rows.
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
          // Timestamps are stored as INTEGER. A NULL becomes a null Long before the conversion, so
          // longToDate must accept null; what it returns for null is decided by Converters.
          final Date _tmpDepartureTimeScheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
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
          // The offset columns are read as plain int, so a NULL offset reads as 0. For example, a
          // stored NULL and a stored 0 both give a 0-second offset.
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
          // The nullable Boolean flags keep three states: NULL maps to null, 0 to false, and any
          // nonzero value to true. Without the isNull check, NULL would collapse to false.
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
          // The raw string, which may be null, is passed to the flight status converter. How
          // unknown or null strings map is up to FlightStatusConverter.
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          // This is the same three-state mapping as the other nullable flags, written as a
          // conditional expression.
          _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          // There are 36 arguments in constructor order, many of them adjacent Dates or Strings. A
          // reordered argument would compile and silently swap fields such as the departure and
          // arrival times.
          _result = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
        } else {
          _result = null;
        }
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

  // ---- from ItineraryDao_Impl.11.java

  // Database this DAO reads through. Every query below opens and closes its own transaction on it.

  // A single converter instance is shared by all rows. Each nullable epoch column goes through
  // longToDate, and a SQL NULL reaches it as a null Long.

  // Turns the stored flight_status text into a FlightStatus. It is also handed null when the
  // column is NULL, so its null handling decides what callers see.

  
  // Returns every leg whose itinerary_segment_fk equals segmentId, in the order SQLite yields
  // them, since the query has no ORDER BY. With no match the result is an empty list, never null.
  @Override
  public List<ItineraryLeg> legBySegmentId(String segmentId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE itinerary_segment_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null segmentId is bound as SQL NULL. In SQL, "= NULL" never evaluates true, so a null id
    // always gives an empty list rather than the legs whose foreign key is NULL.
    if (segmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, segmentId);
    }
    // Throws if the calling thread holds a coroutine-based transaction. Mixing that with the
    // blocking beginTransaction below could deadlock or interleave.
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so all rows come from one consistent snapshot. A
    // concurrent write cannot land between rows of a multi-row result.
    __db.beginTransaction();
    try {
      // The cursor is not cancellable because no CancellationSignal is passed. The false flag
      // leaves the cursor unwrapped, so its windowing is kept as is.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are resolved once, before the loop, and reused for every row.
        // getColumnIndexOrThrow throws IllegalArgumentException if the table no longer has a
        // column, so a schema change without a matching entity change fails here, not silently.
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
        // Presized to the row count to avoid regrowth. For example, 3 legs give capacity 3.
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ItineraryLeg _item;
          // id is read as a nullable Integer, so a row with NULL id maps to a leg with a null id
          // instead of 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          // These text columns skip the isNull check. Android's SQLite cursor returns null from
          // getString for NULL, so they still map to null.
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
          // Each time column is read as a nullable Long before conversion. Checking isNull first
          // matters because getLong on NULL returns 0, which would become an epoch-zero Date
          // instead of null.
          final Date _tmpDepartureTimeScheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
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
          // The offset columns are primitive ints with no isNull check. A NULL offset therefore
          // reads as 0, indistinguishable from a real zero offset.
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
          // Flags are stored as integers and mapped tri-state. NULL stays null, 0 becomes false,
          // and any other value is true, so 1 and 2 both read as true.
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
          // The status text is read with an explicit NULL check before conversion, so the
          // converter sees null only for a NULL column and never an empty placeholder.
          final FlightStatus _tmpFlightStatus;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
          // The arguments are positional and must follow the ItineraryLeg constructor's parameter
          // order exactly. Swapping two same-typed values, such as the gates, would compile but
          // store data in the wrong field.
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped. If mapping throws,
        // endTransaction runs without this mark and the transaction is rolled back, which for a
        // read only discards it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement returned to Room's pool before endTransaction in
        // the outer finally. _statement must not be used after release, since the pool may hand it
        // to another query.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always runs, even when the query or mapping throws, so the transaction begun above is
      // never left open on this thread.
      __db.endTransaction();
    }
  }

  // Returns the leg with the given id, or null when none exists. If several rows matched, only the
  // first would be returned.
  @Override
  public ItineraryLeg legForId(Integer legId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null legId is bound as SQL NULL, which matches no row, so the method returns null rather
    // than throwing.
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The Integer is widened to long for binding. A negative id is bound as is and simply
      // matches nothing unless such a row exists.
      _statement.bindLong(_argIndex, legId);
    }
    // Same guard as in legBySegmentId: a blocking transaction must not be started while a
    // suspending one is active on this thread.
    __db.assertNotSuspendingTransaction();
    // The read is wrapped in a transaction for the same snapshot and rollback behaviour as the
    // list query.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column lookup throws on a missing column before any row is read, so schema drift
        // surfaces even when no row matches.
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
        final ItineraryLeg _result;
        // Only the first row is mapped. An empty cursor leads to the null result below.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          // Same mapping rules as in legBySegmentId. Nullable columns are checked with isNull, and
          // the int offsets default to 0 on NULL.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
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
          // The timestamp is read as a nullable Long so that NULL becomes a null Date, not the
          // epoch-zero Date that getLong's 0 would give.
          final Date _tmpDepartureTimeScheduled;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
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
          // Same tri-state flag mapping: NULL gives null, 0 gives false, and any nonzero value
          // gives true.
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
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          // The conditional yields a Boolean without unboxing _tmp_14 when it is null, so a NULL
          // column gives null, not a NullPointerException.
          _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          // The positional constructor call must stay in step with ItineraryLeg's parameter order,
          // exactly as in legBySegmentId.
          _result = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
        } else {
          // No matching row: callers receive null and must handle it.
          _result = null;
        }
        // Reached only when mapping succeeded. A thrown exception skips it and endTransaction
        // rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released on every path, including exceptions,
        // before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path so the connection is not left holding it.
      __db.endTransaction();
    }
  }


  // ---- from ItineraryDao_Impl.12.java


  @Override
  public ItineraryPassengerLegInfo legInfosForPassengerAndLeg(String passengerId, Integer legId) {
    final String _sql = "\n"
        + "        SELECT * FROM itinerary_passenger_leg_info \n"
        + "        WHERE itinerary_passenger_id_fk = ?\n"
        + "        AND itinerary_leg_id_fk = ?\n"
        + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If passengerId is null, NULL is bound, and in SQL "= NULL" never matches, so a null argument
    // always returns null, not a row with a null foreign key.
    if (passengerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerId);
    }
    _argIndex = 2;
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Integer legId is unboxed and widened to long for binding.
      _statement.bindLong(_argIndex, legId);
    }
    // Blocking queries are not allowed inside a suspending transaction on this database, and this
    // check throws if that rule is broken.
    __db.assertNotSuspendingTransaction();
    // The read runs in an explicit transaction. Because setTransactionSuccessful is reached only
    // on the normal path, an exception thrown while mapping the row ends the transaction without
    // marking it successful.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Every column index is resolved once, before the row is read. A column missing from the
        // table throws IllegalArgumentException here, not later during mapping.
        final int _cursorIndexOfItineraryLegIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_fk");
        final int _cursorIndexOfItineraryPassengerIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_passenger_id_fk");
        final int _cursorIndexOfIsCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked_in");
        final int _cursorIndexOfCheckInSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_sequence");
        final int _cursorIndexOfIsBoardingPassEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boarding_pass_eligible");
        final int _cursorIndexOfDhsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dhs_status");
        final int _cursorIndexOfETicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "e_ticket_number");
        final int _cursorIndexOfKnownTravelerValue = CursorUtil.getColumnIndexOrThrow(_cursor, "known_traveler_value");
        final int _cursorIndexOfIsPrioritySecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_priority_security");
        final int _cursorIndexOfIsEvenMoreSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space");
        final int _cursorIndexOfIsEvenMoreSpacePlus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space_plus");
        final int _cursorIndexOfIsMosaic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mosaic");
        final int _cursorIndexOfIsMintCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint_customer");
        final int _cursorIndexOfIsMintStudioCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint_studio_customer");
        final int _cursorIndexOfIsNonRevBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_non_rev_booking");
        final int _cursorIndexOfBoardingPassImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_image_url");
        final int _cursorIndexOfBoardingPassImage = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_image");
        final int _cursorIndexOfBoardingPassName = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_name");
        final int _cursorIndexOfBoardingPassSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_ssrs");
        final int _cursorIndexOfBoardingPassBoardingGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_boarding_group");
        final int _cursorIndexOfBoardingPassBagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_bag_count");
        final int _cursorIndexOfBoardingPassFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_fare_type");
        final int _cursorIndexOfBoardingPassGoogleJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_google_jwt_token");
        final int _cursorIndexOfBoardingPassError = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_error");
        final ItineraryPassengerLegInfo _result;
        // Only the first matching row is mapped. If the passenger/leg pair matches several rows,
        // the rest are ignored, and if it matches none the result is null.
        if(_cursor.moveToFirst()) {
          final int _tmpItineraryLegIdFk;
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          // Booleans are stored as integers, so any non-zero value maps to true. A SQL NULL reads
          // as 0 and so maps to false, because this column is read without a null check.
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          final Integer _tmpDhsStatus;
          // Nullable columns are checked with isNull first because getInt on a NULL returns 0,
          // which would be indistinguishable from a stored zero.
          if (_cursor.isNull(_cursorIndexOfDhsStatus)) {
            _tmpDhsStatus = null;
          } else {
            _tmpDhsStatus = _cursor.getInt(_cursorIndexOfDhsStatus);
          }
          final String _tmpETicketNumber;
          if (_cursor.isNull(_cursorIndexOfETicketNumber)) {
            _tmpETicketNumber = null;
          } else {
            _tmpETicketNumber = _cursor.getString(_cursorIndexOfETicketNumber);
          }
          final Integer _tmpKnownTravelerValue;
          if (_cursor.isNull(_cursorIndexOfKnownTravelerValue)) {
            _tmpKnownTravelerValue = null;
          } else {
            _tmpKnownTravelerValue = _cursor.getInt(_cursorIndexOfKnownTravelerValue);
          }
          final boolean _tmpIsPrioritySecurity;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrioritySecurity);
          _tmpIsPrioritySecurity = _tmp_2 != 0;
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp_3 != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_4 != 0;
          final boolean _tmpIsMosaic;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsMosaic);
          _tmpIsMosaic = _tmp_5 != 0;
          final boolean _tmpIsMintCustomer;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsMintCustomer);
          _tmpIsMintCustomer = _tmp_6 != 0;
          final boolean _tmpIsMintStudioCustomer;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMintStudioCustomer);
          _tmpIsMintStudioCustomer = _tmp_7 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_8 != 0;
          final String _tmpBoardingPassImageUrl;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImageUrl)) {
            _tmpBoardingPassImageUrl = null;
          } else {
            _tmpBoardingPassImageUrl = _cursor.getString(_cursorIndexOfBoardingPassImageUrl);
          }
          final byte[] _tmpBoardingPassImage;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImage)) {
            _tmpBoardingPassImage = null;
          } else {
            // The blob is returned as the byte array the cursor provides. The whole image is
            // loaded into memory with the row.
            _tmpBoardingPassImage = _cursor.getBlob(_cursorIndexOfBoardingPassImage);
          }
          final String _tmpBoardingPassName;
          if (_cursor.isNull(_cursorIndexOfBoardingPassName)) {
            _tmpBoardingPassName = null;
          } else {
            _tmpBoardingPassName = _cursor.getString(_cursorIndexOfBoardingPassName);
          }
          final String _tmpBoardingPassSsrs;
          if (_cursor.isNull(_cursorIndexOfBoardingPassSsrs)) {
            _tmpBoardingPassSsrs = null;
          } else {
            _tmpBoardingPassSsrs = _cursor.getString(_cursorIndexOfBoardingPassSsrs);
          }
          final String _tmpBoardingPassBoardingGroup;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBoardingGroup)) {
            _tmpBoardingPassBoardingGroup = null;
          } else {
            _tmpBoardingPassBoardingGroup = _cursor.getString(_cursorIndexOfBoardingPassBoardingGroup);
          }
          final String _tmpBoardingPassBagCount;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBagCount)) {
            _tmpBoardingPassBagCount = null;
          } else {
            _tmpBoardingPassBagCount = _cursor.getString(_cursorIndexOfBoardingPassBagCount);
          }
          final String _tmpBoardingPassFareType;
          if (_cursor.isNull(_cursorIndexOfBoardingPassFareType)) {
            _tmpBoardingPassFareType = null;
          } else {
            _tmpBoardingPassFareType = _cursor.getString(_cursorIndexOfBoardingPassFareType);
          }
          final String _tmpBoardingPassGoogleJwtToken;
          if (_cursor.isNull(_cursorIndexOfBoardingPassGoogleJwtToken)) {
            _tmpBoardingPassGoogleJwtToken = null;
          } else {
            _tmpBoardingPassGoogleJwtToken = _cursor.getString(_cursorIndexOfBoardingPassGoogleJwtToken);
          }
          final String _tmpBoardingPassError;
          if (_cursor.isNull(_cursorIndexOfBoardingPassError)) {
            _tmpBoardingPassError = null;
          } else {
            _tmpBoardingPassError = _cursor.getString(_cursorIndexOfBoardingPassError);
          }
          _result = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
        } else {
          _result = null;
        }
        // This is marked successful only after the row is fully mapped, so the transaction commits
        // (a no-op for a read) only on the success path.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled statement released even when mapping throws. The
        // statement must not be used after release.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ItineraryLegSeat legSeatForPassengerSequence(String legIdAndPassengerSequence) {
    final String _sql = "SELECT * FROM itinerary_leg_seat WHERE itinerary_leg_id_and_passenger_sequence = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindString is called without a null check, so this parameter is expected to be non-null.
    _statement.bindString(_argIndex, legIdAndPassengerSequence);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfItineraryLegIdAndPassengerSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_and_passenger_sequence");
        final int _cursorIndexOfItineraryLegIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_fk");
        final int _cursorIndexOfPassengerSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_sequence");
        final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_number");
        final int _cursorIndexOfSpecialServiceRequests = CursorUtil.getColumnIndexOrThrow(_cursor, "special_service_requests");
        final int _cursorIndexOfBagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bag_count");
        final int _cursorIndexOfIsEvenMoreSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space");
        final int _cursorIndexOfIsEvenMoreSpacePlus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space_plus");
        final ItineraryLegSeat _result;
        // The match uses the combined key column, so at most the first matching row is returned,
        // and null is returned when none matches.
        if(_cursor.moveToFirst()) {
          final String _tmpItineraryLegIdAndPassengerSequence;
          _tmpItineraryLegIdAndPassengerSequence = _cursor.getString(_cursorIndexOfItineraryLegIdAndPassengerSequence);
          final Integer _tmpItineraryLegIdFk;
          // The leg foreign key is nullable in this table, unlike in itinerary_passenger_leg_info,
          // where it is read with a plain getInt.
          if (_cursor.isNull(_cursorIndexOfItineraryLegIdFk)) {
            _tmpItineraryLegIdFk = null;
          } else {
            _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          }
          final String _tmpPassengerSequence;
          _tmpPassengerSequence = _cursor.getString(_cursorIndexOfPassengerSequence);
          final String _tmpSeatNumber;
          if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
            _tmpSeatNumber = null;
          } else {
            _tmpSeatNumber = _cursor.getString(_cursorIndexOfSeatNumber);
          }
          final String _tmpSpecialServiceRequests;
          if (_cursor.isNull(_cursorIndexOfSpecialServiceRequests)) {
            _tmpSpecialServiceRequests = null;
          } else {
            _tmpSpecialServiceRequests = _cursor.getString(_cursorIndexOfSpecialServiceRequests);
          }
          final String _tmpBagCount;
          if (_cursor.isNull(_cursorIndexOfBagCount)) {
            _tmpBagCount = null;
          } else {
            _tmpBagCount = _cursor.getString(_cursorIndexOfBagCount);
          }
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp;
          // When the is_even_more_space column holds NULL, the value reads as false.
          _tmp = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_1 != 0;
          _result = new ItineraryLegSeat(_tmpItineraryLegIdAndPassengerSequence,_tmpItineraryLegIdFk,_tmpPassengerSequence,_tmpSeatNumber,_tmpSpecialServiceRequests,_tmpBagCount,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus);
        } else {
          _result = null;
        }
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

  @Override
  public Flow<ItineraryLeg> legForIdAsFlow(Integer legId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // When legId is null, NULL is bound and "id = NULL" never matches, so the flow emits null.
    if (legId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, legId);
    }
    // The second argument (true) makes the flow run its query inside a transaction. The flow
    // re-emits whenever the itinerary_leg table is invalidated, so any write to that table re-runs
    // this query even if the row with this id did not change.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"itinerary_leg"}, new Callable<ItineraryLeg>() {
      @Override
      public ItineraryLeg call() throws Exception {
        // The database is reached through getDb(this) because this code runs in an anonymous
        // Callable. That transaction is what keeps the row read consistent with other writers.
        ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(ItineraryDao_Impl.getDb(ItineraryDao_Impl.this), _statement, false, null);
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
            final ItineraryLeg _result;
            // If no row has this id, null is emitted. The flow keeps emitting null until such a
            // row is inserted.
            if(_cursor.moveToFirst()) {
              final Integer _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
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
              // Dates are stored as epoch longs. NULL is passed to longToDate as a null Long, so
              // the converter decides how a missing time is represented.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
              }
              _tmpDepartureTimeScheduled = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp);
              final Date _tmpDepartureTimeEstimated;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDepartureTimeEstimated)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDepartureTimeEstimated);
              }
              _tmpDepartureTimeEstimated = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_1);
              final Date _tmpDepartureTimeActual;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDepartureTimeActual)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfDepartureTimeActual);
              }
              _tmpDepartureTimeActual = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_2);
              final int _tmpDepartureTimeOffsetSeconds;
              // The offset columns are read with getInt and no null check, so a NULL offset
              // becomes 0 seconds.
              _tmpDepartureTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfDepartureTimeOffsetSeconds);
              final Date _tmpArrivalTimeScheduled;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfArrivalTimeScheduled)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfArrivalTimeScheduled);
              }
              _tmpArrivalTimeScheduled = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_3);
              final Date _tmpArrivalTimeEstimated;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfArrivalTimeEstimated)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfArrivalTimeEstimated);
              }
              _tmpArrivalTimeEstimated = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_4);
              final Date _tmpArrivalTimeActual;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfArrivalTimeActual)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfArrivalTimeActual);
              }
              _tmpArrivalTimeActual = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_5);
              final int _tmpArrivalTimeOffsetSeconds;
              _tmpArrivalTimeOffsetSeconds = _cursor.getInt(_cursorIndexOfArrivalTimeOffsetSeconds);
              final Date _tmpBoardingTime;
              final Long _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBoardingTime)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfBoardingTime);
              }
              _tmpBoardingTime = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_6);
              final Date _tmpDoorsClosed;
              final Long _tmp_7;
              if (_cursor.isNull(_cursorIndexOfDoorsClosed)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfDoorsClosed);
              }
              _tmpDoorsClosed = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_7);
              final Date _tmpFlightDate;
              final Long _tmp_8;
              if (_cursor.isNull(_cursorIndexOfFlightDate)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfFlightDate);
              }
              _tmpFlightDate = ItineraryDao_Impl.getConverters(ItineraryDao_Impl.this).longToDate(_tmp_8);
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
              final Boolean _tmpIsInWatchList;
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
              }
              // Tri-state booleans: NULL stays null, 0 becomes false, and any other value becomes
              // true. For example, 2 maps to true.
              _tmpIsInWatchList = _tmp_9 == null ? null : _tmp_9 != 0;
              final Boolean _tmpIsReceivingNotifications;
              final Integer _tmp_10;
              if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
              }
              _tmpIsReceivingNotifications = _tmp_10 == null ? null : _tmp_10 != 0;
              final Boolean _tmpHasReminder;
              final Integer _tmp_11;
              if (_cursor.isNull(_cursorIndexOfHasReminder)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
              }
              _tmpHasReminder = _tmp_11 == null ? null : _tmp_11 != 0;
              final Boolean _tmpIsThruFlightLeg;
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
              }
              _tmpIsThruFlightLeg = _tmp_12 == null ? null : _tmp_12 != 0;
              final FlightStatus _tmpFlightStatus;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
              }
              // A null status string is passed to the converter unchanged, so the converter's own
              // handling of null applies.
              _tmpFlightStatus = ItineraryDao_Impl.getFlightStatusTypeConverter(ItineraryDao_Impl.this).toFlightStatus(_tmp_13);
              final Boolean _tmpIsScheduledChange;
              final Integer _tmp_14;
              if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
              }
              _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
              final String _tmpOalConfirmation;
              if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
                _tmpOalConfirmation = null;
              } else {
                _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
              }
              _result = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
            } else {
              _result = null;
            }
            // This transaction belongs to the Callable, not to the flow. Each emission commits and
            // ends its own transaction.
            ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          ItineraryDao_Impl.getDb(ItineraryDao_Impl.this).endTransaction();
        }
      }

      // The statement is reused on every emission of the flow, so it cannot be released after each
      // call the way the blocking queries do it. It is released only when the Callable is
      // garbage-collected, which means it stays held for as long as the flow is referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LegWithItinerary legWithItinerary(Integer legId) {
    // This wraps the inherited implementation in a transaction so that the several queries it may
    // issue see one consistent snapshot. If the super call throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      LegWithItinerary _result = super.legWithItinerary(legId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // ---- from ItineraryDao_Impl.13.java





  /**
   * Returns one PassengerLeg for each itinerary_passenger_leg_info row of the given passenger. The
   * passenger and leg referenced by a row are loaded in one batch rather than once per row.
   */
  @Override
  public List<PassengerLeg> legsForPassenger(final String passengerId) {
    final String _sql = "SELECT * from itinerary_passenger_leg_info WHERE itinerary_passenger_id_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. "= NULL" is never true in SQL, so a null passengerId always
    // yields an empty list rather than matching rows with a null key.
    if (passengerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerId);
    }
    // Throws if the calling thread is suspended inside a coroutine transaction. A blocking
    // transaction opened on top of it could deadlock.
    __db.assertNotSuspendingTransaction();
    // The transaction spans the main query and the relationship fetches below. Without it, another
    // writer could change the related tables between the two reads and leave rows pointing at
    // missing parents.
    __db.beginTransaction();
    try {
      // The third argument is true, so the query may be cancelled. The cursor may hold only part
      // of the rows in a window; getCount and repositioning below still rely on the cursor being
      // seekable.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up once by name, so column order in the table does not matter.
        // A renamed or dropped column fails fast here instead of reading the wrong data.
        final int _cursorIndexOfItineraryLegIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_leg_id_fk");
        final int _cursorIndexOfItineraryPassengerIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_passenger_id_fk");
        final int _cursorIndexOfIsCheckedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked_in");
        final int _cursorIndexOfCheckInSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_sequence");
        final int _cursorIndexOfIsBoardingPassEligible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boarding_pass_eligible");
        final int _cursorIndexOfDhsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "dhs_status");
        final int _cursorIndexOfETicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "e_ticket_number");
        final int _cursorIndexOfKnownTravelerValue = CursorUtil.getColumnIndexOrThrow(_cursor, "known_traveler_value");
        final int _cursorIndexOfIsPrioritySecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_priority_security");
        final int _cursorIndexOfIsEvenMoreSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space");
        final int _cursorIndexOfIsEvenMoreSpacePlus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_even_more_space_plus");
        final int _cursorIndexOfIsMosaic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mosaic");
        final int _cursorIndexOfIsMintCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint_customer");
        final int _cursorIndexOfIsMintStudioCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint_studio_customer");
        final int _cursorIndexOfIsNonRevBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "is_non_rev_booking");
        final int _cursorIndexOfBoardingPassImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_image_url");
        final int _cursorIndexOfBoardingPassImage = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_image");
        final int _cursorIndexOfBoardingPassName = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_name");
        final int _cursorIndexOfBoardingPassSsrs = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_ssrs");
        final int _cursorIndexOfBoardingPassBoardingGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_boarding_group");
        final int _cursorIndexOfBoardingPassBagCount = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_bag_count");
        final int _cursorIndexOfBoardingPassFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_fare_type");
        final int _cursorIndexOfBoardingPassGoogleJwtToken = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_google_jwt_token");
        final int _cursorIndexOfBoardingPassError = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_error");
        // These maps collect the distinct foreign keys in a first pass. Each relationship can then
        // be fetched with a single IN query instead of one query per row. The null values are
        // placeholders that the fetch methods replace.
        final ArrayMap<String, ItineraryPassenger> _collectionItineraryPassenger = new ArrayMap<String, ItineraryPassenger>();
        final LongSparseArray<ItineraryLeg> _collectionItineraryLeg = new LongSparseArray<ItineraryLeg>();
        while (_cursor.moveToNext()) {
          // Duplicate keys collapse into one entry. For example, 5 rows across 2 legs produce 2
          // leg keys and 1 passenger key.
          _collectionItineraryPassenger.put(_cursor.getString(_cursorIndexOfItineraryPassengerIdFk), null);
          _collectionItineraryLeg.put(_cursor.getLong(_cursorIndexOfItineraryLegIdFk), null);
        }
        // Rewinds to before the first row, so the second pass starts from row 0. Without this, the
        // second loop would see no rows and the result would be empty.
        _cursor.moveToPosition(-1);
        // Fills the map in place. Keys with no matching row stay mapped to null, so the passenger
        // in the result can be null.
        __fetchRelationshipitineraryPassengerAscomRalrirenAndroidDataLocalModelItineraryItineraryPassenger(_collectionItineraryPassenger);
        __fetchRelationshipitineraryLegAscomRalrirenAndroidDataLocalModelItineraryItineraryLeg(_collectionItineraryLeg);
        // Presizes the list to the row count, since exactly one item is added per row.
        final List<PassengerLeg> _result = new ArrayList<PassengerLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PassengerLeg _item;
          final int _tmpItineraryLegIdFk;
          // The leg key is read as an int here but as a long for the map lookup below. Ids beyond
          // the int range would be truncated in the info object while still matching the leg.
          _tmpItineraryLegIdFk = _cursor.getInt(_cursorIndexOfItineraryLegIdFk);
          final String _tmpItineraryPassengerIdFk;
          _tmpItineraryPassengerIdFk = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          final boolean _tmpIsCheckedIn;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsCheckedIn);
          // SQLite has no boolean type. Any nonzero integer is true, and a NULL reads as 0, so it
          // maps to false.
          _tmpIsCheckedIn = _tmp != 0;
          final int _tmpCheckInSequence;
          _tmpCheckInSequence = _cursor.getInt(_cursorIndexOfCheckInSequence);
          final boolean _tmpIsBoardingPassEligible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsBoardingPassEligible);
          _tmpIsBoardingPassEligible = _tmp_1 != 0;
          final Integer _tmpDhsStatus;
          // Nullable integer columns are checked first, because getInt returns 0 for NULL and null
          // would become indistinguishable from a real 0.
          if (_cursor.isNull(_cursorIndexOfDhsStatus)) {
            _tmpDhsStatus = null;
          } else {
            _tmpDhsStatus = _cursor.getInt(_cursorIndexOfDhsStatus);
          }
          final String _tmpETicketNumber;
          if (_cursor.isNull(_cursorIndexOfETicketNumber)) {
            _tmpETicketNumber = null;
          } else {
            _tmpETicketNumber = _cursor.getString(_cursorIndexOfETicketNumber);
          }
          final Integer _tmpKnownTravelerValue;
          if (_cursor.isNull(_cursorIndexOfKnownTravelerValue)) {
            _tmpKnownTravelerValue = null;
          } else {
            _tmpKnownTravelerValue = _cursor.getInt(_cursorIndexOfKnownTravelerValue);
          }
          final boolean _tmpIsPrioritySecurity;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrioritySecurity);
          _tmpIsPrioritySecurity = _tmp_2 != 0;
          final boolean _tmpIsEvenMoreSpace;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpace);
          _tmpIsEvenMoreSpace = _tmp_3 != 0;
          final boolean _tmpIsEvenMoreSpacePlus;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsEvenMoreSpacePlus);
          _tmpIsEvenMoreSpacePlus = _tmp_4 != 0;
          final boolean _tmpIsMosaic;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsMosaic);
          _tmpIsMosaic = _tmp_5 != 0;
          final boolean _tmpIsMintCustomer;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsMintCustomer);
          _tmpIsMintCustomer = _tmp_6 != 0;
          final boolean _tmpIsMintStudioCustomer;
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMintStudioCustomer);
          _tmpIsMintStudioCustomer = _tmp_7 != 0;
          final boolean _tmpIsNonRevBooking;
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsNonRevBooking);
          _tmpIsNonRevBooking = _tmp_8 != 0;
          final String _tmpBoardingPassImageUrl;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImageUrl)) {
            _tmpBoardingPassImageUrl = null;
          } else {
            _tmpBoardingPassImageUrl = _cursor.getString(_cursorIndexOfBoardingPassImageUrl);
          }
          // The image is read as raw bytes. A large blob must fit in the cursor window, or the
          // read fails.
          final byte[] _tmpBoardingPassImage;
          if (_cursor.isNull(_cursorIndexOfBoardingPassImage)) {
            _tmpBoardingPassImage = null;
          } else {
            _tmpBoardingPassImage = _cursor.getBlob(_cursorIndexOfBoardingPassImage);
          }
          final String _tmpBoardingPassName;
          if (_cursor.isNull(_cursorIndexOfBoardingPassName)) {
            _tmpBoardingPassName = null;
          } else {
            _tmpBoardingPassName = _cursor.getString(_cursorIndexOfBoardingPassName);
          }
          final String _tmpBoardingPassSsrs;
          if (_cursor.isNull(_cursorIndexOfBoardingPassSsrs)) {
            _tmpBoardingPassSsrs = null;
          } else {
            _tmpBoardingPassSsrs = _cursor.getString(_cursorIndexOfBoardingPassSsrs);
          }
          final String _tmpBoardingPassBoardingGroup;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBoardingGroup)) {
            _tmpBoardingPassBoardingGroup = null;
          } else {
            _tmpBoardingPassBoardingGroup = _cursor.getString(_cursorIndexOfBoardingPassBoardingGroup);
          }
          final String _tmpBoardingPassBagCount;
          if (_cursor.isNull(_cursorIndexOfBoardingPassBagCount)) {
            _tmpBoardingPassBagCount = null;
          } else {
            _tmpBoardingPassBagCount = _cursor.getString(_cursorIndexOfBoardingPassBagCount);
          }
          final String _tmpBoardingPassFareType;
          if (_cursor.isNull(_cursorIndexOfBoardingPassFareType)) {
            _tmpBoardingPassFareType = null;
          } else {
            _tmpBoardingPassFareType = _cursor.getString(_cursorIndexOfBoardingPassFareType);
          }
          final String _tmpBoardingPassGoogleJwtToken;
          if (_cursor.isNull(_cursorIndexOfBoardingPassGoogleJwtToken)) {
            _tmpBoardingPassGoogleJwtToken = null;
          } else {
            _tmpBoardingPassGoogleJwtToken = _cursor.getString(_cursorIndexOfBoardingPassGoogleJwtToken);
          }
          final String _tmpBoardingPassError;
          if (_cursor.isNull(_cursorIndexOfBoardingPassError)) {
            _tmpBoardingPassError = null;
          } else {
            _tmpBoardingPassError = _cursor.getString(_cursorIndexOfBoardingPassError);
          }
          final ItineraryPassengerLegInfo _tmpItineraryPassengerLegInfo;
          // The constructor arguments must stay in the entity's declared parameter order. They are
          // positional, and several neighbouring arguments share the same type.
          _tmpItineraryPassengerLegInfo = new ItineraryPassengerLegInfo(_tmpItineraryLegIdFk,_tmpItineraryPassengerIdFk,_tmpIsCheckedIn,_tmpCheckInSequence,_tmpIsBoardingPassEligible,_tmpDhsStatus,_tmpETicketNumber,_tmpKnownTravelerValue,_tmpIsPrioritySecurity,_tmpIsEvenMoreSpace,_tmpIsEvenMoreSpacePlus,_tmpIsMosaic,_tmpIsMintCustomer,_tmpIsMintStudioCustomer,_tmpIsNonRevBooking,_tmpBoardingPassImageUrl,_tmpBoardingPassImage,_tmpBoardingPassName,_tmpBoardingPassSsrs,_tmpBoardingPassBoardingGroup,_tmpBoardingPassBagCount,_tmpBoardingPassFareType,_tmpBoardingPassGoogleJwtToken,_tmpBoardingPassError);
          final ItineraryPassenger _tmpPassenger;
          // The key is re-read from the cursor rather than reusing _tmpItineraryPassengerIdFk.
          // Both come from the same column, so they are equal.
          final String _tmpKey = _cursor.getString(_cursorIndexOfItineraryPassengerIdFk);
          _tmpPassenger = _collectionItineraryPassenger.get(_tmpKey);
          final ItineraryLeg _tmpLeg;
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfItineraryLegIdFk);
          // LongSparseArray.get returns null for a key that was never filled, so a leg id with no
          // leg row gives a PassengerLeg with a null leg.
          _tmpLeg = _collectionItineraryLeg.get(_tmpKey_1);
          _item = new PassengerLeg(_tmpItineraryPassengerLegInfo,_tmpPassenger,_tmpLeg);
          _result.add(_item);
        }
        // This is marked successful only after every row has been mapped. An exception while
        // mapping ends the transaction without commit, though the transaction is read-only.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // This runs after the inner finally, so the cursor is closed before the transaction ends.
      __db.endTransaction();
    }
  }

  /**
   * Returns the legs of a segment, each with its airports, seats, passenger-leg infos and airline,
   * loaded by batch relationship fetches inside one transaction.
   */
  @Override
  public List<FullLeg> legsForSegment(final String segmentId) {
    final String _sql = "SELECT * FROM itinerary_leg WHERE itinerary_segment_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As above, a null segmentId binds NULL and matches no row.
    if (segmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, segmentId);
    }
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
        // Arrival and departure airports use separate maps even though they hit the same table.
        // Each FullLeg looks up its own code in the map for its side.
        final ArrayMap<String, FullAirport> _collectionArrivalAirport = new ArrayMap<String, FullAirport>();
        final ArrayMap<String, FullAirport> _collectionDepartureAirport = new ArrayMap<String, FullAirport>();
        // To-many relations map each leg id to a list. An empty list is created per id up front,
        // so legs with no seats or passenger infos get an empty list rather than null.
        final LongSparseArray<ArrayList<ItineraryLegSeat>> _collectionLegSeat = new LongSparseArray<ArrayList<ItineraryLegSeat>>();
        final LongSparseArray<ArrayList<PassengerLeg>> _collectionPassengerLegInfo = new LongSparseArray<ArrayList<PassengerLeg>>();
        final ArrayMap<String, Airline> _collectionAirline = new ArrayMap<String, Airline>();
        while (_cursor.moveToNext()) {
          _collectionArrivalAirport.put(_cursor.getString(_cursorIndexOfArrivalAirportCodeFk), null);
          _collectionDepartureAirport.put(_cursor.getString(_cursorIndexOfDepartureAirportCodeFk), null);
          final Long _tmpKey;
          // A NULL id gets no entry. Such a leg is given a fresh empty list in the second pass.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // The containsKey check keeps duplicate ids from replacing a list that an earlier row
            // created.
            if (!_collectionLegSeat.containsKey(_tmpKey)) {
              _collectionLegSeat.put(_tmpKey, new ArrayList<ItineraryLegSeat>());
            }
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            if (!_collectionPassengerLegInfo.containsKey(_tmpKey_1)) {
              _collectionPassengerLegInfo.put(_tmpKey_1, new ArrayList<PassengerLeg>());
            }
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          // The airline is optional. Only non-null codes are queued for fetching, so the IN query
          // never contains NULL.
          if (_tmpKey_2 != null) {
            _collectionAirline.put(_tmpKey_2, null);
          }
        }
        // The cursor is rewound so the mapping pass re-reads every row after the relationship
        // fetches have filled the maps.
        _cursor.moveToPosition(-1);
        // The same fetch method is called twice with different maps. An airport used on both sides
        // is queried once in each call.
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionArrivalAirport);
        __fetchRelationshipairportAscomRalrirenAndroidDataDaoModelFullAirport(_collectionDepartureAirport);
        // These calls fill the list values in place, appending child rows to the lists keyed by
        // leg id.
        __fetchRelationshipitineraryLegSeatAscomRalrirenAndroidDataLocalModelItineraryItineraryLegSeat(_collectionLegSeat);
        __fetchRelationshipitineraryPassengerLegInfoAscomRalrirenAndroidDataDaoModelPassengerLeg(_collectionPassengerLegInfo);
        __fetchRelationshipAirlineAscomRalrirenAndroidDataLocalModelAirline(_collectionAirline);
        final List<FullLeg> _result = new ArrayList<FullLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final FullLeg _item;
          final ItineraryLeg _tmpLeg;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            // The id is read as Integer for the entity but as Long for the relation keys. Both are
            // derived from the same column value.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          _tmpItinerarySegmentFk = _cursor.getString(_cursorIndexOfItinerarySegmentFk);
          final String _tmpDepartureAirportCodeFk;
          _tmpDepartureAirportCodeFk = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          final String _tmpDepartureAirportName;
          // Non-null columns are read without an isNull check. A NULL there yields null for
          // strings and 0 for numbers.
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
          // Timestamps are stored as INTEGER. A NULL is passed on as null, and the converter
          // decides how it maps to a Date.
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
          // Offset columns are plain ints, so NULL reads as 0.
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
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // Nullable booleans keep three states: NULL stays null, 0 is false, and anything else is
          // true.
          _tmpIsInWatchList = _tmp_9 == null ? null : _tmp_9 != 0;
          final Boolean _tmpIsReceivingNotifications;
          final Integer _tmp_10;
          if (_cursor.isNull(_cursorIndexOfIsReceivingNotifications)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsReceivingNotifications);
          }
          _tmpIsReceivingNotifications = _tmp_10 == null ? null : _tmp_10 != 0;
          final Boolean _tmpHasReminder;
          final Integer _tmp_11;
          if (_cursor.isNull(_cursorIndexOfHasReminder)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasReminder);
          }
          _tmpHasReminder = _tmp_11 == null ? null : _tmp_11 != 0;
          final Boolean _tmpIsThruFlightLeg;
          final Integer _tmp_12;
          if (_cursor.isNull(_cursorIndexOfIsThruFlightLeg)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsThruFlightLeg);
          }
          _tmpIsThruFlightLeg = _tmp_12 == null ? null : _tmp_12 != 0;
          final FlightStatus _tmpFlightStatus;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          // The status text is decoded by the converter, which also receives null for a NULL
          // column.
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
          final Boolean _tmpIsScheduledChange;
          final Integer _tmp_14;
          if (_cursor.isNull(_cursorIndexOfIsScheduledChange)) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsScheduledChange);
          }
          _tmpIsScheduledChange = _tmp_14 == null ? null : _tmp_14 != 0;
          final String _tmpOalConfirmation;
          if (_cursor.isNull(_cursorIndexOfOalConfirmation)) {
            _tmpOalConfirmation = null;
          } else {
            _tmpOalConfirmation = _cursor.getString(_cursorIndexOfOalConfirmation);
          }
          // The argument order must match the ItineraryLeg constructor exactly. Many adjacent
          // parameters share a type, so a swap would still compile.
          _tmpLeg = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          final FullAirport _tmpArrivalAirport;
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfArrivalAirportCodeFk);
          // An airport code that matched no airport row maps to null here.
          _tmpArrivalAirport = _collectionArrivalAirport.get(_tmpKey_3);
          final FullAirport _tmpDepartureAirport;
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfDepartureAirportCodeFk);
          _tmpDepartureAirport = _collectionDepartureAirport.get(_tmpKey_4);
          final ArrayList<ItineraryLegSeat> _tmpLegSeatsCollection;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            // The list for a non-null id was created in the first pass, so this get does not
            // return null for ids seen there.
            _tmpLegSeatsCollection = _collectionLegSeat.get(_tmpKey_5);
          } else {
            // A leg with a NULL id cannot own children, so it gets an empty, unshared list.
            _tmpLegSeatsCollection = new ArrayList<ItineraryLegSeat>();
          }
          final ArrayList<PassengerLeg> _tmpPassengerItineraryLegInfoCollection;
          final Long _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_6 != null) {
            _tmpPassengerItineraryLegInfoCollection = _collectionPassengerLegInfo.get(_tmpKey_6);
          } else {
            _tmpPassengerItineraryLegInfoCollection = new ArrayList<PassengerLeg>();
          }
          final Airline _tmpAirline;
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfAirlineCodeFk)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfAirlineCodeFk);
          }
          // A null airline code gives a null airline, and so does a code with no matching airline
          // row.
          if (_tmpKey_7 != null) {
            _tmpAirline = _collectionAirline.get(_tmpKey_7);
          } else {
            _tmpAirline = null;
          }
          // Each leg's child lists are the same objects that the fetch methods filled. They are
          // not copied.
          _item = new FullLeg(_tmpLeg,_tmpArrivalAirport,_tmpDepartureAirport,_tmpLegSeatsCollection,_tmpPassengerItineraryLegInfoCollection,_tmpAirline);
          _result.add(_item);
        }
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


  // ---- from ItineraryDao_Impl.14.java


  /**
   * One converter instance per DAO, reused for every row. It turns stored epoch-style longs back
   * into Date values.
   */

  /**
   * Turns the stored flight_status text into a FlightStatus. A NULL column is passed through as
   * null, and the converter decides what that becomes.
   */

  /**
   * Returns every leg whose is_receiving_notifications column is exactly 1. If no row matches, the
   * result is an empty list, never null. A row storing another nonzero value is not selected here,
   * even though the mapping below would read it as true.
   */
  @Override
  public List<ItineraryLeg> legsWithNotifications() {
    // The filter compares with the literal 1. That matches how the boolean columns are read back,
    // where any nonzero value counts as true and only 1 is selected.
    final String _sql = "SELECT * FROM itinerary_leg WHERE is_receiving_notifications = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    // Calling it from such a context throws here, before any work is done.
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction so that the row count and all the rows come from one
    // consistent view of the table.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once, before the loop. Because of that, the order
        // of columns in SELECT * does not matter, but every name must exist in the table.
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
        // The list is presized to the row count. With zero rows this is an empty list, and the
        // loop body never runs.
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryLeg _item;
          // id is read as a nullable Integer, so a row with NULL id keeps null instead of becoming
          // 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          // These text columns skip the isNull check. Cursor.getString already returns null for a
          // NULL column, so the result is the same as the checked form.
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
          // NULL is kept as null rather than read as 0. This way longToDate gets null for a
          // missing time instead of a value that looks like a real instant.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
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
          // The offset is a primitive int with no null check. A NULL column is read by getInt as
          // 0, which is indistinguishable from a zero offset.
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
          // Boolean flags are tri-state. NULL stays null, 0 becomes false, and any other integer
          // becomes true, so a stored 2 reads as true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // The null test must come before the != 0 comparison. Otherwise unboxing a null Integer
          // would throw a NullPointerException.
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
          // The raw text is read with an explicit null check, so a NULL status reaches the
          // converter as null.
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
          }
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
          // Arguments are positional and must follow the ItineraryLeg constructor order exactly.
          // Swapping two same-typed values, such as two Dates or two Strings, would still compile
          // but would store them in the wrong fields.
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped. If mapping throws,
        // endTransaction finishes the transaction without this mark.
        __db.setTransactionSuccessful();
        // The return value is computed before the finally blocks run. The cursor and statement are
        // released after the list is fully built, and the list does not depend on them.
        return _result;
      } finally {
        // The cursor is closed first, in the inner finally, so it is always released before the
        // transaction ends, whether the method returns or throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always runs, even when the query or the mapping fails, so the transaction begun above is
      // never left open.
      __db.endTransaction();
    }
  }

  /**
   * Returns every leg whose has_reminder column is exactly 1, mapped the same way as
   * legsWithNotifications. If no row matches, the result is an empty list.
   */
  @Override
  public List<ItineraryLeg> legsWithReminders() {
    // Only the value 1 is selected, although the mapping treats any nonzero has_reminder as true.
    final String _sql = "SELECT * FROM itinerary_leg WHERE has_reminder = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Wraps the read in a transaction so that the count and the rows come from one consistent
    // state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Positions are looked up by column name once, so the column order of SELECT * does not
        // matter.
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
        // The list is sized from the row count. An empty result gives an empty list.
        final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItineraryLeg _item;
          // A nullable id keeps NULL as null rather than 0.
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpItinerarySegmentFk;
          // Unchecked getString already yields null for NULL text.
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
          // NULL times stay null before conversion instead of being read as 0.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
          }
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
          // A primitive offset reads a NULL column as 0.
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
          // Tri-state flag mapping: NULL gives null, 0 gives false, and any nonzero value gives
          // true.
          final Boolean _tmpIsInWatchList;
          final Integer _tmp_9;
          if (_cursor.isNull(_cursorIndexOfIsInWatchList)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsInWatchList);
          }
          // This check must precede the comparison to avoid unboxing a null Integer.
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
          _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
          // Positional constructor call. The argument order must match ItineraryLeg exactly,
          // because same-typed arguments swapped by mistake still compile.
          _item = new ItineraryLeg(_tmpId,_tmpItinerarySegmentFk,_tmpDepartureAirportCodeFk,_tmpDepartureAirportName,_tmpArrivalAirportCodeFk,_tmpArrivalAirportName,_tmpFlightNumber,_tmpSequence,_tmpDepartureTimeScheduled,_tmpDepartureTimeEstimated,_tmpDepartureTimeActual,_tmpDepartureTimeOffsetSeconds,_tmpArrivalTimeScheduled,_tmpArrivalTimeEstimated,_tmpArrivalTimeActual,_tmpArrivalTimeOffsetSeconds,_tmpBoardingTime,_tmpDoorsClosed,_tmpFlightDate,_tmpFlightDateOffsetSeconds,_tmpArrivalGate,_tmpDepartureGate,_tmpArrivalTerminal,_tmpDepartureTerminal,_tmpAirlineCodeFk,_tmpMarketingCarrierCode,_tmpCarrierCode,_tmpTailNumber,_tmpCarouselId,_tmpIsInWatchList,_tmpIsReceivingNotifications,_tmpHasReminder,_tmpIsThruFlightLeg,_tmpFlightStatus,_tmpIsScheduledChange,_tmpOalConfirmation);
          _result.add(_item);
        }
        // Set only after all rows have been mapped without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is released before the transaction ends, on both the success path and the
        // failure path.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always closes the transaction begun above, even on failure.
      __db.endTransaction();
    }
  }

  // ---- from ItineraryDao_Impl.15.java









    @Override
    @NonNull
    public List<ItineraryLeg> orphanedLegs(@NonNull final List<String> segmentIds,
            @NonNull final List<Integer> legIds) {
        // Returns legs that belong to the given segments but whose ids are not in legIds. Both
        // lists are expanded into one placeholder per element, so the SQL text changes with the
        // list sizes.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM itinerary_leg");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE itinerary_segment_fk in (");
        final int _inputSize = segmentIds.size();
        // One "?" is written per segment id. An empty list writes nothing and gives "IN ()", which
        // SQLite accepts and which matches no rows, so the result is then empty.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        AND id NOT IN (");
        final int _inputSize_1 = legIds.size();
        // An empty leg id list gives "NOT IN ()", which is true for every row. Every leg of the
        // listed segments is then returned.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the total number of placeholders written above. For
        // example, two segment ids and three leg ids give 0 + 2 + 3 = 5 arguments.
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : segmentIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The leg ids are bound right after the segment ids. With two segment ids, binding
        // restarts at index 3, so the two groups never overlap.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : legIds) {
            // Each Integer is unboxed here, so every element of legIds must be non-null or this
            // throws a NullPointerException before the query runs.
            _statement.bindLong(_argIndex, _item_1);
            _argIndex++;
        }
        // Blocking reads must not run while a coroutine transaction is suspended on this database.
        // This check fails fast instead of risking a deadlock.
        __db.assertNotSuspendingTransaction();
        // The read is wrapped in a transaction so the query sees one consistent snapshot of the
        // table.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column indexes are looked up once, before the loop, and reused for every row. A
                // missing column throws here rather than silently reading the wrong data.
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
                // The list is presized to the row count, so it never has to grow while rows are
                // added.
                final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Integer _tmpId;
                    // The id column can be NULL, and reading it into a boxed Integer keeps that
                    // NULL instead of turning it into 0.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                    }
                    final String _tmpItinerarySegmentFk;
                    // These columns are read without a NULL check. A NULL value therefore reaches
                    // the constructor as a null String.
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
                    // Timestamps are stored as longs. A NULL column is passed to the converter as
                    // null, so the Date field can be null.
                    if (_cursor.isNull(_cursorIndexOfDepartureTimeScheduled)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfDepartureTimeScheduled);
                    }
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
                    // The offset columns are read as primitive ints without a NULL check, so a
                    // NULL value cannot show up here as null.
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
                    final Boolean _tmpIsInWatchList;
                    final Integer _tmp_9;
                    // Booleans are stored as integers and keep three states. NULL stays null, 0
                    // becomes false and any other value becomes true.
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
                    // The status is stored as text. A NULL column is handed to the converter as
                    // null.
                    final String _tmp_13;
                    if (_cursor.isNull(_cursorIndexOfFlightStatus)) {
                        _tmp_13 = null;
                    } else {
                        _tmp_13 = _cursor.getString(_cursorIndexOfFlightStatus);
                    }
                    _tmpFlightStatus = __flightStatusTypeConverter.toFlightStatus(_tmp_13);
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
                    _result.add(new ItineraryLeg(_tmpId, _tmpItinerarySegmentFk, _tmpDepartureAirportCodeFk, _tmpDepartureAirportName, _tmpArrivalAirportCodeFk, _tmpArrivalAirportName, _tmpFlightNumber, _tmpSequence, _tmpDepartureTimeScheduled, _tmpDepartureTimeEstimated, _tmpDepartureTimeActual, _tmpDepartureTimeOffsetSeconds, _tmpArrivalTimeScheduled, _tmpArrivalTimeEstimated, _tmpArrivalTimeActual, _tmpArrivalTimeOffsetSeconds, _tmpBoardingTime, _tmpDoorsClosed, _tmpFlightDate, _tmpFlightDateOffsetSeconds, _tmpArrivalGate, _tmpDepartureGate, _tmpArrivalTerminal, _tmpDepartureTerminal, _tmpAirlineCodeFk, _tmpMarketingCarrierCode, _tmpCarrierCode, _tmpTailNumber, _tmpCarouselId, _tmpIsInWatchList, _tmpIsReceivingNotifications, _tmpHasReminder, _tmpIsThruFlightLeg, _tmpFlightStatus, _tmpIsScheduledChange, _tmpOalConfirmation));
                }
                // The transaction is marked successful only after every row has been built. An
                // exception while mapping rows makes endTransaction roll back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and the statement is released back to Room's pool on every
                // path, including when an exception is thrown.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // This runs after the inner finally block, so the transaction ends only after the
            // cursor is already closed.
            __db.endTransaction();
        }
    }

    @Override
    @NonNull
    public List<ItinerarySegment> orphanedSegments(
            @NonNull final String itineraryRecordLocatorFk, @NonNull final List<String> ids) {
        // Returns the segments of one itinerary whose ids are not in the given list. The record
        // locator always takes the first placeholder and the ids follow it.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT * FROM itinerary_segment");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE itinerary_record_locator_fk = ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        // An empty id list gives "NOT IN ()", so every segment of the itinerary is returned.
        _stringBuilder.append("        AND id NOT IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // There is one fixed argument plus one per id. For example, three ids give 1 + 3 = 4
        // arguments, bound at indexes 1 to 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindString(_argIndex, itineraryRecordLocatorFk);
        // The ids start at index 2 because index 1 holds the record locator.
        _argIndex = 2;
        for (String _item : ids) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
                final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                final int _cursorIndexOfCountdownToEtd = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_to_etd");
                final int _cursorIndexOfLegSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_start");
                final int _cursorIndexOfLegSequenceEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_end");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfIsEligibleForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_eligible_for_check_in");
                final List<ItinerarySegment> _result = new ArrayList<ItinerarySegment>(_cursor.getCount());
                while (_cursor.moveToNext()) {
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
                    // The type column is read as a primitive int, and the converter must map it to
                    // a non-null value.
                    _tmp = _cursor.getInt(_cursorIndexOfType);
                    _tmpType = __converter.fromInt(_tmp);
                    // An int with no matching Type makes the converter return null. The row is
                    // then rejected with an exception instead of producing a segment without a
                    // type.
                    if (_tmpType == null) {
                        throw new IllegalStateException("Expected NON-NULL 'com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
                    }
                    final boolean _tmpIsEligibleForCheckIn;
                    final int _tmp_1;
                    // The check-in flag is a primitive boolean. 0 maps to false and any nonzero
                    // value maps to true.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
                    _tmpIsEligibleForCheckIn = _tmp_1 != 0;
                    _result.add(new ItinerarySegment(_tmpId, _tmpItineraryRecordLocatorFk, _tmpSequence, _tmpCountdownToEtd, _tmpLegSequenceStart, _tmpLegSequenceEnd, _tmpType, _tmpIsEligibleForCheckIn));
                }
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

    @Override
    @Nullable
    public ItineraryPassenger passengerForId(@NonNull final String id) {
        // Looks up one passenger by id. Only the first matching row is read.
        final String _sql = "SELECT * FROM itinerary_passenger WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
                final int _cursorIndexOfPassengerSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger_sequence");
                final int _cursorIndexOfNamePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "name_prefix");
                final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middle_name");
                final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                final int _cursorIndexOfNameSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "name_suffix");
                final int _cursorIndexOfAgeType = CursorUtil.getColumnIndexOrThrow(_cursor, "age_type");
                final int _cursorIndexOfLoyaltyId = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_id");
                final int _cursorIndexOfLoyaltyTierIndicator = CursorUtil.getColumnIndexOrThrow(_cursor, "loyalty_tier_indicator");
                final int _cursorIndexOfIsMosaicMember = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mosaic_member");
                final ItineraryPassenger _result;
                // With no matching row the method returns null instead of throwing.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    final String _tmpItineraryRecordLocatorFk;
                    _tmpItineraryRecordLocatorFk = _cursor.getString(_cursorIndexOfItineraryRecordLocatorFk);
                    final String _tmpPassengerSequence;
                    if (_cursor.isNull(_cursorIndexOfPassengerSequence)) {
                        _tmpPassengerSequence = null;
                    } else {
                        _tmpPassengerSequence = _cursor.getString(_cursorIndexOfPassengerSequence);
                    }
                    final String _tmpNamePrefix;
                    if (_cursor.isNull(_cursorIndexOfNamePrefix)) {
                        _tmpNamePrefix = null;
                    } else {
                        _tmpNamePrefix = _cursor.getString(_cursorIndexOfNamePrefix);
                    }
                    final String _tmpFirstName;
                    if (_cursor.isNull(_cursorIndexOfFirstName)) {
                        _tmpFirstName = null;
                    } else {
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                    }
                    final String _tmpMiddleName;
                    if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                        _tmpMiddleName = null;
                    } else {
                        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                    }
                    final String _tmpLastName;
                    if (_cursor.isNull(_cursorIndexOfLastName)) {
                        _tmpLastName = null;
                    } else {
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                    }
                    final String _tmpNameSuffix;
                    if (_cursor.isNull(_cursorIndexOfNameSuffix)) {
                        _tmpNameSuffix = null;
                    } else {
                        _tmpNameSuffix = _cursor.getString(_cursorIndexOfNameSuffix);
                    }
                    final ItineraryPassenger.AgeType _tmpAgeType;
                    // A NULL age type is passed to the converter as null. Unlike the segment type,
                    // its result is not checked for null.
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfAgeType)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfAgeType);
                    }
                    _tmpAgeType = __converter_1.fromInt(_tmp);
                    final String _tmpLoyaltyId;
                    if (_cursor.isNull(_cursorIndexOfLoyaltyId)) {
                        _tmpLoyaltyId = null;
                    } else {
                        _tmpLoyaltyId = _cursor.getString(_cursorIndexOfLoyaltyId);
                    }
                    final String _tmpLoyaltyTierIndicator;
                    if (_cursor.isNull(_cursorIndexOfLoyaltyTierIndicator)) {
                        _tmpLoyaltyTierIndicator = null;
                    } else {
                        _tmpLoyaltyTierIndicator = _cursor.getString(_cursorIndexOfLoyaltyTierIndicator);
                    }
                    // The membership flag keeps NULL as null, in the same way as the boolean
                    // columns of the leg.
                    final Boolean _tmpIsMosaicMember;
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfIsMosaicMember)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMosaicMember);
                    }
                    if (_tmp_1 == null) {
                        _tmpIsMosaicMember = null;
                    } else {
                        _tmpIsMosaicMember = _tmp_1 != 0;
                    }
                    _result = new ItineraryPassenger(_tmpId, _tmpItineraryRecordLocatorFk, _tmpPassengerSequence, _tmpNamePrefix, _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpNameSuffix, _tmpAgeType, _tmpLoyaltyId, _tmpLoyaltyTierIndicator, _tmpIsMosaicMember);
                } else {
                    _result = null;
                }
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

    @Override
    @Nullable
    public ItinerarySegment segmentForId(@Nullable final String id) {
        // Looks up one segment by id. Only the first matching row is used.
        final String _sql = "SELECT * FROM itinerary_segment WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Since "id = NULL" is never true in SQL, this call always
        // returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfItineraryRecordLocatorFk = CursorUtil.getColumnIndexOrThrow(_cursor, "itinerary_record_locator_fk");
                final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
                final int _cursorIndexOfCountdownToEtd = CursorUtil.getColumnIndexOrThrow(_cursor, "countdown_to_etd");
                final int _cursorIndexOfLegSequenceStart = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_start");
                final int _cursorIndexOfLegSequenceEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "leg_sequence_end");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                final int _cursorIndexOfIsEligibleForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_eligible_for_check_in");
                final ItinerarySegment _result;
                if (_cursor.moveToFirst()) {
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
                    _tmp = _cursor.getInt(_cursorIndexOfType);
                    _tmpType = __converter.fromInt(_tmp);
                    // As in orphanedSegments, an unmapped type code aborts the read with an
                    // exception.
                    if (_tmpType == null) {
                        throw new IllegalStateException("Expected NON-NULL 'com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment.Type', but it was NULL.");
                    }
                    final boolean _tmpIsEligibleForCheckIn;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsEligibleForCheckIn);
                    _tmpIsEligibleForCheckIn = _tmp_1 != 0;
                    _result = new ItinerarySegment(_tmpId, _tmpItineraryRecordLocatorFk, _tmpSequence, _tmpCountdownToEtd, _tmpLegSequenceStart, _tmpLegSequenceEnd, _tmpType, _tmpIsEligibleForCheckIn);
                } else {
                    _result = null;
                }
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

    @Override
    @Nullable
    public SegmentWithItinerary segmentWithItineraryForId(@NonNull final String itinerarySegmentId) {
        // The superclass method is run inside one transaction, so any queries it makes see the
        // same snapshot. There is no suspend-transaction check on this path.
        __db.beginTransaction();
        try {
            final SegmentWithItinerary _result = super.segmentWithItineraryForId(itinerarySegmentId);
            // If the superclass call throws, the transaction is never marked successful and it
            // rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateItineraryFieldIsSubscribedToSilentPushEvents(@NonNull final String recordLocator,
            final boolean isSubscribedToSilentEvents) {
        __db.assertNotSuspendingTransaction();
        // The prepared statement is shared and reused across calls. It is acquired before the
        // transaction starts and released in the outer finally block, even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents.acquire();
        int _argIndex = 1;
        // The boolean is stored as an integer, 1 for true and 0 for false, so it matches how the
        // other flags are read back.
        final int _tmp = isSubscribedToSilentEvents ? 1 : 0;
        // The flag is bound to the first placeholder and the record locator to the second. This
        // order must match the order of placeholders in the prepared SQL.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, recordLocator);
        try {
        // The write runs in its own transaction. endTransaction commits it only if
        // executeUpdateDelete returned without throwing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    } finally {
            // Releasing the statement returns it to the shared slot so the next call can reuse it.
            __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents.release(_stmt);
        }
    }

    @Override
    public void updateItineraryPassengerLegInfo(@NonNull final ItineraryPassengerLegInfo itineraryPassengerLegInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds the entity and runs the update. If it throws, the transaction is
            // not marked successful and it rolls back.
            __updateAdapterOfItineraryPassengerLegInfo.handle(itineraryPassengerLegInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

  // ---- members of the app's ItineraryDao, over the same tables

  @Override
  public List<ItineraryLeg> allLegs() {
    final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>();
    for (FullLeg leg : allFullLegs()) {
      _result.add(leg.getItineraryLeg());
    }
    return _result;
  }

  @Override
  public List<FullItinerary> fullItineraries() {
    return allItineraries();
  }

  @Override
  public void insertAll(final List<ItineraryPassenger> originalPassengers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      for (ItineraryPassenger passenger : originalPassengers) {
        insert(passenger);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void execute(final String sql, final String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    if (arg != null) {
      _stmt.bindString(1, arg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLegWithoutNotifications() {
    execute("DELETE FROM itinerary_leg WHERE is_receiving_notifications = 0 AND has_reminder = 0", null);
  }

  @Override
  public void deletePassengersForItinerary(final String recordLocator) {
    execute("DELETE FROM itinerary_passenger WHERE itinerary_record_locator_fk LIKE ?", recordLocator);
  }

  @Override
  public ItineraryLeg legByFlight(final String flightNumber, final Date flightDate,
      final String departureAirportCode, final String arrivalAirportCode) {
    for (ItineraryLeg leg : findItineraryLeg(flightNumber)) {
      if (flightDate.equals(leg.getFlightDate())
          && departureAirportCode.equalsIgnoreCase(leg.getDepartureAirportCodeFk())
          && arrivalAirportCode.equalsIgnoreCase(leg.getArrivalAirportCodeFk())) {
        return leg;
      }
    }
    return null;
  }

  @Override
  public List<ItineraryLeg> findItineraryLeg(final String flightNumber, final Date actualDeparture) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT id FROM itinerary_leg WHERE flight_number = ? AND departure_time_actual = ?", 2);
    _statement.bindString(1, flightNumber);
    _statement.bindLong(2, __converters.dateToLong(actualDeparture));
    final List<ItineraryLeg> _result = new ArrayList<ItineraryLeg>();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      while (_cursor.moveToNext()) {
        _result.add(legForId(_cursor.getInt(0)));
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public ItinerarySegment segmentForIdAndRecordLocator(final String id, final String recordLocator) {
    final ItinerarySegment segment = segmentForId(id);
    return segment != null && recordLocator.equals(segment.getItineraryRecordLocatorFk()) ? segment : null;
  }

  @Override
  public ItineraryPassenger passengerForRecordLocatorAndTrueBlueNum(final String recordLocator,
      final String trueBlueNumber) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT id FROM itinerary_passenger WHERE itinerary_record_locator_fk = ? AND loyalty_id NOT LIKE '' AND loyalty_id = ? LIMIT 1", 2);
    _statement.bindString(1, recordLocator);
    if (trueBlueNumber == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, trueBlueNumber);
    }
    final String _id;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      _id = _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _id == null ? null : passengerForId(_id);
  }

  @Override
  public void updateBoardingPassImageForItineraryPassengerLeg(final ItineraryPassengerLegInfo legInfo) {
    updateItineraryPassengerLegInfo(legInfo);
  }
}
