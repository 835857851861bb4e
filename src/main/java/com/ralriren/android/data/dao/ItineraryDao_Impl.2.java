package com.ralriren.android.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.ralriren.android.data.local.model.itinerary.Itinerary;
import com.ralriren.android.data.local.model.itinerary.ItineraryHide;
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg;
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo;
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment;

/**
 * Room data-access implementation for the itinerary tables. Each adapter pairs a bind method with
 * a SQL string, and every bind index must match the position of its "?" in that string. Adding,
 * removing or reordering a column means changing both together, and changing the update copy as
 * well.
 */
public final class ItineraryDao_Impl extends ItineraryDao {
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

  private final SharedSQLiteStatement __preparedStmtOfUpdateItineraryFieldIsSubscribedToSilentPushEvents;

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
        _tmp_17 = ItineraryDao_Impl.getFlightStatusConverter(ItineraryDao_Impl.this).flightStatusToString(value.getFlightStatus());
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
        _tmp_2 = value.isPrioritySecurity() ? 1 : 0;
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
        _tmp_17 = ItineraryDao_Impl.getFlightStatusConverter(ItineraryDao_Impl.this).flightStatusToString(value.getFlightStatus());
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
        _tmp_2 = value.isPrioritySecurity() ? 1 : 0;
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

}
