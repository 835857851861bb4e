/*
 * Keeps the search's two airports, two dates and trip type in fields. A tap on a field opens an
 * AirportPicker dialog or a CalendarView inside an AlertDialog, and their callbacks write the
 * matching field and redraw every button through updateFields. mIsPickingOrigin is set when a
 * picker opens and read when it answers, so it is saved and restored with the rest of the state. A
 * subclass calls getValidationErrorMessage before it starts a search.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.AirportPicker;
import com.ralriren.RalriRenAndroid.controls.CalendarView;
import com.ralriren.RalriRenAndroid.controls.FlightFinderButton;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.util.Date;

/**
 * The flight finder the timetables and book-a-flight screens share: origin and destination through
 * the {@link AirportPicker}, depart and return dates through the {@link CalendarView}, one way or
 * round trip. A subclass sets its layout before {@code super.onCreate} and finds the fields' views
 * in {@link #setupView()}.
 */
public abstract class BaseFlightFinderActivity extends BaseActivity
        implements AirportPicker.OnAirportPickedListener, CalendarView.CalendarDateListener {

    /**
     * Keys for the state written in onSaveInstanceState and read back in onCreate, one key for
     * each field.
     */
    private static final String BUNDLE_KEY_ORIGIN = "com.ralriren.RalriRenAndroid.FinderOrigin";
    private static final String BUNDLE_KEY_DESTINATION = "com.ralriren.RalriRenAndroid.FinderDestination";
    private static final String BUNDLE_KEY_DEPART = "com.ralriren.RalriRenAndroid.FinderDepart";
    private static final String BUNDLE_KEY_RETURN = "com.ralriren.RalriRenAndroid.FinderReturn";
    private static final String BUNDLE_KEY_ROUND_TRIP = "com.ralriren.RalriRenAndroid.FinderRoundTrip";
    private static final String BUNDLE_KEY_PICKING_ORIGIN = "com.ralriren.RalriRenAndroid.FinderPickingOrigin";

    protected RadioGroup mRoundTripGroup;
    protected FlightFinderButton mOriginButton;
    protected FlightFinderButton mDestinationButton;
    protected FlightFinderButton mDepartDateButton;
    protected FlightFinderButton mReturnDateButton;

    protected Airport mOriginAirport;
    protected Airport mDestinationAirport;
    protected Date mDepartDate;
    protected Date mReturnDate;
    /**
     * True by default, so a new screen opens on round trip and the radio group is checked to
     * match.
     */
    protected boolean mIsRoundTrip = true;
    /** Which field the airport picker that is open fills. */
    protected boolean mIsPickingOrigin;
    /** The depart calendar stops at the last sale date when set. */
    protected boolean mUseLastSaleDate;

    /** Finds the round trip group and the four field buttons in the layout already set. */
    abstract void setupView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the restore and the radio setup below: mRoundTripGroup and the four
        // buttons are used right after it, and any of them still null would throw.
        setupView();
        if (savedInstanceState != null) {
            mOriginAirport = savedInstanceState.getParcelable(BUNDLE_KEY_ORIGIN);
            mDestinationAirport = savedInstanceState.getParcelable(BUNDLE_KEY_DESTINATION);
            // Dates are saved as epoch milliseconds with 0 for none, and getLong gives 0 for a
            // missing key, so either case restores as null.
            long depart = savedInstanceState.getLong(BUNDLE_KEY_DEPART);
            long ret = savedInstanceState.getLong(BUNDLE_KEY_RETURN);
            mDepartDate = depart != 0 ? new Date(depart) : null;
            mReturnDate = ret != 0 ? new Date(ret) : null;
            // The default of true matches the field's default, which keeps a bundle without this
            // key on round trip.
            mIsRoundTrip = savedInstanceState.getBoolean(BUNDLE_KEY_ROUND_TRIP, true);
            mIsPickingOrigin = savedInstanceState.getBoolean(BUNDLE_KEY_PICKING_ORIGIN);
        }
        // The radio is checked before the listener is attached, so the restored choice does not
        // pass through it; the updateFields call at the end draws the screen instead.
        mRoundTripGroup.check(mIsRoundTrip ? R.id.round_trip_radio : R.id.one_way_radio);
        mRoundTripGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the round-trip radio counts as one way.
                mIsRoundTrip = checkedId == R.id.round_trip_radio;
                updateFields();
            }
        });
        updateFields();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(BUNDLE_KEY_ORIGIN, mOriginAirport);
        outState.putParcelable(BUNDLE_KEY_DESTINATION, mDestinationAirport);
        // A null date is written as 0, which onCreate turns back into null.
        outState.putLong(BUNDLE_KEY_DEPART, mDepartDate != null ? mDepartDate.getTime() : 0L);
        outState.putLong(BUNDLE_KEY_RETURN, mReturnDate != null ? mReturnDate.getTime() : 0L);
        outState.putBoolean(BUNDLE_KEY_ROUND_TRIP, mIsRoundTrip);
        outState.putBoolean(BUNDLE_KEY_PICKING_ORIGIN, mIsPickingOrigin);
    }

    /**
     * The origin picker opens on nearby airports. When a destination is already chosen, it also
     * gets the KNOWN_AIRPORT_DESTINATION flag and that airport's code; otherwise the code passed
     * is null.
     */
    public void onOriginTapped(View sender) {
        mIsPickingOrigin = true;
        int flags = AirportPicker.NEARBY_AIRPORTS_VIEW;
        String destinationCode = null;
        if (mDestinationAirport != null) {
            flags |= AirportPicker.KNOWN_AIRPORT_DESTINATION;
            destinationCode = mDestinationAirport.getCode();
        }
        AirportPicker.newInstance(flags, destinationCode).show(getSupportFragmentManager(), "");
    }

    public void onDestinationTapped(View sender) {
        mIsPickingOrigin = false;
        // The destination picker opens on all airports without the nearby view. The origin's code
        // and flag are added only when an origin is set.
        int flags = AirportPicker.ALL_AIRPORTS_VIEW | AirportPicker.EXCLUDE_VIEW_NEARBY_AIRPORTS;
        String originCode = null;
        if (mOriginAirport != null) {
            flags |= AirportPicker.KNOWN_AIRPORT_ORIGIN;
            originCode = mOriginAirport.getCode();
        }
        AirportPicker.newInstance(flags, originCode).show(getSupportFragmentManager(), "");
    }

    public void onDepartTapped(View sender) {
        showCalendar(true);
    }

    public void onReturnTapped(View sender) {
        showCalendar(false);
    }

    private void showCalendar(boolean departInitial) {
        // The second argument tells the calendar which date the tap was for. The third is true for
        // a one-way trip. This screen is the date listener.
        CalendarView calendar = new CalendarView(this, departInitial, !mIsRoundTrip, this);
        // The last-sale limit applies only when the subclass turned on mUseLastSaleDate and the
        // config holds such a date.
        if (mUseLastSaleDate && RalriRenConfig.hasLastSaleDate(this)) {
            calendar.setLastSaleDate(new Date(RalriRenConfig.getLastSaleDate(this)));
        }
        // A depart tap shows the depart date. A return tap shows the return date, or the depart
        // date when no return is set yet; for example, depart 10 May with no return shows 10 May.
        // When both are null no initial date is set.
        Date shown = departInitial || mReturnDate == null ? mDepartDate : mReturnDate;
        if (shown != null) {
            calendar.setInitalDate(shown.getTime());
        }
        if (mDepartDate != null) {
            calendar.setInitialDepartDate(mDepartDate);
        }
        // The return date goes to the calendar only for a round trip. A return kept from an
        // earlier round-trip choice stays in mReturnDate but is not shown in one-way mode.
        if (mIsRoundTrip && mReturnDate != null) {
            calendar.setInitialReturnDate(mReturnDate);
        }
        // Called after the limit and all initial dates are set.
        calendar.populate();
        // OK only closes the dialog; the picked dates reach this screen through onDepartSelected
        // and onReturnSelected.
        new AlertDialog.Builder(this).setView(calendar).setPositiveButton(R.string.OK, null).show();
    }

    @Override
    public void onAirportPicked(Airport airport) {
        // Uses the flag set by the tap that opened this picker.
        if (mIsPickingOrigin) {
            setOrigin(airport);
        } else {
            setDestination(airport);
        }
    }

    @Override
    public void onDepartSelected(Date date) {
        mDepartDate = date;
        updateFields();
    }

    @Override
    public void onReturnSelected(Date date) {
        mReturnDate = date;
        updateFields();
    }

    protected void setOrigin(Airport airport) {
        mOriginAirport = airport;
        updateFields();
    }

    protected void setDestination(Airport airport) {
        mDestinationAirport = airport;
        updateFields();
    }

    /**
     * The first missing or wrong field's message, or null when the search can start: both
     * airports, two different ones, a depart date and, for a round trip, a return date on or
     * after it.
     */
    public String getValidationErrorMessage() {
        // The checks run in order and the first one that fails gives the message. For example, the
        // same airport at both ends with no dates yet gives the same-airports message, not the
        // date one.
        if (mOriginAirport == null) {
            return getString(R.string.flight_finder_error_origin);
        } else if (mDestinationAirport == null) {
            return getString(R.string.flight_finder_error_destination);
        } else if (mOriginAirport.getCode().equals(mDestinationAirport.getCode())) {
            return getString(R.string.flight_finder_error_same_airports);
        } else if (mDepartDate == null) {
            return getString(R.string.flight_finder_error_depart_date);
        } else if (mIsRoundTrip && mReturnDate == null) {
            return getString(R.string.flight_finder_error_return_date);
        } else if (mIsRoundTrip && mReturnDate.before(mDepartDate)) {
            return getString(R.string.flight_finder_error_return_before_depart);
        }
        return null;
    }

    /**
     * Redraws all four buttons from the fields on every change. The return button is hidden with
     * GONE for one way, so it also takes no space.
     */
    private void updateFields() {
        showAirport(mOriginButton, mOriginAirport, R.string.flight_finder_origin);
        showAirport(mDestinationButton, mDestinationAirport, R.string.flight_finder_destination);
        showDate(mDepartDateButton, mDepartDate, R.string.flight_finder_depart_date);
        showDate(mReturnDateButton, mReturnDate, R.string.flight_finder_return_date);
        mReturnDateButton.setVisibility(mIsRoundTrip ? View.VISIBLE : View.GONE);
    }

    /**
     * With no airport the hint text is centred; otherwise the code shows large and the medium name
     * small.
     */
    private void showAirport(FlightFinderButton button, Airport airport, int hint) {
        if (airport == null) {
            button.setCenterText(getString(hint));
        } else {
            button.setLargeAndSmallText(airport.getCode(), airport.getMediumName());
        }
    }

    private void showDate(FlightFinderButton button, Date date, int hint) {
        // A set date is shown with the shared flight date format, and a missing one shows the
        // hint.
        button.setCenterText(date == null ? getString(hint) : DateUtils.FLIGHT_DATE_FORMATTER.format(date));
    }
}
