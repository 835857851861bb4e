/*
 * Tracks whether the device is near a venue by querying a venue web service around each reported
 * location and applying distance thresholds with hysteresis. checkVenueProximity is the entry
 * point: it throttles queries, cancels any query still in flight, and asks asynchronously for up
 * to 20 active venues near the location. The response handler takes the first result as the
 * nearest venue and reports it to the listener. It then computes the new state from the stored
 * previous state and notifies entering or leaving only on a change.
 */
package com.torreria.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;
import com.torreria.location.geofence.VenueProximityInfo;
import com.torreria.location.geofence.VenueProximityState;
import com.torreria.maps.PILocation;
import com.torreria.net2.PICall;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The proximity manager decides when the current location towrds the venue changes.
 * VenueProximityManager determins the current venue poximity state runs on every location change
 */
class VenueProximityManager {

    /**
     * Used when a venue's own geofence is zero or negative.
     */
    private final static int DEFAULT_ENTERING_RADIUS = 805; // 0.5 mile
    /**
     * Margin added to the entering radius before a near state turns to out; with the default that
     * is 805 + 400 = 1205 m.
     */
    private static final int LEAVING_RADIUS = 400;          // 0.25 mile
    /**
     * Search radius in meters passed to the venue query.
     */
    private static final int HUNDRED_FORTY = 225260;        // 140 miles in meters
    private static final String TAG = "VenueProximityManager";

    /**
     * True from issuing a query until its response or failure arrives; lets a newer query cancel
     * the older one.
     */
    private boolean isCallRunning = false;
    private PICall<List<VenueEntity>> mVenueCall;
    private IVenueProximityManagerListener mListener;

    /**
     * Held weakly so this manager does not keep the context alive; once it is cleared, checks
     * return early.
     */
    private WeakReference<Context> mContextRef;
    private PIContext mPIContext;

    /**
     * Starts at 0, so the first check always queries.
     */
    private long mLastVenueLoaderLoadTime = 0;
    /**
     * Minimum milliseconds between two queries; changed through setVenueLoaderBufferTime.
     */
    private long mVenueLoaderBufferTime = 10000L; // 10 sec buffer
    /**
     * Previous state; getState's switch reads it and the response handler overwrites it on change.
     */
    private VenueProximityState mProximityState = VenueProximityState.UNKNOWN;

    VenueProximityManager(final Context context, final PIContext piContext, final IVenueProximityManagerListener listener) {
        mContextRef = new WeakReference<Context>(context);
        mPIContext = piContext;
        mListener = listener;
    }

    /**
     * Location.distanceBetween writes the distance in meters into results[0].
     */
    private static float computeExactDistance(double startLatitude, double startLongitude, double endLatitude,
                                              double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    /**
     * A null venue yields UNKNOWN; otherwise the result depends on mProximityState as well as the
     * distance.
     */
    private VenueProximityState getState(PILocation location, VenueEntity entity) {
        if (entity == null) {
            return VenueProximityState.UNKNOWN;
        }

        VenueProximityState venueProximityState;

        float distance = computeExactDistance(location.getLatitude(),
                location.getLongitude(),
                entity.latitude,
                entity.longitude);

        if (PILocationManager.LOGV) {
            Log.v(TAG, "PILocation: " + location.toString() + " exact Distance: " + distance);
        }

        // Example: geofence 0 gives 805 m, so from OUT_OF_VENUE a distance of 1000 m stays
        // OUT_OF_VENUE, while from NEAR_VENUE it stays NEAR_VENUE until it exceeds 1205 m.
        int enteringRadius = entity.geofence;
        if (enteringRadius <= 0) {
            enteringRadius = DEFAULT_ENTERING_RADIUS;
        }

        // UNKNOWN and OUT_OF_VENUE apply the same entering test; default covers any other enum
        // value.
        switch (mProximityState) {
            case UNKNOWN:
                venueProximityState = (distance < enteringRadius) ? VenueProximityState.NEAR_VENUE : VenueProximityState.OUT_OF_VENUE;
                break;
            case OUT_OF_VENUE:
                venueProximityState = (distance < enteringRadius) ? VenueProximityState.NEAR_VENUE : VenueProximityState.OUT_OF_VENUE;
                break;
            case NEAR_VENUE:
                venueProximityState = (distance > (enteringRadius + LEAVING_RADIUS)) ? VenueProximityState.OUT_OF_VENUE : VenueProximityState.NEAR_VENUE;
                break;
            default:
                venueProximityState = VenueProximityState.OUT_OF_VENUE;
                break;
        }

        return venueProximityState;
    }


    void checkVenueProximity(final PILocation location) {
        final Context context = mContextRef.get();
        if (context == null || mPIContext == null || location == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        // Making sure we do not make too often callback to Venue Service
        if (currentTime - mLastVenueLoaderLoadTime > mVenueLoaderBufferTime) {
            // The time is recorded before the query, so even a failed query blocks others for the
            // buffer time, and locations arriving meanwhile are dropped rather than queued.
            mLastVenueLoaderLoadTime = currentTime;

            if (isCallRunning) {
                mVenueCall.cancel();
                // fall-through since we are in bussiness anyway...
            }

            mVenueCall = mPIContext.getWebservice(context).getVenuesByLatLng()
                    .requestLat(location.getLatitude())
                    .requestLng(location.getLongitude())
                    .radius(HUNDRED_FORTY)
                    .maxResults(20)
                    .isActive(true)
                    .build(context);

            // Set before executeAsync so a check arriving before the response sees the query as
            // running.
            isCallRunning = true;

            mVenueCall.executeAsync(new PICall.Callback<List<VenueEntity>>() {
                @Override
                public void onResponse(List<VenueEntity> nearbyVenues) {
                    isCallRunning = false;

                    VenueEntity nearestVenueEntity = null;
                    // A null or empty list leaves the venue null, which getState turns into
                    // UNKNOWN.
                    if (nearbyVenues != null && nearbyVenues.size() > 0) {
                        // otherwise nearest is the >>first<< entry of the list
                        nearestVenueEntity = nearbyVenues.get(0);
                    }

                    // update venue entity
                    if (mListener != null) {
                        // Called on every response, even when the venue is unchanged or null.
                        mListener.onVenueEntityChanged(nearestVenueEntity);

                        // compute proximity state
                        final VenueProximityState newState = getState(location, nearestVenueEntity);

                        if (PILocationManager.LOGV) {
                            Log.v(TAG,
                                    "nearestVenueEntity: " + String.valueOf(nearestVenueEntity)
                                            + " oldstate: " + mProximityState + " newState: " + newState);
                        }

                        // if the state has changed the take action
                        if (!mProximityState.equals(newState)) {
                            // Stored before notifying; a change to UNKNOWN is stored without any
                            // notification, and the next response then applies the UNKNOWN branch.
                            mProximityState = newState;
                            switch (mProximityState) {
                                case NEAR_VENUE:
                                    notifyEntering(nearestVenueEntity);
                                    break;
                                case OUT_OF_VENUE:
                                    notifyLeaving(nearestVenueEntity);
                                    break;
                                case UNKNOWN:
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Failure only clears the flag; the stored state and the listener are left
                    // untouched.
                    isCallRunning = false;
                }


                private void notifyEntering(final VenueEntity nearestVenueEntity) {
                    VenueProximityInfo venueProximityInfo = new VenueProximityInfo(VenueProximityState.NEAR_VENUE, nearestVenueEntity);
                    mListener.onVenueEntered(venueProximityInfo);
                    if (PILocationManager.LOGV) {
                        Log.v(TAG, "notifyEntering: " + nearestVenueEntity);
                    }
                }

                private void notifyLeaving(VenueEntity entity) {
                    VenueProximityInfo venueProximityInfo = new VenueProximityInfo(VenueProximityState.OUT_OF_VENUE, entity);
                    mListener.onVenueLeaving(venueProximityInfo);
                    if (PILocationManager.LOGV) {
                        Log.v(TAG, "notifyLeaving: " + entity);
                    }
                }
            });
        }
    }

    /**
     * With a null listener, responses no longer update the stored state, since state handling sits
     * inside the listener check.
     */
    void setListener(IVenueProximityManagerListener listener) {
        mListener = listener;
    }

    /**
     * With 0, any check in a later millisecond than the previous query is let through.
     */
    void setVenueLoaderBufferTime(final long loaderBufferTime) {
        mVenueLoaderBufferTime = loaderBufferTime;
    }

}
