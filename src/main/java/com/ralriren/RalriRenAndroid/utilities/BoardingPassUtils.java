/*
 * Decides what should happen when the boarding-pass button is tapped for an itinerary segment,
 * then carries it out. checkBoardingPassEligibility looks at the device, at whether the signed-in
 * user is on the itinerary, and at the passes already present on the next leg, and returns one
 * BoardingPassCheckResult. onBoardingPassButtonClick maps that result to an alert dialog, a posted
 * event or an activity launch. isAlien and isTablet feed the check, while launchFaqActivity and
 * the two-argument startBoardingPassActivity are the launch helpers the switch calls. No state is
 * shared beyond the resource key constant.
 */
package com.ralriren.RalriRenAndroid.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.activities.BaseActivity;
import com.ralriren.RalriRenAndroid.activities.WebViewActivity;
import com.ralriren.RalriRenAndroid.data.events.ItineraryPassengerEvents;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.activities.BoardingPassActivity;
import com.ralriren.RalriRenAndroid.activities.SelectPassengerActivity;
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity;
import com.ralriren.RalriRenAndroid.fragments.CreateBoardingPassFragment;

import de.greenrobot.event.EventBus;

import java.util.Collection;

public class BoardingPassUtils {

    /**
     * Key under which MobileWebFeedConfig is asked for the endpoint that the FAQ button in
     * launchFaqActivity opens.
     */
    private static final String KEY_INFO_ABOUT_APP = "info_aboutapp";

    /**
     * The checks run in a fixed order and the first match wins: tablet first, then an infant
     * passenger when the user is not found among the passengers, then the next leg's passes, then
     * the age-type test, and last the signed-in passenger's own state. Example: a phone, a user
     * listed on the itinerary, a connecting segment, and a next leg where nobody has a pass yet
     * but the user's leg info is eligible gives OPT_IN.
     */
    public static BoardingPassCheckResult checkBoardingPassEligibility(FragmentActivity activity, ItinerarySegment segment, ItineraryLeg nextLeg, User user) {
        boolean isTablet = isTablet(activity);
        if (isTablet) {
            return BoardingPassCheckResult.TABLET;
        } else {
            Itinerary itinerary = segment.getItinerary();
            boolean isAlien = isAlien(itinerary, user);
            if (isAlien && itinerary.hasInfantPassenger()) {
                return BoardingPassCheckResult.ALIEN_WITH_INFANT;
            } else {
                // A null nextLeg falls back to the segment's first leg, and the rest of the check
                // looks only at this leg.
                if (nextLeg == null) {
                    nextLeg = segment.getFirstLeg();
                }
                Collection<ItineraryPassengerLegInfo> passengerLegInfos = nextLeg.getPassengerLegInfos();
                boolean allHaveBoardingPasses = true;
                boolean noneHaveBoardingPasses = true;
                // A single pass over the leg infos updates both flags, and TextUtils.isEmpty
                // counts a null URL as missing. With passes on two of three passengers, both flags
                // end false. An empty collection leaves both true and returns OPEN_BOARDING_PASS.
                for (ItineraryPassengerLegInfo passengerLegInfo : passengerLegInfos) {
                    allHaveBoardingPasses = allHaveBoardingPasses && !TextUtils.isEmpty(passengerLegInfo.getBoardingPassImageUrlString());
                    noneHaveBoardingPasses = noneHaveBoardingPasses && TextUtils.isEmpty(passengerLegInfo.getBoardingPassImageUrlString());
                }
                if (allHaveBoardingPasses) {
                    return BoardingPassCheckResult.OPEN_BOARDING_PASS;
                } else {
                    // True only when every passenger on the leg has customer age type 2. This is
                    // reached only when at least one passenger lacks a pass.
                    boolean multiMinor = true;
                    for (ItineraryPassengerLegInfo passengerLegInfo : passengerLegInfos) {
                        multiMinor = multiMinor && passengerLegInfo.getItineraryPassenger().getCustomerAgeType() == 2;
                    }
                    if (multiMinor) {
                        return BoardingPassCheckResult.UNACCOMPANIED_MINOR;
                    } else {
                        ItineraryPassengerLegInfo signedInPassengerInfo = null;
                        // Skipped when the user is not on the itinerary. Otherwise isAlien
                        // guarantees the user's TrueBlue number is non-empty, so the equals call
                        // below has a non-null receiver.
                        if (!isAlien) {
                            for (ItineraryPassengerLegInfo passengerLegInfo : passengerLegInfos) {
                                if (user.getTrueBlueNumber().equals(passengerLegInfo.getItineraryPassenger().getLoyaltyID())) {
                                    signedInPassengerInfo = passengerLegInfo;
                                    break;
                                }
                            }
                        }

                        // No leg info matches the user. A user who is not on the itinerary can
                        // still pick passengers, but a listed user missing from this leg gets
                        // ERROR.
                        if (signedInPassengerInfo == null) {
                            if (isAlien) {
                                // Get Boarding Passes
                                return BoardingPassCheckResult.SELECT_PASSENGERS;
                            } else {
                                return BoardingPassCheckResult.ERROR;
                            }
                        } else if (!StringUtils.isEmpty(signedInPassengerInfo.getBoardingPassImageUrlString())) {
                            return BoardingPassCheckResult.SELECT_PASSENGERS;
                        } else if (signedInPassengerInfo.isBoardingPassEligible()) {
                            if (isAlien) {
                                return BoardingPassCheckResult.SELECT_PASSENGERS;
                            } else if (!segment.hasConnection() || !noneHaveBoardingPasses) {
                                return BoardingPassCheckResult.SELECT_PASSENGERS;
                            } else {
                                return BoardingPassCheckResult.OPT_IN;
                            }
                        } else {
                            return BoardingPassCheckResult.ERROR;
                        }
                    }
                }
            }
        }
    }

    /**
     * Convenience overload that uses the segment's next leg. That leg may be null, in which case
     * the check falls back to the first leg.
     */
    public static void onBoardingPassButtonClick(FragmentActivity activity, ItinerarySegment segment, User user) {
        ItineraryLeg nextLeg = segment.getNextLeg();
        onBoardingPassButtonClick(activity, segment, nextLeg, user);
    }

    /**
     * Runs the eligibility check and acts on the result. The activity must be a BaseActivity for
     * the TABLET path, because that path casts it to read the analytics page name.
     */
    public static void onBoardingPassButtonClick(FragmentActivity activity, ItinerarySegment segment, ItineraryLeg nextLeg, User user) {
        BoardingPassUtils.BoardingPassCheckResult checkResult = checkBoardingPassEligibility(activity, segment, nextLeg, user);
        switch (checkResult) {
            case ERROR:
            // Both results fall through to the same error dialog with its FAQ button.
            case ALIEN_WITH_INFANT:
                launchFaqActivity(activity);
                break;
            case UNACCOMPANIED_MINOR:
                JBAlert alert = JBAlert.newInstance(activity,
                        "Oops!",
                        "Because this is an unaccompanied minor reservation, please see a crewmember at the full-service counter to complete your check-in.",
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, null);
                // The tag identifies the dialog in the fragment manager, and the button listener
                // only dismisses it.
                alert.show(activity.getSupportFragmentManager(), "unaccompaniedMinorError");
                break;
            case TABLET:
                JBAlert tabErrorAlert = JBAlert.newInstance(activity, R.string.mobile_boarding_pass_tablet_error_title, R.string.mobile_boarding_pass_tablet_error_message);
                tabErrorAlert.setIsError(true, ((BaseActivity) activity).getAnalyticsPageName());
                tabErrorAlert.show(activity.getSupportFragmentManager(), "tabletError");
                break;
            case OPEN_BOARDING_PASS:
                // Uses nextLeg as passed in, or the segment's first leg when it is null, matching
                // the eligibility check's fallback.
                startBoardingPassActivity(activity, (nextLeg != null ? nextLeg : segment.getFirstLeg()).getId());
                break;
            case CREATE_BOARDING_PASS:
                CreateBoardingPassFragment.sendRequest(activity.getSupportFragmentManager(), segment, null, nextLeg, true);
                break;
            case OPT_IN:
                // The signed-in passenger is posted as a sticky event before CheckInActivity
                // starts, so the new activity can still receive it after it registers with
                // EventBus.
                EventBus.getDefault().postSticky(new ItineraryPassengerEvents.ItineraryPassengerEvent(segment.getItinerary().getSignedInPassenger(user)));
                Intent optInIntent = new Intent(activity, CheckInActivity.class);
                optInIntent.putExtra("com.ralriren.RalriRenAndroid.segmentId", segment.getId());
                optInIntent.putExtra("com.ralriren.RalriRenAndroid.legId", nextLeg.getId());
                activity.startActivity(optInIntent);
                break;
            case SELECT_PASSENGERS:
                Intent selectPassengerIntent = new Intent(activity, SelectPassengerActivity.class);
                // The origin value 2 goes to SelectPassengerActivity alongside the segment id,
                // record locator and leg id.
                selectPassengerIntent.putExtra("com.ralriren.RalriRenAndroid.Origin", 2);
                selectPassengerIntent.putExtra("com.ralriren.RalriRenAndroid.SegmentId", segment.getId());
                selectPassengerIntent.putExtra("com.ralriren.RalriRenAndroid.ItineraryRecordLocator", segment.getItinerary().getRecordLocator());
                selectPassengerIntent.putExtra("com.ralriren.RalriRenAndroid.LegId", nextLeg.getId());
                activity.startActivity(selectPassengerIntent);
                break;
        }
    }

    /**
     * Shows an error alert with an OK button that has no listener and an FAQ button that opens
     * WebViewActivity on the endpoint configured under KEY_INFO_ABOUT_APP. The same string serves
     * as both title and screen name. The activity must be a BaseActivity for the cast below.
     */
    public static void launchFaqActivity(final FragmentActivity activity) {
        JBAlert alert = JBAlert.newInstance(activity,
                R.string.generic_error_title,
                R.string.mobile_boarding_pass_error_text,
                R.string.OK,
                null,
                R.string.mobile_boarding_pass_faq_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = activity.getString(R.string.information_about_this_app);
                        Intent mobileWebIntent = new Intent(activity, WebViewActivity.class);
                        mobileWebIntent.putExtra("title", title);
                        mobileWebIntent.putExtra("destination_url", MobileWebFeedConfig.getConfig(activity, KEY_INFO_ABOUT_APP).getEndPoint());
                        mobileWebIntent.putExtra("screen_name", title);
                        activity.startActivity(mobileWebIntent);
                    }
                });
        alert.setIsError(true, ((BaseActivity) activity).getAnalyticsPageName());
        alert.show(activity.getSupportFragmentManager(), "boardingError");
    }

    /**
     * Returns true unless the user is non-null, has a non-empty TrueBlue number, and that number
     * equals the loyalty ID of some passenger on the itinerary. A null user or an empty number
     * always yields true.
     */
    public static boolean isAlien(final Itinerary itinerary, final User user) {
        boolean isAlien = true;
        if (user != null && !TextUtils.isEmpty(user.getTrueBlueNumber())) {
            final Collection<ItineraryPassenger> passengers = itinerary.getPassengers();
            for (final ItineraryPassenger passenger : passengers) {
                if (user.getTrueBlueNumber().equals(passenger.getLoyaltyID())) {
                    isAlien = false;
                    break;
                }
            }
        }
        return isAlien;
    }

    /**
     * Opens BoardingPassActivity for one leg; the overload below also passes a passenger id.
     */
    public static void startBoardingPassActivity(final Context context, final int legId) {
        final Intent intent = new Intent(context, BoardingPassActivity.class);
        intent.putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", legId);
        context.startActivity(intent);
    }

    public static void startBoardingPassActivity(final Context context, final int legId, final String passengerId) {
        final Intent intent = new Intent(context, BoardingPassActivity.class);
        intent.putExtra("com.ralriren.RalriRenAndroid.itineraryLegId", legId);
        intent.putExtra("com.ralriren.RalriRenAndroid.passengerId", passengerId);
        context.startActivity(intent);
    }

    /**
     * Reads a boolean resource, so the answer follows the resource set Android selects for the
     * current device configuration.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Outcomes of checkBoardingPassEligibility, each handled by a case in
     * onBoardingPassButtonClick.
     */
    public enum BoardingPassCheckResult {
        ERROR, ALIEN_WITH_INFANT, CREATE_BOARDING_PASS, OPEN_BOARDING_PASS, SELECT_PASSENGERS, OPT_IN, TABLET, UNACCOMPANIED_MINOR
    }
}
