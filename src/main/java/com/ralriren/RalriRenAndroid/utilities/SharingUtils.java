package com.ralriren.RalriRenAndroid.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.controls.ShareFacebookDialog;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Drives itinerary sharing to Facebook and other apps. setupFacebookSession must run before
 * shareItineraryChooser, which throws IllegalStateException otherwise.
 */
@SuppressLint("DefaultLocale")
public class SharingUtils {

    /**
     * Builds the share text for one itinerary segment. The airports, arrival time and departure
     * date are read once in the constructor, so later changes to the segment are not reflected.
     */
    public static class SharingMessageGenerator {

        private Activity activity;
        private ItinerarySegment segment;

        private final Airport initialDepartureAirport;
        private final Airport finalDestinationAirport;
        private final Date scheduledArrivalTime;
        private final String formattedDepartureDate;

        public SharingMessageGenerator(Activity activity, ItinerarySegment segment) {
            this.activity = activity;
            this.segment = segment;
            initialDepartureAirport = segment.getInitialDepartureAirport();
            finalDestinationAirport = segment.getFinalDestinationAirport();
            // Arrival comes from the last leg, so for a connecting segment the message shows the
            // arrival at the final destination, not at the connection.
            scheduledArrivalTime = segment.getLastLeg().getArrivalTimeScheduled();
            // The date is formatted in the departure airport's time zone, so a late-night
            // departure shows its local calendar day.
            formattedDepartureDate = formatDepartureDate(segment, initialDepartureAirport);
        }

        /**
         * Produces, for example, "Flying to <medium airport name> with RalriRen". The parameter
         * shadows the field of the same name.
         */
        private String generateLinkedInMessage(Airport finalDestinationAirport) {

            final StringBuilder linkedInMessageBuilder = new StringBuilder();
            linkedInMessageBuilder.append("Flying to ");
            linkedInMessageBuilder.append(getDestinationDisplayName(finalDestinationAirport));
            linkedInMessageBuilder.append(" with RalriRen");

            return linkedInMessageBuilder.toString();
        }

        /**
         * Fills the placeholders of the configured share URL. Names are title-cased and then
         * URI-encoded, so spaces or accents survive in the URL. The record locator is inserted
         * unencoded. String.replace substitutes every occurrence, and a placeholder missing from
         * the template is left alone.
         */
        public String getPickMeUpUrl() {
            ItineraryPassenger passenger;
            Itinerary itinerary;
            itinerary = segment.getItinerary();
            passenger = itinerary.getPrimaryPassenger();
            String urlTemplate = RalriRenConfig.getShareUrl(activity);
            String url = urlTemplate.replace("[record_locator]", itinerary.getRecordLocator())
                                    .replace("[first_name]", Uri.encode(StringUtils.toTitleCase(passenger.getRawFirstName())))
                                    .replace("[last_name]", Uri.encode(StringUtils.toTitleCase(passenger.getLastName())));
            return url;
        }

        /**
         * Matching is a case-insensitive substring test on the package name. Facebook is checked
         * first, so a package containing both words gets the URL. Locale.US keeps lowercasing
         * independent of the device language.
         */
        public String getMessageByPackageName(String packageName) {
                return packageName.toLowerCase(Locale.US).contains("facebook") ? getPickMeUpUrl() :
                       packageName.toLowerCase(Locale.US).contains("linkedin") ? generateLinkedInMessage(finalDestinationAirport) :
                       getDefaultMessage();
        }

        /**
         * The argument order (origin code, destination code, date, arrival time) must match the
         * placeholders in share_itinerary_message.
         */
        public String getDefaultMessage() {
            return activity.getString(R.string.share_itinerary_message, initialDepartureAirport.getCode(), finalDestinationAirport.getCode(),
                    formattedDepartureDate, getArrivalTimeFormat(scheduledArrivalTime, finalDestinationAirport));
        }

        /**
         * Uses "h:mm a" in US locale and the destination's time zone. For example, 14:05 local
         * time there becomes "2:05 PM".
         */
        private String getArrivalTimeFormat(Date date, Airport finalDestinationAirport) {

            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.US);
            simpleDateFormat.setTimeZone(DateUtils.getTimeZone(finalDestinationAirport));
            return simpleDateFormat.format(date);
        }
    }

    /**
     * Uses "MMM d" in the departure airport's zone, for example "Mar 7".
     */
    private static String formatDepartureDate(ItinerarySegment segment, Airport initialDepartureAirport) {
        final Date scheduledDepartureDate = segment.getFirstLeg().getDepartureTimeScheduled();
        final DateFormat format = DateUtils.getDateFormat("MMM d", initialDepartureAirport);
        return format.format(scheduledDepartureDate);
    }

    private static String getDestinationDisplayName(Airport destination) {
        return destination.getMediumName();
    }

    /**
     * Tag for logging
     */
    private final String TAG = SharingUtils.class.getSimpleName();

    /**
     * Mirrors the permissions we need to share for facebook
     */
    private static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList("publish_actions");

    /**
     * Segment we are sharing
     */
    private ItinerarySegment mSegment;
    /**
     * Tracks whether facebook share was the last clicked option in the chooser
     */
    private boolean mShareFacebookClicked;
    /**
     * Activity calling the share method
     */
    private Activity mActivity;
    /**
     * Fragment calling the share method
     */
    private Fragment mFragment;
    /**
     * Boolean indicating if sharing is hosted by a fragment
     */
    private boolean mIsFragment;
    /**
     * Callback responsible for handling changes to the Session's status
     */
    private SessionStatusCallback mStatusCallback;
    /**
     * Tracks whether the session has been setup
     */
    private boolean mIsSessionSetup;

    /**
     * Initializes the SharingUtils class
     */
    public SharingUtils() {
        // Session setup is not yet done, so shareItineraryChooser refuses to run until
        // setupFacebookSession is called.
        mShareFacebookClicked = false;
        mIsFragment = false;
        mIsSessionSetup = false;
    }

    public void shareItineraryChooser(final ItinerarySegment segment) {
        shareItineraryChooser(segment, null, null);
    }

    /**
     * context and pageName only reach the tracking calls and may be null, as the one-argument
     * overload passes.
     */
    public void shareItineraryChooser(final ItinerarySegment segment, final Context context, final String pageName) {

        // If setupFacebookSession has not been called, throw an exception
        if (!mIsSessionSetup) {
            throw new IllegalStateException("Must call setupFacebookSession prior to launching the chooser");
        }

        // The segment is kept because the Facebook share happens later, from the session callback.
        mSegment = segment;

        // Item order fixes the positions used in the switch: 0 is Facebook and any other position
        // is other apps. The host activity must be a FragmentActivity for the cast.
        JBAlert.newInstance(mActivity.getString(R.string.travel_mode_share_heading),
                new CharSequence[]{mActivity.getString(R.string.travel_mode_share_facebook),
                        mActivity.getString(R.string.travel_mode_share_other_apps)},
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {

                        // Selection is determined by position
                        switch (position) {
                            case 0:
                                // Facebook share
                                shareItineraryFacebookClicked();
                                ZenriRelManager.INSTANCE.trackItineraryShare(context, pageName, "facebook");
                                break;

                            default:
                                // Other share
                                shareItinerarySegment(mActivity, segment);
                                ZenriRelManager.INSTANCE.trackItineraryShare(context, pageName, "other");
                                break;
                        }
                    }
                }, null, null, mActivity.getString(R.string.cancel), null).show(((FragmentActivity) mActivity).getSupportFragmentManager(), "sharing_chooser");
    }

    /**
     * Prepares the Facebook session for sharing from an activity or a fragment
     *
     * @param activity       Activity requesting sharing of a segment
     * @param fragment       Fragment requesting sharing, required if isFragment is true
     * @param isFragment     True if sharing is hosted by a fragment
     * @param savedInstance  Bundle from onSavedInstance
     * @return Session.StatusCallback containing create logic for a session
     */
    public Session.StatusCallback setupFacebookSession(final Activity activity, final Fragment fragment, final boolean isFragment, final Bundle savedInstance) {
        // Set session setup flag to true
        mIsSessionSetup = true;

        // Store and update values
        mActivity = activity;
        // fragment may be null when isFragment is false.
        mFragment = fragment;
        mIsFragment = isFragment;

        // If hosted by a fragment but no fragment was provided, throw an exception
        if (mIsFragment && fragment == null) {
            throw new IllegalStateException("Must provide a fragment if isFragment is true");
        }

        // Check if the session is already instantiated
        Session session = Session.getActiveSession();
        // An already active session is reused untouched. Only when none exists is one restored or
        // created.
        if (session == null) {
            // If it's not, try restoring it
            if (savedInstance != null) {
                session = Session.restoreSession(mActivity, null, mStatusCallback, savedInstance);
            }
            // If not, create a new one
            if (session == null) {
                // The app id comes from the resources (an application meta-data entry would stop
                // androidx.startup finding WorkManager's initializer under Robolectric).
                if (Settings.getApplicationId() == null) {
                    Settings.setApplicationId(mActivity.getString(R.string.facebook_app_id));
                }
                session = new Session(mActivity);
            }

            // Set the active session
            Session.setActiveSession(session);

            // If a cached token was loaded, open the session for reading
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {

                // SessionOpenRequest depends on host being a fragment
                if (mIsFragment) {
                    // A session is opened here only when a cached token was loaded, so no login UI
                    // appears during setup.
                    session.openForRead(new Session.OpenRequest(mFragment).setCallback(mStatusCallback));
                } else {
                    session.openForRead(new Session.OpenRequest(mActivity).setCallback(mStatusCallback));
                }
            }
        }

        // This is the same callback instance later used by open and permission requests.
        return getStatusCallback();
    }

    /**
     * Handles the share facebook selection on the chooser
     */
    private void shareItineraryFacebookClicked() {
        // Set the clicked flag
        mShareFacebookClicked = true;

        // Get and update the current session
        Session session = Session.getActiveSession();

        // Open a new session for sharing if necessary
        if (!session.isOpened() && !session.isClosed()) {
            // SessionOpenRequest depends on host being a fragment
            if (mIsFragment) {
                // This branch handles a session that is neither opened nor closed. Open requests
                // are bound to the fragment or the activity so the login result returns to the
                // right host.
                session.openForRead(new Session.OpenRequest(mFragment).setCallback(getStatusCallback()));
            } else {
                session.openForRead(new Session.OpenRequest(mActivity).setCallback(getStatusCallback()));
            }
        } else {
            // If it is opened or closed already, use openActiveSession to setup
            if (mIsFragment) {
                // This branch handles already opened or closed sessions. openActiveSession with
                // allowLoginUI true may show login again.
                Session.openActiveSession(mActivity, mFragment, true, getStatusCallback());
            } else {
                Session.openActiveSession(mActivity, true, getStatusCallback());
            }
        }
    }

    /**
     * Attempts to share to Facebook via the share fragment. This method is responsible for user's with already opened Facebook sessions.
     */
    private void shareItineraryFacebook() {

        // Get and update the current session
        Session session = Session.getActiveSession();

        // If there is a session and the share facebook button was clicked, continue with sharing operations
        if (session != null && mShareFacebookClicked) {
            // For facebook, only connect if we have a valid session and the user has publish permissions
            if (hasPublishPermission()) {
                // Set the clicked flag to false
                mShareFacebookClicked = false;
                // mSegment was stored by shareItineraryChooser.
                final SharingMessageGenerator messageGenerator = new SharingMessageGenerator(mActivity, mSegment);

                // Show the facebook details
                FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
                Bundle arguments = new Bundle();
                // This key must match what ShareFacebookDialog reads from its arguments.
                arguments.putString("com.ralriren.RalriRenAndroid:facebookShareMessage", messageGenerator.getDefaultMessage());
                ShareFacebookDialog shareFragment = new ShareFacebookDialog();
                shareFragment.setArguments(arguments);
                shareFragment.show(fm, "fragment_share_facebook");

            } else {
                // mShareFacebookClicked stays true here, so when the permission grant reopens the
                // session the callback retries and shows the dialog.
                requestPublishPermissions(session);
            }
        }
    }

    /**
     * Checks for expected facebook permissions
     *
     * @return A boolean indicating whether the user has permissions for facebook
     */
    private boolean hasPublishPermission() {
        final Session session = Session.getActiveSession();
        // Every entry of FACEBOOK_PERMISSIONS must be granted; a partial grant counts as missing.
        return session != null && session.getPermissions().containsAll(FACEBOOK_PERMISSIONS);
    }

    /**
     * Requests the relevant write permissions for Facebook
     *
     * @param session Active session to request permissions for
     */
    private void requestPublishPermissions(final Session session) {
        if (session != null) {
            final Session.NewPermissionsRequest newPermissionsRequest;

            if (mIsFragment) {
                newPermissionsRequest = new Session.NewPermissionsRequest(mFragment, FACEBOOK_PERMISSIONS);
            } else {
                newPermissionsRequest = new Session.NewPermissionsRequest(mActivity, FACEBOOK_PERMISSIONS);
            }

            newPermissionsRequest.setCallback(getStatusCallback());
            newPermissionsRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
            // The host's onActivityResult must forward this request code to the session for the
            // grant to complete.
            newPermissionsRequest.setRequestCode(100);
            session.requestNewPublishPermissions(newPermissionsRequest);
        }
    }

    /**
     * Returns the status call back that handles opening sessions and any related logic
     *
     * @return A status callback used to open facebook sessions
     */
    private Session.StatusCallback getStatusCallback() {

        // The callback is created lazily as a single instance shared by all requests.
        if (mStatusCallback == null) {
            mStatusCallback = new SessionStatusCallback();
        }

        return mStatusCallback;
    }

    /**
     * Shares an itinerary segment via a plain text share intent.
     * @param activity Activity instantiating the sharing call
     * @param segment ItinerarySegment to be shared
     */
    private void shareItinerarySegment(final Activity activity, final ItinerarySegment segment) {

        final List<ResolveInfo> resInfos = getResolveInfosForPlainTextSharingIntent(activity);

        // This guard is required because launchChooserForSharing removes the last list element,
        // which would fail on an empty list.
        if (!resInfos.isEmpty()) {
            List<Intent> targetedShareIntents = buildTargetedIntentList(activity, segment, resInfos);
            launchChooserForSharing(activity, targetedShareIntents);
        }

        trackSharing(activity);
    }

    private List<ResolveInfo> getResolveInfosForPlainTextSharingIntent(Activity activity) {

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        return activity.getPackageManager().queryIntentActivities(shareIntent, 0);
    }

    private List<Intent> buildTargetedIntentList(Activity activity, ItinerarySegment segment, List<ResolveInfo> resInfos) {

        final List<Intent> targetedShareIntents = new ArrayList<Intent>();

        for (ResolveInfo resInfo : resInfos) {
            final Intent targetedShareIntent = buildTargetedShareIntent(activity, segment, resInfo);
            targetedShareIntents.add(targetedShareIntent);
        }

        return targetedShareIntents;
    }

    private void launchChooserForSharing(Activity activity, List<Intent> targetedShareIntents) {

        // The last intent is removed and becomes the chooser's target; the remaining share intents
        // are passed in the initial intents extra.

        final Intent targetedShareIntentsWithoutLastElement = targetedShareIntents.remove(targetedShareIntents.size() - 1);

        final String chooseAnActionString = activity.getString(R.string.share_choose_an_action);
        // The removed last intent is the chooser's main target and the rest are added as initial
        // intents, so every resolved app appears once.
        final Intent chooserIntent = Intent.createChooser(targetedShareIntentsWithoutLastElement, chooseAnActionString);
        final Parcelable[] intentsToDisplay = targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]);

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsToDisplay);

        activity.startActivity(chooserIntent);
    }

    private void trackSharing(Activity activity) {
    }

    private Intent buildTargetedShareIntent(Activity activity, ItinerarySegment segment, ResolveInfo resInfo) {

        final Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);

        targetedShareIntent.setType("text/plain");

        targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_itinerary_subject));

        // Each app gets its own intent pinned with setPackage, so each can receive a message
        // tailored to its package.
        final String packageName = resInfo.activityInfo.packageName;

        final SharingMessageGenerator messageGenerator = new SharingMessageGenerator(activity, segment);
        final String message = messageGenerator.getMessageByPackageName(packageName);
        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, message);

        targetedShareIntent.setPackage(packageName);

        return targetedShareIntent;
    }

    /**
     * Callback for the status of a Session
     */
    private class SessionStatusCallback implements Session.StatusCallback {

        /**
         * This method is called whenever a session status changes (assuming the callback has been added).
         * We fire share after a successful login when the user has selected the "share to facebook" option.
         *
         * @param session   Active session
         * @param state     State of the session
         * @param exception Exception, if any
         */
        @Override
        public void call(Session session, SessionState state, Exception exception) {

            // Log a cancelled facebook operation
            if (exception instanceof FacebookOperationCanceledException) {
                // Only cancellation is logged. Other exceptions fall through to the state check
                // below.
                Log.e(TAG, String.format("%s: %s", "Unexpected exception occurred with facebook sdk", exception.toString()));
            } else if (state.isOpened()) {
                // The share proceeds only if the Facebook option was chosen;
                // shareItineraryFacebook checks the flag.
                shareItineraryFacebook();
            }
        }
    }
}
