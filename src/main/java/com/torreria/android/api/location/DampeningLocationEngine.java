/*
 * Sits between a wrapped location engine and its callers and turns each jump between fixes into a
 * smooth 500 ms glide. The first fix passes straight through. Each later fix starts a decelerating
 * animation from the last settled point to the new one. A Handler loop advances the animation and
 * sends every intermediate position to the caller listeners, flagged as interpolated. When the
 * animation ends, the final position is sent with the flag set to false. The engine refuses
 * locations that carry a zone index.
 */
package com.torreria.android.api.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * <p>A specific wrapper for all {@link com.torreria.android.api.location.LocationEngine} that
 * simply smooths out bumps found in rapidly fluctuating updates from the positioning server.
 * Invoking {@link #getLastFix()} will return the current location estimate, which may at
 * all discrete points in time differ from the most recent actual fix returned by the server.</p>
 */
public class DampeningLocationEngine extends LocationEngineWrapper {
    private static final String TAG = DampeningLocationEngine.class.getSimpleName();

    /**
     * Length of time change animations should take in milliseconds.
     */
    private static final int CHANGE_DURATION = 500; // ms

    /**
     * Extra included with location updates produced while dampening a transition.
     * The value will be true if the location was interpolated by the DampeningLocationEngine
     * for visual/conceptual presentation and false for the final location of a transition.
     */
    public static final String LOCATION_EXTRAS_INTERPOLATED =
            "com.torreria.android.api.location.extra.INTERPOLATED";

    /**
     * Latitude and longitude where the next animation starts. The animation code calls latitude X
     * and longitude Y.
     */
    private double mLastX;
    private double mLastY;
    private boolean mFirstFix = true;
    private LocationTranslateAnimation mAnimation;

    /**
     * Callers register here, not on the wrapped engine, so they receive only dampened updates.
     */
    private final AbstractLocationEngine.LocationObservable mCallerListeners =
            new AbstractLocationEngine.LocationObservable();
    private final Interpolator mInterpolator = new DecelerateInterpolator();
    /**
     * getTransformation requires a Transformation, but the positions are kept in the animation's
     * own fields, so this object's contents are never read.
     */
    private final Transformation mDummyTransformation = new Transformation();

    /**
     * A Handler built with no arguments binds to the Looper of the thread that builds this engine,
     * so all frame callbacks run on that thread.
     */
    private AnimationHandler mAnimHandler = new AnimationHandler();

    /**
     * <p>Create a new DampeningLocationEngine to smooth transitions between location reported
     * by the wrapped {@link com.torreria.android.api.location.LocationEngine}. All behavior will
     * be defined by the wrapped engine.</p>
     */
    public DampeningLocationEngine(LocationEngine wrapped) {
        super(wrapped);
    }

    @Override
    public boolean enableLocation() {
        final boolean enabled = super.enableLocation();
        // The dampening listener is attached only after the wrapped engine reports that it
        // started.
        if (enabled) {
            getWrapped().addLocationListener(mDampeningListener);
        }
        return enabled;
    }

    @Override
    public void disableLocation() {
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }

        getWrapped().removeLocationListener(mDampeningListener);
        super.disableLocation();
    }

    public Location getLastFix() {
        // While a transition runs, this returns the interpolated point with the flag set to true,
        // not the server's latest fix.
        return mAnimation != null ? mAnimation.getCurrentLocation(false) : super.getLastFix();
    }

    public void addLocationListener(LocationEngineListener listener) {
        mCallerListeners.registerObserver(listener);
    }

    public void removeLocationListener(LocationEngineListener listener) {
        mCallerListeners.unregisterObserver(listener);
    }

    private final LocationEngineListener mDampeningListener = new LocationEngineListener() {
        public void onLocationChanged(Location location) {
            final Bundle extras = location.getExtras();
            if (extras != null) {
                final int zoneIndex = extras.getInt(AbstractLocationEngine.LOCATION_EXTRAS_ZONE_INDEX_KEY, -1);
                // Zone-indexed fixes are rejected outright rather than being animated.
                if (zoneIndex >= 0) {
                    throw new UnsupportedOperationException(
                            "This class cannot currently be used by location engines that " +
                                    "support zone identification");
                }
            }

            // A new fix stops the transition in progress. The new animation starts from mLastX and
            // mLastY.
            if (mAnimation != null) {
                mAnimation.cancel();
                mAnimation = null;
            }

            if (mFirstFix) {
                mLastX = location.getLatitude();
                mLastY = location.getLongitude();
                mCallerListeners.notifyLocationChanged(location);
                mFirstFix = false;
            } else {
                // Example: with the last point at (10.0, 20.0) and a new fix at (10.5, 21.0),
                // DecelerateInterpolator gives 1-(1-0.5)^2 = 0.75 at 250 ms. That puts the point
                // at (10.375, 20.75).
                mAnimation = new LocationTranslateAnimation(location, mLastX, mLastY);
                // The sizes are unused. initialize is called only to copy the endpoints into the
                // delta fields and set the current point to the start.
                mAnimation.initialize(0, 0, 0, 0);
                mAnimation.setInterpolator(mInterpolator);
                mAnimation.setDuration(CHANGE_DURATION);
                mAnimation.setAnimationListener(mAnimListener);

                mAnimation.start();
                // Posts the first frame message. Later frames are queued by the handler itself.
                mAnimHandler.invalidate();
            }
        }

        public void onStatusChanged(int status, Bundle extras) {
            mCallerListeners.notifyStatusChanged(status, extras);
        }
    };

    private final Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            final LocationTranslateAnimation locationAnim = (LocationTranslateAnimation) animation;
            // Saves the end point so the next transition starts where this one finished.
            mLastX = locationAnim.getCurrentX();
            mLastY = locationAnim.getCurrentY();
            mCallerListeners.notifyLocationChanged(locationAnim.getCurrentLocation(true));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    };

    private class AnimationHandler extends Handler {
        private static final int MSG_INVALIDATE = 1;
        public void invalidate() {
            sendEmptyMessage(MSG_INVALIDATE);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    if (mAnimation != null) {
                        // Advances the animation to the current animation clock, which runs
                        // applyTransformation. It returns false once the duration has passed.
                        final boolean moreFrames = mAnimation.getTransformation(
                                AnimationUtils.currentAnimationTimeMillis(),
                                mDummyTransformation);
                        if (moreFrames) {
                            mCallerListeners.notifyLocationChanged(mAnimation.getCurrentLocation(false));
                            // Each frame posts the next one at once, so the frame rate depends
                            // only on how fast the message queue runs.
                            invalidate();
                        } else {
                            // Clearing the animation makes getLastFix fall back to the wrapped
                            // engine's fix.
                            mAnimation = null;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Moves a point linearly from (lastX, lastY) to the target fix's coordinates. The Animation
     * framework supplies the interpolated fraction.
     */
    private static class LocationTranslateAnimation extends Animation {
        private double mFromXValue = 0.0f;
        private double mToXValue = 0.0f;
        private double mFromYValue = 0.0f;
        private double mToYValue = 0.0f;
        private double mFromXDelta;
        private double mToXDelta;
        private double mFromYDelta;
        private double mToYDelta;
        private double mCurrentX;
        private double mCurrentY;
        private Location mLocation;

        public LocationTranslateAnimation(Location location, double lastX, double lastY) {
            mLocation = location;
            mFromXValue = lastX;
            mToXValue = location.getLatitude();
            mFromYValue = lastY;
            mToYValue = location.getLongitude();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            double dx = mFromXDelta;
            double dy = mFromYDelta;
            // When the two ends are equal, the coordinate stays at its start value.
            if (mFromXDelta != mToXDelta) {
                dx = mFromXDelta + ((mToXDelta - mFromXDelta) * interpolatedTime);
            }
            if (mFromYDelta != mToYDelta) {
                dy = mFromYDelta + ((mToYDelta - mFromYDelta) * interpolatedTime);
            }

            mCurrentX = dx;
            mCurrentY = dy;
        }

        /**
         * Copies the target fix, keeping its provider, accuracy and extras, then replaces its
         * coordinates with the current point and its time with now. Passing expired=true marks the
         * location as final, that is, not interpolated.
         */
        public Location getCurrentLocation(boolean expired) {
            final Location ret = new Location(mLocation);
            Bundle extras = ret.getExtras();
            if (extras == null) {
                ret.setExtras(new Bundle());
                extras = ret.getExtras();
            }
            extras.putBoolean(LOCATION_EXTRAS_INTERPOLATED, !expired);
            ret.setTime(System.currentTimeMillis());
            ret.setLatitude(getCurrentX());
            ret.setLongitude(getCurrentY());
            return ret;
        }

        public double getCurrentX() {
            return mCurrentX;
        }

        public double getCurrentY() {
            return mCurrentY;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // applyTransformation reads only the delta fields, so it depends on this copy having
            // been made.
            mFromXDelta = mFromXValue;
            mToXDelta = mToXValue;
            mFromYDelta = mFromYValue;
            mToYDelta = mToYValue;
            mCurrentX = mFromXValue;
            mCurrentY = mFromYValue;
        }
    }
}
