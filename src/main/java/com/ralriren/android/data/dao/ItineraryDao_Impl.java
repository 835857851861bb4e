package com.ralriren.android.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.android.data.Converters;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryHide;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment;
import java.util.List;

import flightstatus.FlightStatus;

/*
 * Room-generated implementation of the itinerary data access object.
 * It holds the database handle, the type converters, and the insert, update, delete
 * and prepared-statement helpers for itinerary records, legs, segments, passengers,
 * passenger leg information and hides.
 */
public final class ItineraryDao_Impl extends ItineraryDao {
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
}
