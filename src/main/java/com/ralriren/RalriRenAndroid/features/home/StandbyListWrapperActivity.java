/*
 * Shows the standby (priority) list for one itinerary leg. Each onResume restarts a loader that
 * reads the leg and its itinerary off the main thread. onLoadFinished stores the result and calls
 * identifyPnr, which opens a check-in session for the first non-null passenger on the next
 * showable leg. onPnrIdentified then takes the first returned flight and the response passenger
 * whose names match, and requestPriorityList fetches the list with up to three tries before
 * showing it in a fragment over android.R.id.content. Any missing piece or final failure leads to
 * an error dialog, whose OK button runs the same back navigation as the back key.
 */
package com.ralriren.RalriRenAndroid.features.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.common.helpers.FragmentHelper;
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg;
import com.ralriren.RalriRenAndroid.data.dao.model.LegWithItinerary;
import com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo;
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetLegWithItineraryUseCase;
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback;
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassengerEnvelope;
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrievePriorityListResponse;
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity;
import com.ralriren.RalriRenAndroid.features.checkin.CheckInStandbyListFragment;
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity;
import com.ralriren.RalriRenAndroid.utilities.ErrorMessageHelper;
import com.ralriren.RalriRenAndroid.activities.UpcomingTripDetailActivity;
import com.ralriren.databinding.features.base.view.ProfileToolbar;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import retrofit2.Response;

public class StandbyListWrapperActivity extends CheckInActivity
        implements LoaderManager.LoaderCallbacks<LegWithItinerary>, HasSupportFragmentInjector {

    @Inject
    public DispatchingAndroidInjector<Fragment> injector;

    @Inject
    public GetLegWithItineraryUseCase legWithItineraryUseCase;

    /**
     * Total number of tries including the first. With 3, requests go out at attempts 1, 2 and 3,
     * and the error dialog appears only after the third failure.
     */
    private final int maxAttempts = 3;
    /**
     * Key for the leg loader in LoaderManager. Both loadItineraries and onLoadFinished destroy the
     * loader by this key.
     */
    private final int loaderId = 4312;
    /**
     * Last loaded leg. It is null until the first load finishes, or if the load returned null.
     * onBackPressed also reads it as a fallback source for the record locator.
     */
    private LegWithItinerary legWithItinerary;
    /**
     * On a fresh start this comes from the intent extra, defaulting to 0. After recreation it
     * comes from saved state. It reaches the loader through buildLoaderArguments.
     */
    private int itineraryLegId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the injected fields, including the fragment
        // injector returned by supportFragmentInjector, are set before any fragments are restored
        // during super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.standby_list);

        // Calls the parent's toolbar on purpose: this class's own getToolbar always returns null.
        if (super.getToolbar() != null) {
            super.getToolbar().setVisibility(View.GONE);
        }

        if (savedInstanceState == null) {
            itineraryLegId = getIntent().getIntExtra("com.ralriren.RalriRenAndroid.itineraryLegId", 0);
        } else {
            itineraryLegId = savedInstanceState.getInt("com.ralriren.RalriRenAndroid.itineraryLegId");
        }

        // This build's check-in layout has no bottom bar (the bars in it are the screens' own).
        View navigationBar = findViewById(R.id.navigation_bar);
        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the id lets a recreated activity reload the same leg instead of falling back to
        // the intent extra.
        outState.putInt("com.ralriren.RalriRenAndroid.itineraryLegId", itineraryLegId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the whole chain (load, identify, priority list). The chain ends by
        // replacing the fragment in android.R.id.content.
        loadItineraries();
        FragmentHelper.removeFragmentFromContainer(getSupportFragmentManager(), android.R.id.content, false);
    }

    public void loadItineraries() {
        // Destroying first is required. initLoader alone would reuse an existing loader with this
        // id and hand back its old result instead of reading the leg again.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
        LoaderManager.getInstance(this).initLoader(loaderId, buildLoaderArguments(), StandbyListWrapperActivity.this);
    }

    @Override
    public void onBackPressed() {
        // Another screen is launched only when the fragment back stack is empty. In every case the
        // activity then finishes.
        boolean backstackEmpty = this.getSupportFragmentManager().getBackStackEntryCount() == 0;

        if (backstackEmpty) {
            String originScreen = getIntent().getStringExtra("com.ralriren.RalriRenAndroid.uiOriginScreen");

            // Which screen opens depends on the uiOriginScreen extra. Any value other than the two
            // checked, or no extra at all, leads to CheckInActivity.
            if ("originScreenHome".equals(originScreen)) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else if ("originScreenUpcoming".equals(originScreen)) {
                // The intent's record locator is preferred. The loaded itinerary is used only when
                // the extra is missing, and if neither is available, MyTripsActivity opens instead
                // of the trip detail.
                String confirmationNumber = getIntent().getStringExtra("com.ralriren.RalriRenAndroid.RecordLocator");
                if (confirmationNumber == null && legWithItinerary != null) {
                    confirmationNumber = legWithItinerary.getItinerary().getRecordLocator();
                }

                if (confirmationNumber != null) {
                    Intent intent = new Intent(this, UpcomingTripDetailActivity.class);
                    intent.putExtra("com.ralriren.RalriRenAndroid.RecordLocator", confirmationNumber);
                    startActivity(intent);

                } else {
                    startActivity(new Intent(this, MyTripsActivity.class));
                }

            } else {
                Intent intent = new Intent(this, CheckInActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    public Loader<LegWithItinerary> onCreateLoader(int id, Bundle args) {
        // The loading indicator is shown when the loader is created. It is hidden on every error
        // path, on a successful list, and when the activity is no longer active at load time.
        showLoading(1);
        return new ItineraryLoader(this, args.getInt("com.ralriren.RalriRenAndroid.itineraryLegId"), legWithItineraryUseCase);
    }

    @Override
    public void onLoadFinished(Loader<LegWithItinerary> loader, final LegWithItinerary legWithItinerary) {
        // The loader is removed once its result arrives, so a later resume always builds a new
        // one.
        LoaderManager.getInstance(this).destroyLoader(loaderId);

        StandbyListWrapperActivity.this.legWithItinerary = legWithItinerary;

        // When the screen is already finishing, only the loading indicator is hidden and no
        // network request starts.
        if (isActivityActive()) {
            identifyPnr();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onLoaderReset(Loader<LegWithItinerary> loader) {
    }

    private Bundle buildLoaderArguments() {
        Bundle args = new Bundle(1);
        args.putInt("com.ralriren.RalriRenAndroid.itineraryLegId", itineraryLegId);
        return args;
    }

    /**
     * OK on the error dialog leaves the screen exactly as the back key would.
     */
    private void onErrorDialogDismissed(DialogInterface dialog, int which) {
        onBackPressed();
    }

    private void identifyPnr() {
        LegWithItinerary local = legWithItinerary;
        // A null load result goes straight to the error dialog.
        if (local == null) {
            showPriorityListError();
            return;
        }

        // The first non-null passenger on the itinerary is used. If every entry is null or the
        // list is empty, the error dialog is shown.
        PassengerInfo currentPassenger = null;
        for (PassengerInfo passenger : legWithItinerary.getItinerary().getPassengers()) {
            if (passenger != null) {
                currentPassenger = passenger;
                break;
            }
        }

        if (currentPassenger == null) {
            showPriorityListError();
            return;
        }

        FullLeg nextLeg = local.getSegment().findNextShowableLeg();
        // The same session object is later passed to requestPriorityList, so both requests run on
        // one session.
        CheckInServiceClientSession session = CheckInServiceClientSession.getInstance();
        ItineraryPassenger passenger = currentPassenger.getPassenger();

        // When there is no next leg, the error dialog is shown and no request is made.
        if (nextLeg == null) {
            showPriorityListError();
            return;
        }
        // Identifies the booking with the next leg's departure airport and flight number, together
        // with the passenger's names and loyalty id and the itinerary's record locator.
        session.beginSessionAndIdentifyPnr(
                nextLeg.getItineraryLeg().getDepartureAirportCodeFk(),
                passenger.getFirstName(),
                passenger.getLastName(),
                legWithItinerary.getItinerary().getRecordLocator(),
                passenger.getLoyaltyId(),
                nextLeg.getItineraryLeg().getFlightNumber(),
                new CheckInCallback<IdentifyPnrResponse>() {

                    @Override
                    public void successTrue(IdentifyPnrResponse response, Response<IdentifyPnrResponse> raw) {
                        // Every callback checks isActivityActive first, so an answer that arrives
                        // after the screen has finished changes nothing.
                        if (isActivityActive()) {
                            onPnrIdentified(session, response, passenger);
                        }
                    }

                    @Override
                    public void httpFailure(Throwable t) {
                        if (isActivityActive()) {
                            showPriorityListError();
                        }
                    }

                    @Override
                    public void serviceFailure(CheckInErrorResponse response) {
                        if (isActivityActive()) {
                            showPriorityListError();
                        }
                    }
                });
    }

    private void onPnrIdentified(final CheckInServiceClientSession session, IdentifyPnrResponse response, final
    ItineraryPassenger passenger) {

        // Only the first returned flight is used. A missing or empty list shows the error dialog.
        List<FlightResponse> list = response.response.checkInOptionsResponse.flights;
        if (list == null || list.isEmpty()) {
            showPriorityListError();
            return;
        }
        FlightResponse flight = list.get(0);
        if (flight == null) {
            showPriorityListError();
            return;
        }

        PassengerResponse matchedPassenger = null;
        // Matching is exact and case-sensitive on both names. For example, a local passenger "Ana"
        // "Li" does not match a response entry "ANA" "LI", and that ends in the error dialog.
        // Because Objects.equals is used, two null names do count as equal.
        List<? extends PassengerResponse> responses = response.response.checkInOptionsResponse.passengers;
        if (responses != null) {
            for (PassengerResponse candidate : responses) {

                if (candidate != null && Objects.equals(candidate.firstName, passenger.getFirstName()) &&
                        Objects.equals(candidate.lastName, passenger.getLastName())) {
                    matchedPassenger = candidate;
                    break;
                }
            }
        }

        if (matchedPassenger == null) {
            showPriorityListError();
            return;
        }

        // The first try is attempt 1, which is counted against maxAttempts.
        requestPriorityList(session, flight, matchedPassenger, 1);
    }

    private void requestPriorityList(final CheckInServiceClientSession session,
                                     final FlightResponse flight,
                                     final PassengerResponse passenger,
                                     final int attempt) {

        // The list is requested with the chosen flight's departure details and host ordinal.
        session.retrievePriorityList(flight.departureDetailsResponse,
                flight.hostOrdinal,
                new CheckInCallback<PriorityListPassengerEnvelope>() {

                    @Override
                    public void successTrue(PriorityListPassengerEnvelope response, Response<PriorityListPassengerEnvelope>
                            raw) {
                        if (isActivityActive()) {
                            showStandbyList(response, passenger);
                        }
                        // The indicator is hidden even when the screen is no longer active.
                        hideLoading();
                    }

                    @Override
                    public void httpFailure(Throwable t) {
                        // HTTP failures and service failures are retried the same way.
                        retryRequest();
                    }

                    @Override
                    public void serviceFailure(CheckInErrorResponse response) {
                        retryRequest();
                    }

                    // Retries until maxAttempts is reached, then shows the error dialog
                    private void retryRequest() {
                        // When the screen is no longer active, nothing happens: no retry, no
                        // dialog, and no hiding of the loading indicator.
                        if (isActivityActive()) {
                            // Worked example: attempt 1 fails and becomes attempt 2, which fails
                            // and becomes attempt 3. When attempt 3 fails, 3 >= 3 holds and the
                            // error dialog is shown.
                            if (attempt >= maxAttempts) {
                                showPriorityListError();
                            } else {
                                requestPriorityList(session, flight, passenger, attempt + 1);
                            }
                        }
                    }
                });
    }

    private void showStandbyList(PriorityListPassengerEnvelope response, PassengerResponse passenger) {

        // A new fragment is built for every result. Its priority list or passenger setter is
        // skipped when that part is null.
        CheckInStandbyListFragment fragment = new CheckInStandbyListFragment();

        RetrievePriorityListResponse priorityListResponse = response.priorityListResponse;
        if (priorityListResponse != null) {
            fragment.setPriorityList(priorityListResponse);
        }

        if (passenger != null) {
            fragment.setPassenger(passenger);
        }

        // The replacement uses commitAllowingStateLoss because the response can arrive after
        // onSaveInstanceState. A plain commit() would throw IllegalStateException at that point.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    private void showPriorityListError() {
        // The indicator is hidden even when the screen is inactive, but the dialog is shown only
        // while it is active.
        hideLoading();

        if (isActivityActive()) {
            showErrorDialog("PRIORITY_LIST_ERROR", null, (dialog, which) -> {
                onErrorDialogDismissed(dialog, which);
            });
        }
    }

    @Override
    public ProfileToolbar getToolbar() {
        // Callers of this activity's toolbar always get null. onCreate reaches the parent's
        // toolbar through super instead.
        return null;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return injector;
    }

    /** True until the screen is finishing or destroyed (written from its callers: answers that come late change nothing). */
    private boolean isActivityActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** The message for the check-in error [code] (ErrorMessageHelper), its OK button calling [listener]. */
    private void showErrorDialog(String code, String title, DialogInterface.OnClickListener listener) {
        // Called here with a null title, so the dialog shows only the message and an OK button.
        new AlertDialog.Builder(this).setTitle(title).setMessage(ErrorMessageHelper.getErrorMessage(this, code))
                .setPositiveButton(android.R.string.ok, listener).show();
    }

    /**
     * Reads one leg with its itinerary on a background thread. The loaded flag keeps a loader
     * instance from querying twice.
     */
    static class ItineraryLoader extends AsyncTaskLoader<LegWithItinerary> {

        private boolean loaded = false;
        private Integer legId;
        private GetLegWithItineraryUseCase useCase;

        ItineraryLoader(Context context,
                        Integer legId,
                        GetLegWithItineraryUseCase useCase) {
            super(context);

            this.legId = legId;
            this.useCase = useCase;
        }

        @Override
        public LegWithItinerary loadInBackground() {
            // Runs off the main thread. The result may be null, which identifyPnr treats as an
            // error.
            LegWithItinerary leg = useCase.blocking(legId);
            loaded = true;
            return leg;
        }

        @Override
        protected void onStartLoading() {
            // Only the first start forces a load. Later starts of the same loader begin no new
            // query.
            if (!loaded) {
                forceLoad();
            }
        }
    }
}
