/*
 * Shows the "arrived" travel-mode dialog for one itinerary leg and lets the user reach a car
 * service, a rental web page or the destination guide. newInstance flattens the leg into an
 * argument Bundle, and onCreate copies it back into fields. onCreateView fills the static rows and
 * wires the buttons. onActivityCreated starts a flight status search and registers for its
 * EventBus result; onEvent may then replace the baggage carousel. The baggage row is written in
 * onResume and again by onEvent when the fragment is resumed. The EventBus registration is
 * released in onDestroy.
 */
package com.ralriren.RalriRenAndroid.controls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tellelio.detools.utils.AndroidUtils;
import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.DestinationGuideActivity;
import com.ralriren.RalriRenAndroid.data.controllers.FlightStatusDataController;
import com.ralriren.RalriRenAndroid.data.controllers.PhoneNumbersDataController;
import com.ralriren.RalriRenAndroid.data.model.CarServiceNumber;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TravelModeDialogArrived extends TravelModeDialog {

    private static final String CODE_KEY = "code";
    private static final String CITY_KEY = "city";
    private static final String FLIGHT_KEY = "flight";
    private static final String ARRIVE_KEY = "arrive";
    private static final String BAGGAGE_KEY = "baggage";
    private static final String DEPARTURE_TIME_KEY = "departureTime";
    private static final String ARRIVAL_TERMINAL_KEY = "arrivalTerminal";
    private static final String DEPARTURE_TERMINAL_KEY = "departureTerminal";

    private String mAirportCode;
    private String mCity;
    private String mFlight;
    private String mArrive;
    private String mBaggage;
    private TextView mBaggageTextView;
    private long mDepartureTime;
    private String mArrivalTerminal;
    private String mDepartureTerminal;

    /**
     * Builds the dialog through arguments rather than fields, so it can be recreated from the
     * Bundle. All values are formatted up front, so later lifecycle methods need no access to the
     * leg.
     */
    public static TravelModeDialogArrived newInstance(final ItineraryLeg leg) {
        final TravelModeDialogArrived dialog = new TravelModeDialogArrived();
        final Bundle bundle = new Bundle();
        bundle.putString(CODE_KEY, leg.getArrivalAirport().getCode());
        // Locale.US keeps the upper-casing independent of the device language; this upper-cased
        // city also feeds the title and the destination guide extras.
        bundle.putString(CITY_KEY, leg.getArrivalAirport().getCity().toUpperCase(Locale.US));
        bundle.putString(FLIGHT_KEY, leg.getFlightNumber());
        // Formats the most relevant arrival time with the pattern "h:mm a", so 14:05 becomes "2:05
        // PM"; the arrival airport is also passed to getDateFormat.
        bundle.putString(ARRIVE_KEY, DateUtils.getDateFormat("h:mm a",
                leg.getArrivalAirport()).format(leg.getMostRelevantArrivalTime()));
        // TextUtils.isEmpty is true for both null and "", so the baggage row shows "N/A" until a
        // carousel ID is known.
        bundle.putString(BAGGAGE_KEY, TextUtils.isEmpty(leg.getCarouselId()) ?
                "N/A" : leg.getCarouselId());
        // Stored as epoch milliseconds because the Bundle holds a long; it is turned back into a
        // Date only for the status search.
        bundle.putLong(DEPARTURE_TIME_KEY, leg.getDepartureTimeScheduled().getTime());
        bundle.putString(ARRIVAL_TERMINAL_KEY, leg.getArrivalTerminal());
        bundle.putString(DEPARTURE_TERMINAL_KEY, leg.getDepartureTerminal());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made by newInstance; without arguments, getArguments returns
        // null and the reads below throw.
        final Bundle bundle = getArguments();
        mAirportCode = bundle.getString(CODE_KEY);
        mCity = bundle.getString(CITY_KEY);
        mFlight = bundle.getString(FLIGHT_KEY);
        mArrive = bundle.getString(ARRIVE_KEY);
        mBaggage = bundle.getString(BAGGAGE_KEY);
        mDepartureTime = bundle.getLong(DEPARTURE_TIME_KEY);
        mArrivalTerminal = bundle.getString(ARRIVAL_TERMINAL_KEY);
        mDepartureTerminal = bundle.getString(DEPARTURE_TERMINAL_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // The title embeds the upper-cased city from the arguments.
        setTitle(getString(R.string.travel_mode_dialog_arrived_title, mCity));
        inflateSubView(inflater, R.layout.travel_mode_dialog_arrived);

        final TextView flightTextView = (TextView) v.findViewById(R.id.flight);
        flightTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_flight, mFlight)));

        final TextView arriveTextView = (TextView) v.findViewById(R.id.arrive);
        arriveTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_arrive, mArrive)));

        // Kept as a field because the baggage text is rewritten after view creation, by onResume
        // and by onEvent.
        mBaggageTextView = (TextView) v.findViewById(R.id.baggage_claim);

        final Button carServiceButton = (Button) v.findViewById(R.id.car_service);
        carServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCarServiceTapped();
            }
        });

        final Button hertzButton = (Button) v.findViewById(R.id.hertz);
        hertzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHertzTapped();
            }
        });

        final Button destGuideButton = (Button) v.findViewById(R.id.destination_guide);
        destGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestGuideTapped();
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flight status for the arrived flight might show a different
        // carousel ID than what was passed in. Look up the flight schedule using flight from the
        // bundle and use that for the carousel ID in the dialog.
        final FlightStatusDataController controller = new FlightStatusDataController( getActivity() );
        // Searches by flight number plus scheduled departure date. The answer arrives as a
        // FlightStatusSearchByFlightSuccessEvent handled by onEvent.
        controller.search(mFlight, new Date(mDepartureTime));

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /** MUST be public in order to satisfy EventBus using reflection */
    @SuppressWarnings("unused")
    public void onEvent(FlightStatusDataController.FlightStatusSearchByFlightSuccessEvent event) {
        // Only the first leg of the first returned list is used. If anything along that path is
        // null or empty, or the carousel ID is blank, mBaggage keeps the value from the arguments
        // ("N/A" or the original ID).
        if (event.segmentListOfFlightLegLists != null &&
                !event.segmentListOfFlightLegLists.isEmpty()) {
            final List<ItineraryLeg> legList = event.segmentListOfFlightLegLists.get(0);
            if (legList != null && !legList.isEmpty()) {
                final String carouselId = legList.get(0).getCarouselId();
                if (!TextUtils.isEmpty(carouselId)) {
                    mBaggage = carouselId;
                    // When the fragment is not resumed, only the field is updated; the next
                    // onResume writes it to the view.
                    if (isResumed()) updateBaggageText();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the current mBaggage, whether it came from the arguments or was replaced by a
        // search result that arrived while paused.
        updateBaggageText();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Needs mBaggageTextView from onCreateView; both callers run only after the view exists.
     */
    private void updateBaggageText() {
        mBaggageTextView.setText(Html.fromHtml(getString(R.string.travel_mode_dialog_baggage_claim,
                mBaggage)));
    }

    private void onCarServiceTapped() {
        final FragmentActivity context = getActivity();
        // Evaluated once at tap time and captured by the listener, so the dial-or-show choice is
        // fixed before the number is fetched.
        final boolean callMeMaybe = AndroidUtils.callMeMaybe(context);
        final PhoneNumbersDataController dataController = new PhoneNumbersDataController(context);
        dataController.getDefaultCarServiceNumber(new PhoneNumbersDataController.CarServicePhoneListener() {
            @Override
            public void onSuccess(CarServiceNumber carServiceNumber) {
                if (callMeMaybe) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    final Intent intent = new Intent(Intent.ACTION_DIAL, carServiceNumber.getUriForNumber());
                    startActivity(intent);
                } else {
                    // Fallback when callMeMaybe is false: shows the number as text in an alert
                    // instead of opening the dialer.
                    JBAlert.newInstance(context, getString(R.string.travel_mode_car_service_dialog_title),
                            carServiceNumber.getNumber()).show(getFragmentManager(), "");
                }
            }
        });
    }

    private void onHertzTapped() {
        // The page address is not fixed in the app; it is the endpoint of the "hertz" entry from
        // MobileWebFeedConfig, opened by whatever app handles ACTION_VIEW for it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MobileWebFeedConfig
                .getConfig(getActivity(), "hertz").getEndPoint()));
        startActivity(intent);
    }

    private void onDestGuideTapped() {
        FlurryAgent.logEvent("Destination Guide Pressed");
        final Intent intent = new Intent(getActivity(), DestinationGuideActivity.class);
        // These extra keys must match the ones DestinationGuideActivity reads. The city passed is
        // the upper-cased value.
        intent.putExtra("com.ralriren.RalriRenAndroid.DestinationAirportCode", mAirportCode);
        intent.putExtra("com.ralriren.RalriRenAndroid.DestinationCityName", mCity);
        intent.putExtra("com.ralriren.RalriRenAndroid.ArrivalTerminal", mArrivalTerminal);
        intent.putExtra("com.ralriren.RalriRenAndroid.DepartureTerminal", mDepartureTerminal);
        startActivity(intent);
    }

    @Override
    public String getAnalyticsPageName() {
        return "travel_mode:arrived";
    }
}
